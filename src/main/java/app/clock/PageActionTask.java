/*
 * Builds one UserAction record for a page or dialog visit and appends it to the shared list, which
 * is capped at 200 entries. It then rewrites the whole list as JSON to the action file. Under the
 * UserActionTracker class lock it also counts VIP-type actions by premium users in preferences.
 * Once that count reaches the threshold and no report has been sent, it uploads the full JSON
 * once. The result is whether the file write succeeded.
 */
package app.clock;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.UserAction;

import java.util.concurrent.Callable;

import app.core.VipSubscriber;
import common.Constants;
import json.GsonHolder;
import network.ApiClients;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class PageActionTask implements Callable {
    public final String pageName;
    /**
     * Compared with "vip" to decide whether this action counts toward the report.
     */
    public final String pageType;

    public PageActionTask(String pageName, String pageType) {
        this.pageName = pageName;
        this.pageType = pageType;
    }

    @Override
    public Object call() {
        String pageName = this.pageName;
        String pageType = this.pageType;

        UserAction userAction = new UserAction();
        // Captures the premium flag as it stands when the task runs, not when the visit happened.
        userAction.setIsVip(UserSession.isPremiumUser());
        userAction.setPage_time(System.currentTimeMillis());
        userAction.setPage_name(pageName);
        userAction.setPage_des(UserActionTracker.pageDescriptions.get(pageName));
        if ("WarmPromptDialog".equals(pageName)) {
            userAction.setPage_des("时钟温馨提示的弹窗");
        }
        userAction.setPage_type(pageType);
        // recordAction runs these tasks on io threads, so the lock keeps list changes, the file
        // rewrite and the counter update from interleaving on the shared ArrayList.
        synchronized (UserActionTracker.class) {
        // Keeps the list at most 200 entries: with 200 present, index 0 (the oldest) is dropped,
        // then the new one is added, leaving 200.
        if (UserActionTracker.actions.size() >= 200) {
            UserActionTracker.actions.remove(0);
        }
        UserActionTracker.actions.add(userAction);
        userAction.toString();
        FileUtils.createOrExistsDir(Constants.USER_ACTION_DIR);
        // 存储数据到本地
        String filePath = Constants.USER_ACTION_FILE;
        // The file always mirrors the full in-memory list, and this same JSON is the body uploaded
        // below.
        String userActionJs = GsonHolder.get().toJson(UserActionTracker.actions);
        UserActionTracker.actions.size();
        boolean writeResult = FileIOUtils.writeFileFromString(filePath, userActionJs);
        // 会员用户使用VIP功能（购买页面除外）时计数，达到阈值后上报服务器
        if ("vip".equals(userAction.getPage_type()) && !"InPurchasingActivity".equals(pageName) && UserSession.isPremiumUser()) {
            // Read-increment-write through preferences, for example a stored 2 becomes 3, which
            // meets the default threshold of 3.
            int nextCount = SPUtils.getInstance().getInt("USER_VIP_FUNCTION_COUNT", 0) + 1;
            UserActionTracker.setVipFunctionCount(nextCount);
            // Both the persisted report state and the in-memory flag must be unset, so a report
            // goes out at most once.
            if (nextCount >= UserActionTracker.vipReportThreshold &&
                    !SPUtils.getInstance().getBoolean("USER_ACTION_REPORT_STATE", false) && !UserActionTracker.reported) {
                //上报的是所有的用户点击行为数据
                try {
                    RequestBody jsFile = RequestBody.create(MediaType.parse("text/plain"), userActionJs);
                    // When nobody is logged in, the id part is sent as null.
                    RequestBody id = null;
                    if (UserSession.getLoginUser() != null) {
                        Long userId = UserSession.getLoginUser().getId();
                        id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
                    }
                    RequestBody event = RequestBody.create(MediaType.parse("text/plain"), "clock_purchase_event");
                    // The upload runs on an io thread, and VipSubscriber receives the result on
                    // the main thread.
                    ApiClients.getReportApi().submitReport(null, jsFile,
                            null, event, id)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VipSubscriber());
                } catch (Exception ignored) {
                }
                // Set even if building the request threw, so there is no retry in this process
                // until resetActions clears it.
                UserActionTracker.reported = true;
            }
        }
        return writeResult;
        }
    }
}
