/*
 * One class filling several Rx and UI callback roles, picked by the type code fixed in each shared
 * instance. As a Consumer it logs the Throwable for types 0, 3, 4 and 5 and drops it for types 1
 * and 2. As a Function it maps a file name to a RingTone. As a permission explain listener it
 * continues the request and shows a usage dialog, and as a feedback listener it does nothing.
 * apply, explain and onFeedbackSubmitted ignore the type.
 */
package app.clock2;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.briroria.welverex.entity.RingTone;
import com.annimon.stream.function.Function;

import java.util.List;

import app.dialog.FeedbackDialog;
import app.dialog.MessageDialog;
import io.reactivex.functions.Consumer;

/**
 * Rx 常用回调统一管理：
 * - 错误日志
 * - 忽略异常
 * - 映射函数
 * - 权限说明
 */
public final class RxCallbacks implements Function, Consumer, FeedbackDialog.FeedbackListener, PermissionUtils.OnExplainListener {
    public static final RxCallbacks logError = new RxCallbacks(0);
    public static final RxCallbacks ignoreError = new RxCallbacks(1);
    public static final RxCallbacks purchaseError = new RxCallbacks(2);
    public static final RxCallbacks ringFromFile = new RxCallbacks(3);
    public static final RxCallbacks wxPermissionExplain = new RxCallbacks(4);
    public static final RxCallbacks feedbackListener = new RxCallbacks(5);

    // 选择 accept 的处理方式
    public final int type;

    public RxCallbacks(int type) {
        this.type = type;
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 1:
                // 错误消费者：忽略异常
                return;
            case 2:
                // 错误消费者：购买流程中的异常，忽略
                return;
            default:
                // 错误消费者：记录错误日志（永不向上抛）
                LogUtils.e((Throwable) o);
                return;
        }
    }

    // 映射函数：将文件名映射为 RingTone（本地化名称）
    @Override
    public Object apply(Object o) {
        // Removes every ".mp3" occurrence, so "chime.mp3" becomes "chime", which is both the
        // stored name and the input to RingToneLoader.localize.
        String fileName = ((String) o).replace(".mp3", "");
        RingTone ring = null;
        try {
            ring = RingTone.builder()
                    .fileName(fileName)
                    .ringName(RingToneLoader.localize(fileName))
                    .build();
        } catch (Exception ignored) { }
        // If building fails, ring stays null, so the mapped value can be null.
        return ring;
    }

    // 权限说明回调：展示用途提示并继续授权
    @Override
    public void explain(UtilsTransActivity activity, List list, PermissionUtils.OnExplainListener.ShouldRequest request) {
        // The permission request continues immediately; the dialog appears alongside it, not
        // before it.
        request.start(true);
        new MessageDialog("文件访问权限使用说明", "用于读取相册照片用作时钟背景；用于提交用户反馈时上传图片")
                .show(activity.getSupportFragmentManager(), "DeleteAccountDialog");
    }

    @Override
    public void onFeedbackSubmitted() {
        // The feedback dialog confirms and closes itself; nothing more to do here.
    }
}
