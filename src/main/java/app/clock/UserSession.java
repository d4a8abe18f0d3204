package app.clock;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.entity.LoginUser;

import java.util.Objects;

import app.dispatch.AdDownloadConfirms;
import common.GsonHolder;
import i8.a_2;
import l7.u_2;
import network.ApiClients;
import z7.b_2;

public class UserSession {
    public static LoginUser loginUser;
    /**
     * Null means not yet read. isPremiumUser loads it from the "is_premium" preference on first
     * use.
     */
    public static volatile Boolean isPremium;
    public static Listener listener;

    public static boolean loginFlag = false;
    public static boolean statusFlag = false;
    public static boolean sessionFlag = false;

    public static boolean isAccountDeleting() {
        if (loginUser == null) {
            return false;
        }
        String thirdType = loginUser.getThirdType();
        String deleteAccount = SPUtils.getInstance().getString("delete_account");
        // A missing or empty "delete_account" value means not deleting. Otherwise it is matched by
        // substring against the user's third-party type.
        return !StringUtils.isEmpty(deleteAccount) && deleteAccount.contains(thirdType);
    }

    public static void saveLoginUser(LoginUser user) {
        Objects.toString(user);
        loginUser = user;
        SPUtils.getInstance().put("login_user", GsonHolder.get().k(user));
    }

    /**
     * Restores the user from the "login_user" preference on first call. Returns null if nothing is
     * saved.
     */
    public static LoginUser getLoginUser() {
        if (loginUser == null) {
            String userJson = SPUtils.getInstance().getString("login_user");
            if (!StringUtils.isEmpty(userJson)) {
                loginUser = GsonHolder.get().d(userJson, LoginUser.class);
            }
        }
        String.valueOf(loginUser);
        return loginUser;
    }

    public static boolean isPremiumUser() {
        if (isPremium == null) {
            isPremium = SPUtils.getInstance().getBoolean("is_premium", false);
        }
        return isPremium;
    }

    /**
     * Reads the field directly, so this is false until getLoginUser or saveLoginUser has set it.
     */
    public static boolean isLifetimeVip() {
        if (loginUser == null) {
            return false;
        }
        return loginUser.getStartEndTime() == null && loginUser.getVipEndTime() == null
                && loginUser.getIsVip() == 1;
    }

    /**
     * The field and the stored flag are written together under the class lock.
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

    /**
     * Does nothing when no user is saved.
     */
    public static void syncLoginUser() {
        LoginUser user = getLoginUser();
        if (user != null) {
            u_2 request = ApiClients.getClockUserApi().updateUser(user)
                    .j(a_2.c);
            new b_2<>(request, AdDownloadConfirms.userSyncHandler).g();
        }
    }
}
