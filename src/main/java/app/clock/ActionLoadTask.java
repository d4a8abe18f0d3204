/*
 * Fills the shared page-description map with a readable label for each activity and dialog name,
 * then restores the saved action history from the action file into UserActionTracker.actions. It
 * runs as a Callable through the single shared instance. PageActionTask later reads these labels
 * by page name and appends to the same list. If this task runs after actions have already been
 * recorded, the loaded list replaces those in-memory entries.
 */
package app.clock;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.briroria.welverex.entity.UserAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import common.Constants;
import json.GsonHolder;

public final class ActionLoadTask implements Callable {
    /**
     * The task holds no state of its own, so this one instance can serve every call.
     */
    public static final ActionLoadTask instance = new ActionLoadTask();

    @Override
    public Object call() {
        // Keys are the simple page names later passed to recordAction. A name not registered here
        // gets a null description in PageActionTask.
        UserActionTracker.pageDescriptions.put("CountdownSceneActivity", "时钟倒计时场景页面");
        UserActionTracker.pageDescriptions.put("ClockActivity", "时钟主页面");
        UserActionTracker.pageDescriptions.put("SettingActivity", "时钟设置页面");
        UserActionTracker.pageDescriptions.put("MyAlarmActivity", "时钟闹钟页面");
        UserActionTracker.pageDescriptions.put("EditAlarmActivity", "时钟新增闹钟页面");
        UserActionTracker.pageDescriptions.put("StopWatchActivity", "时钟倒计时页面");
        UserActionTracker.pageDescriptions.put("AlarmNotifyActivity", "时钟闹钟通知页面");
        UserActionTracker.pageDescriptions.put("AlarmTipsActivity", "时钟闹钟教程页面");
        UserActionTracker.pageDescriptions.put("WXEntryActivity", "时钟微信登录回调页面");
        UserActionTracker.pageDescriptions.put("WXPayEntryActivity", "时钟微信支付回调页面");
        UserActionTracker.pageDescriptions.put("QqEnterActivity", "时钟QQ登录回调页面");
        UserActionTracker.pageDescriptions.put("ImageSelectActivity", "时钟自定义皮肤图片选择页面");
        UserActionTracker.pageDescriptions.put("InPurchasingActivity", "时钟购买VIP页面");
        UserActionTracker.pageDescriptions.put("WeChatGuideActivity", "时钟免费领取VIP页面");

        // Dialogs share the map with activities, so put would let one name overwrite an earlier
        // label for the same key.
        UserActionTracker.pageDescriptions.put("AgainFinishCountDownDialog", "时钟倒计时退出再次确认的弹窗");
        UserActionTracker.pageDescriptions.put("AlarmRepeatDialog", "时钟闹钟重复时间的弹窗");
        UserActionTracker.pageDescriptions.put("AlarmRingtoneDialog", "时钟闹钟选择铃声的弹窗");
        UserActionTracker.pageDescriptions.put("AlarmTagDialog", "时钟闹钟输入标签的弹窗");
        UserActionTracker.pageDescriptions.put("CloseAppDialog", "时钟退出app的弹窗");
        UserActionTracker.pageDescriptions.put("ContactUsDialog", "时钟联系客服的弹窗");
        UserActionTracker.pageDescriptions.put("CountDownCompleteDialog", "时钟倒计时结束的弹窗");
        UserActionTracker.pageDescriptions.put("CustomStopWatchDialog", "时钟自定义倒计时的弹窗");
        UserActionTracker.pageDescriptions.put("DeleteAccountDialog", "时钟注销账号再次确认的弹窗");
        UserActionTracker.pageDescriptions.put("FeedBackDialog", "时钟问题反馈的弹窗");
        UserActionTracker.pageDescriptions.put("HomePageSelectWhiteNoiseDialog", "时钟选择白噪音的弹窗");
        UserActionTracker.pageDescriptions.put("ImageCutDialog", "时钟自定义背景图片裁剪的弹窗");
        UserActionTracker.pageDescriptions.put("LoginOutDialog", "时钟退出登录再次确认的弹窗");
        UserActionTracker.pageDescriptions.put("OpenPermissionHintDialog", "时钟权限提醒的弹窗");
        UserActionTracker.pageDescriptions.put("PrivacyPolicyChineseDialog", "时钟隐私条款的弹窗");
        UserActionTracker.pageDescriptions.put("SelectPaymentDialog", "时钟选择支付方式的弹窗");
        UserActionTracker.pageDescriptions.put("SelectTimekeepingDialog", "时钟正倒计时选择的弹窗");
        UserActionTracker.pageDescriptions.put("SelectUnlockMethodDialog", "时钟白噪音选择解锁方式的弹窗");
        UserActionTracker.pageDescriptions.put("SelectWhiteNoiseDialog", "时钟自定义倒计时选择白噪音的弹窗");
        UserActionTracker.pageDescriptions.put("ServiceAgreementDialog", "时钟服务协议的弹窗");
        UserActionTracker.pageDescriptions.put("SkinSelectUnlockMethodDialog", "时钟皮肤解锁方式的弹窗");
        UserActionTracker.pageDescriptions.put("UpgradeDialog", "时钟升级的弹窗");
        UserActionTracker.pageDescriptions.put("UserLoginDialog", "时钟登录的弹窗");
        UserActionTracker.pageDescriptions.put("WarmPromptDialog", "时钟温馨提示的弹窗");
        // Makes the directory if it is absent, so the file check and later writes find a valid
        // parent.
        FileUtils.createOrExistsDir(Constants.USER_ACTION_DIR);
        String filePath = Constants.USER_ACTION_FILE;
        // On first run there is no file, and the list keeps whatever it already holds.
        if (FileUtils.isFileExists(filePath)) {
            byte[] contentBytes = FileIOUtils.readFile2BytesByStream(filePath);
            String fileContent = ConvertUtils.bytes2String(contentBytes, "UTF-8");
            // The file holds the JSON array that PageActionTask writes from the whole list. Gson
            // returns null for empty content, and malformed JSON throws out of call.
            UserAction[] userActions = GsonHolder.get().fromJson(fileContent, UserAction[].class);
            if (userActions != null) {
                // Arrays.asList gives a fixed-size view, so copying it into an ArrayList lets
                // PageActionTask later remove the oldest entry and add new ones.
                UserActionTracker.actions = new ArrayList<>(Arrays.asList(userActions));
                UserActionTracker.actions.size();
            }
        }
        return "";
    }
}
