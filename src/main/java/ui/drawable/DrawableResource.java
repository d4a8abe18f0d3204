package ui.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

import s2.r_2;
import s2.u_2;

public abstract class DrawableResource<T extends Drawable> implements u_2, r_2 {
    public final T drawable;

    public DrawableResource(T drawable) {
        // Null is rejected here, so drawable is never null in subclasses.
        this.drawable = Objects.requireNonNull(drawable, "Argument must not be null");
    }

    @Override
    public void a() {
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof d3.c_2) {
            ((d3.c_2) drawable).b().prepareToDraw();
        }
    }

    @Override
    public Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // Callers get a fresh drawable from the constant state; without one, the same instance is
        // shared with every caller.
        return constantState == null ? this.drawable : constantState.newDrawable();
    }
}
