/*
 * Layout listener that decides which inset foregrounds a NavigationView draws. On each global
 * layout it checks whether the view's screen y is 0 and draws the top inset only then, updating
 * g.p and calling g.n() only when that result changed. It then finds the hosting Activity and
 * draws the bottom inset only when the content area is as tall as the view and the navigation bar
 * colour is not fully transparent.
 */
package ui.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

public class NavigationInsetListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NavigationView navigationView;

    public NavigationInsetListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void onGlobalLayout() {
        navigationView.getLocationOnScreen(navigationView.j);
        boolean topInset = navigationView.j[1] == 0;
        if (navigationView.g.p != topInset) {
            navigationView.g.p = topInset;
            navigationView.g.n();
        }
        navigationView.setDrawTopInsetForeground(topInset);
        Activity activity = null;
        Context context = navigationView.getContext();
        // The loop unwraps ContextWrapper layers until it finds an Activity. If none is found,
        // activity stays null and the bottom inset is left unchanged.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        if (activity != null) {
            boolean activityOccupyFullScreen = activity.findViewById(android.R.id.content).getHeight() == navigationView.getHeight();
            int systemNavigationBarColor = activity.getWindow().getNavigationBarColor();
            boolean hasSystemNavigationBar = Color.alpha(systemNavigationBarColor) != 0;
            navigationView.setDrawBottomInsetForeground(activityOccupyFullScreen && hasSystemNavigationBar);
        }
    }

}
