/*
 * When its animation starts, forwards the start to the bar's k0 listener. Then, if the bar's B()
 * returns a floating action button, sets that button's horizontal translation to the value of
 * BottomAppBar.w for the bar.
 */
package app.ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BarFabShowListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;

    public BarFabShowListener(final BottomAppBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void onAnimationStart(final Animator animator) {
        this.bottomBar.k0.onAnimationStart(animator);
        final FloatingActionButton fab = this.bottomBar.B();
        if (fab != null) {
            fab.setTranslationX(BottomAppBar.w(this.bottomBar));
        }
    }
}
