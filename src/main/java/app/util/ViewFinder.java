package app.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ads.SplashAdManager;
import app.clock.UserSession;
import com.briroria.welverex.entity.LoginUser;

/**
 * View lookup for hand-written bindings, the per-user part of unlock keys, the reward-ad count
 * of today, and the sink for swallowed errors.
 */
public class ViewFinder {
    private static final String TAG = "ViewFinder";

    /**
     * First view with the id among root's descendants (root itself excluded), or null.
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public static View findChildView(View root, int id) {
        return findChildViewById(root, id);
    }

    public static View findView(View root, int id) {
        return findChildViewById(root, id);
    }

    public static View find(View root, int id) {
        return findChildViewById(root, id);
    }

    /**
     * The logged-in user's id, or "" when nobody is logged in, so unlocks are kept per user.
     */
    public static String currentUserKey() {
        LoginUser user = UserSession.getLoginUser();
        if (user == null || user.getId() == null) {
            return "";
        }
        return String.valueOf(user.getId());
    }

    public static String getSkinKeyPart() {
        return currentUserKey();
    }

    public static String getKeyTag() {
        return currentUserKey();
    }

    /**
     * Reward ads counted today (SplashAdManager daily key "REWARD_AD").
     */
    public static int getUsageCount() {
        return SplashAdManager.getDailyCount("REWARD_AD");
    }

    public static int getCount() {
        return getUsageCount();
    }

    public static void handleError(Throwable e) {
        Log.e(TAG, "handled error", e);
    }
}
