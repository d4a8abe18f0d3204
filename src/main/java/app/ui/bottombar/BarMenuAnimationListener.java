/*
 * When an animation ends, moves an ActionMenuView to a horizontal offset taken from the bar's D,
 * using the stored index and animateIn flag. A cancel sets cancelled, and a cancelled animation
 * skips that move, so the menu is not snapped to the end position after an interruption.
 */
package app.ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BarMenuAnimationListener extends AnimatorListenerAdapter {
    public final boolean animateIn;

    public final BottomAppBar bottomBar;
    public boolean cancelled;
    public final int index;
    public final ActionMenuView menuView;

    public BarMenuAnimationListener(final BottomAppBar bar, final ActionMenuView view,
                                    final int index, final boolean animateIn)
    {
        this.bottomBar = bar;
        this.menuView = view;
        this.index = index;
        this.animateIn = animateIn;
    }

    public void onAnimationCancel(final Animator animation) {
        this.cancelled = true;
    }

    public void onAnimationEnd(final Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this flag is the only
        // thing that tells the two cases apart.
        if (!this.cancelled) {
            this.menuView.setTranslationX(this.bottomBar.D(
                this.menuView, this.index, this.animateIn));
        }
    }
}
