/*
 * Keeps the logged-in user and the premium flag in static fields, loaded lazily from SPUtils
 * preferences and written back whenever they change. getLoginUser parses the stored JSON on first
 * use, and saveLoginUser updates both the field and the stored copy. syncLoginUser sends the
 * current user to the user API on an io thread and hands a successful response to
 * AdDownloadConfirms.userSyncHandler.
 */
package app.clock;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.entity.LoginUser;

import java.util.Objects;

import app.dispatch.AdDownloadConfirms;
import json.GsonHolder;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import network.ApiClients;

public class UserSession {
    public static LoginUser loginUser;
    /**
     * Null means not yet read from preferences. Volatile makes a value set on one thread visible
     * to others.
     */
    public static volatile Boolean isPremium;
    public static Listener listener;

    // Agreement box of the login and VIP dialogs
    public static boolean agreementChecked = false;
    // Morning half of the day, as the page-turning clock last showed it
    public static boolean isAm = false;
    // 12-hour clocks show 12 o'clock as "00" when set
    public static boolean showZeroHour = false;

    /**
     * Uses the cached field rather than getLoginUser, so it returns false until a user has been
     * loaded or saved. The match is a substring check of the user's third type within the stored
     * string.
     */
    public static boolean isAccountDeleting() {
        if (loginUser == null) {
            return false;
        }
        String thirdType = loginUser.getThirdType();
        String deleteAccount = SPUtils.getInstance().getString("delete_account");
        return !StringUtils.isEmpty(deleteAccount) && deleteAccount.contains(thirdType);
    }

    public static void saveLoginUser(LoginUser user) {
        Objects.toString(user);
        loginUser = user;
        SPUtils.getInstance().put("login_user", GsonHolder.get().toJson(user));
    }

    public static LoginUser getLoginUser() {
        if (loginUser == null) {
            String userJson = SPUtils.getInstance().getString("login_user");
            if (!StringUtils.isEmpty(userJson)) {
                loginUser = GsonHolder.get().fromJson(userJson, LoginUser.class);
            }
        }
        String.valueOf(loginUser);
        return loginUser;
    }

    public static boolean isPremiumUser() {
        // First call loads the stored flag, defaulting to false. Two racing first calls both read
        // the same stored value.
        if (isPremium == null) {
            isPremium = SPUtils.getInstance().getBoolean("is_premium", false);
        }
        return isPremium;
    }

    public static boolean isLifetimeVip() {
        if (loginUser == null) {
            return false;
        }
        // Lifetime means no start/end time and no VIP end time while isVip is 1. Like
        // isAccountDeleting, it reads only the cached user.
        return loginUser.getStartEndTime() == null && loginUser.getVipEndTime() == null
                && loginUser.getIsVip() == 1;
    }

    /**
     * Field and preference are updated under the class lock, so a concurrent clearPremium cannot
     * interleave with them.
     */
    public static synchronized void grantPremium() {
        isPremium = true;
        SPUtils.getInstance().put("is_premium", true);
    }

    public static synchronized void clearPremium() {
        isPremium = false;
        SPUtils.getInstance().put("is_premium", false);
    }

    public static String getIndividuationContent() {
        return SPUtils.getInstance().getString("individuation_content", "");
    }

    public interface Listener {
    }

    public static void syncLoginUser() {
        LoginUser user = getLoginUser();
        if (user != null) {
            Single<LoginUser> request = ApiClients.getClockUserApi().updateUser(user)
                    .subscribeOn(Schedulers.io());
            // Errors are ignored, and the handler runs only on success.
            request.doOnSuccess(AdDownloadConfirms.userSyncHandler).subscribe(item -> { }, error -> { });
        }
    }
}
