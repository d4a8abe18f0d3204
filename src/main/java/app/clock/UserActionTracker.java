/*
 * Holds the state that action tracking shares: the action list, the reported flag, the
 * page-description map and the VIP report threshold. recordAction does nothing once the persisted
 * report state is true; otherwise it runs a PageActionTask on an io thread.
 */
package app.clock;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.UserAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.Constants;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class UserActionTracker {
    public static List<UserAction> actions = new ArrayList<>();
    public static boolean reported;
    public static HashMap<String, String> pageDescriptions = new HashMap<>();
    public static int vipReportThreshold = 3;

    // 重置数据采集
    public static void resetActions() {
        // Clears the list, the in-memory flag and the file. The stored VIP counter and report
        // state in preferences stay as they are.
        actions.clear();
        reported = false;
        FileUtils.delete(Constants.USER_ACTION_FILE);
    }

    public static void recordAction(String pageName, String pageType) {
        if (SPUtils.getInstance().getBoolean("USER_ACTION_REPORT_STATE", false)) {
            return;
        }
        PageActionTask task = new PageActionTask(pageName, pageType);
        // Subscribed without an observer, so the task's result is discarded.
        Single.fromCallable(task).subscribeOn(Schedulers.io()).subscribe();
    }

    public static void setVipFunctionCount(int count) {
        SPUtils.getInstance().put("USER_VIP_FUNCTION_COUNT", count);
    }

    public static void setReportState(boolean reported) {
        SPUtils.getInstance().put("USER_ACTION_REPORT_STATE", reported);
    }
}
