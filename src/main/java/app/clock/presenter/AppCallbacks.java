/*
 * Bundles several unrelated callbacks into one class. Each preset instance has a fixed int kind,
 * and that kind picks the behaviour inside each interface method. As an RxJava Consumer it handles
 * errors, or it reschedules the enabled alarms from a loaded list. As a list child-click listener
 * it exits the app. As a permission explain hook it resumes the request and shows a usage dialog.
 * As a stream Function it maps a photo item to its bucket id.
 */
package app.clock.presenter;

import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.entity.PhotoAlbum;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.CommonProblemActivity;

import java.util.List;

import com.annimon.stream.function.Function;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.dialog.FeedbackDialog;
import app.dialog.MessageDialog;
import app.dialog.SkinPickerDialog;
import io.reactivex.functions.Consumer;
import app.clock2.AlarmScheduler;

public final class AppCallbacks implements Consumer, Function, OnItemChildClickListener, PermissionUtils.OnExplainListener {
    public static final AppCallbacks ignoreErrorHandler = new AppCallbacks(0);
    public static final AppCallbacks toastErrorHandler = new AppCallbacks(1);
    public static final AppCallbacks alarmsEnableHandler = new AppCallbacks(3);
    public static final AppCallbacks dismissHandler = new AppCallbacks(4);
    public static final AppCallbacks exitHandler = new AppCallbacks(5);
    public static final AppCallbacks storagePermissionExplainer = new AppCallbacks(6);
    public static final AppCallbacks photoPickHandler = new AppCallbacks(7);

    // Selects which behaviour the shared callback methods run
    public final int kind;

    /**
     * The kind is not validated. Any value a switch does not match runs that method's default
     * branch.
     */
    public AppCallbacks(int i) {
        this.kind = i;
    }

    @Override
    public void accept(Object obj) {
        // Kind 0 discards the error. Kinds other than 3 fall to default, which shows the
        // error text as a toast.
        switch (this.kind) {
            case 0: {
                Throwable th = (Throwable) obj;
                return;
            }
            // Kind 3 expects a list of Alarm objects. A null or empty list does nothing, and null
            // entries and disabled alarms are skipped, so only enabled alarms are handed to
            // AlarmScheduler.setAlarm.
            case 3: {
                List list = (List) obj;
                if (list != null && !list.isEmpty()) {
                    for (Alarm alarm : (List<Alarm>) list) {
                        if (alarm != null && alarm.isEnable()) {
                            AlarmScheduler.setAlarm(alarm);
                        }
                    }
                    list.size();
                }
                return;
            }
            default: {
                Throwable th = (Throwable) obj;
                int requestCode = ClockActivity.requestCode;
                ToastUtils.showShort(th.toString());
                return;
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter itemAdapter, View view, int i) {
        int requestCode = CommonProblemActivity.requestCode;
        // Only the child view with id tv_exit_app reacts. Clicks on other child views do nothing,
        // and the adapter and position arguments are not read.
        if (view.getId() == R.id.tv_exit_app) {
            AppUtils.exitApp();
        }
    }

    @Override // com.blankj.utilcode.util.PermissionUtils.OnExplainListener
    public void explain(UtilsTransActivity transActivity, List<String> list, PermissionUtils.OnExplainListener.ShouldRequest shouldRequest) {
        switch (this.kind) {
            case 6: {
                int requestCode = FeedbackDialog.NO_FLAGS;
                // start(true) runs before the explanation dialog is built, so the dialog does not
                // gate the permission request.
                shouldRequest.start(true);
                new MessageDialog("文件访问权限使用说明", "用于读取相册照片用作时钟背景；用于提交用户反馈时上传图片").show(transActivity.getSupportFragmentManager(), "DeleteAccountDialog");
                return;
            }
            default: {
                // Every kind other than 6 runs the same steps as kind 6.
                int requestCode = SkinPickerDialog.NO_FLAGS;
                shouldRequest.start(true);
                new MessageDialog("文件访问权限使用说明", "用于读取相册照片用作时钟背景；用于提交用户反馈时上传图片").show(transActivity.getSupportFragmentManager(), "DeleteAccountDialog");
                return;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        // apply ignores kind and always casts its argument, so any object that is not a
        // PhotoAlbum.PhotoItem raises ClassCastException.
        return ((PhotoAlbum.PhotoItem) obj).getBuckedId();
    }
}
