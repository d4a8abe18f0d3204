/*
 * Callback on a floating action button. It sets the button's horizontal translation from the bar's
 * E for the stored index, then calls the button's o with a second callback, passing true. That
 * second callback passes the bar to BottomAppBar.v.
 */
package app.ui.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BarTranslateListener extends FloatingActionButton.a_2 {
    public final int barIndex;
    public final BottomAppBar bottomBar;

    public BarTranslateListener(final BottomAppBar bar, final int index) {
        this.bottomBar = bar;
        this.barIndex = index;
    }

    public void a(final FloatingActionButton fab) {
        fab.setTranslationX(this.bottomBar.E(this.barIndex));
        fab.o(new FloatingActionButton.a_2() {
            public void b(final FloatingActionButton fab) {
                BottomAppBar.v(BarTranslateListener.this.bottomBar);
            }
        }, true);
    }
}
