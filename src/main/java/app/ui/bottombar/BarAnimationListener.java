/*
 * Animator listener for a BottomAppBar. When the animation starts it increments the bar's e0
 * field, and when it ends it passes the bar to the static BottomAppBar.v.
 */
package app.ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BarAnimationListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;

    public BarAnimationListener(final BottomAppBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void onAnimationStart(final Animator animation) {
        ++this.bottomBar.e0;
    }

    public void onAnimationEnd(final Animator animation) {
        BottomAppBar.v(this.bottomBar);
    }
}
