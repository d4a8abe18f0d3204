/*
 * Forwards each frame of a value animator to the bottom sheet's shape drawable, passing the
 * current animated float to onSlide.
 */
package app.sheet;

import android.animation.ValueAnimator;

import app.shape.SheetShapeDrawable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values. When the behavior's i field is null, the frame
        // is ignored.
        float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        SheetShapeDrawable shapeDrawable = this.behavior.i;
        if (shapeDrawable != null) {
            shapeDrawable.onSlide(animatedValue);
        }
    }
}
