/*
 * Packs many small Runnable bodies into one class: the constructor stores a target and a kind, and
 * run() switches on kind, casts target to the class that body needs and performs one step. Kinds 0
 * and 1 report database events to a query callback. The others reload an ad, resume splash or
 * activity flows, set layout margins once views have been measured, focus input fields, or release
 * a boot broadcast after rescheduling alarms. Any kind outside 0 to 13 runs the default body,
 * which expects a FloatingClockPopup and starts the floating clock service.
 */
package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.receiver.BootCompletedReceiver;
import com.briroria.welverex.service.FloatClockService;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.ClockNetworkListener;
import com.briroria.welverex.view.SkinChangeListener;
import com.briroria.welverex.view.SplashActivity;
import com.briroria.welverex.view.StopWatchActivity;
import com.briroria.welverex.view.custom.ClockDigitalView;
import com.briroria.welverex.view.custom.ClockDigitalViewNew;

import java.util.Collections;
import java.util.Objects;

import ads.RewardAdManager;
import app.clock2.AlarmScheduler;
import app.dialog.AddAlarmDialogFragment;
import app.dialog.AuthCodeDialog;
import app.dialog.FloatingClockPopup;
import app.payment.OrderListener;
import app.payment.OrderVerifier;
import setting.AppSetting;

public final class DispatchRunnable implements Runnable {
    // Selects which of the bundled task bodies run() executes
    public final int kind;
    /**
     * Object the chosen body acts on; its class must match kind, or the cast in run() throws.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // A finished transaction is reported as a pseudo-query with this fixed text and no
                // arguments, so transactions reach the same callback as statements.
                TransactionCallback tc = (TransactionCallback) this.target;
                tc.database.onQuery("TRANSACTION SUCCESSFUL", Collections.emptyList());
                return;
            }
            case 1: {
                // Passes the statement text and its bound arguments to the callback unchanged.
                SqlQuery sq = (SqlQuery) this.target;
                sq.database.onQuery(sq.sql, sq.args);
                return;
            }
            case 2: {
                // The reward ad manager whose video failed to load: the network is back, so the
                // same ad is loaded again.
                RewardAdManager manager = (RewardAdManager) this.target;
                manager.rewardAd.loadAD();
                return;
            }
            case 3: {
                BaseApplication.AppCallback appCallback = (BaseApplication.AppCallback) this.target;
                appCallback.handleCallback();
                return;
            }
            case 4: {
                OrderVerifier orderVerifier = (OrderVerifier) this.target;
                // The listener sits behind a reference that may be missing or already cleared; a
                // cancel is delivered only while the listener is still reachable.
                OrderListener listener = orderVerifier.listenerRef == null ? null : orderVerifier.listenerRef.get();
                if (listener != null) {
                    listener.onCancel();
                    return;
                }
                return;
            }
            case 5: {
                // Pending result of a broadcast handled off its receiver call; finish() is in
                // finally so the broadcast is released even when rescheduling throws, and such
                // exceptions are discarded.
                BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) this.target;
                int i = BootCompletedReceiver.DEFAULT_STATE;
                try {
                    AlarmScheduler.rescheduleAll();
                } catch (Exception e) {
                } finally {
                    result.finish();
                }
                return;
            }
            case 6: {
                ClockNetworkListener callback = (ClockNetworkListener) this.target;
                ClockActivity activity = callback.activity;
                int i = ClockActivity.DEFAULT_STATE;
                // Re-renders the clock screen of the activity that owns the network listener.
                activity.refreshClock(false, true);
                return;
            }
            case 7: {
                SkinChangeListener surfaceUpdater = (SkinChangeListener) this.target;
                ClockActivity activity = surfaceUpdater.activity;
                int i = ClockActivity.DEFAULT_STATE;
                // Reapplies the skin on the activity that owns the skin listener, passing true and
                // 0.0f.
                activity.applySkin(true, 0.0f);
                return;
            }
            case 8: {
                SplashActivity splashActivity = (SplashActivity) this.target;
                // The flag is set before proceed() is called, so that call already sees the screen
                // as ready.
                splashActivity.ready = true;
                splashActivity.proceed();
                return;
            }
            case 9: {
                StopWatchActivity stopWatchActivity = (StopWatchActivity) this.target;
                int i = StopWatchActivity.INITIAL_VALUE;
                stopWatchActivity.animateTextColors();
                return;
            }
            case 10: {
                ClockDigitalView clockView = (ClockDigitalView) this.target;
                // Sets the container's top margin to 0 dp; the params are assigned back so the
                // layout picks up the change.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clockView.container.getLayoutParams();
                params.topMargin = SizeUtils.dp2px(0.0f);
                clockView.container.setLayoutParams(params);
                return;
            }
            case 11: {
                ClockDigitalViewNew clockView = (ClockDigitalViewNew) this.target;
                // Runs after layout because it reads the minute digit's measured height, which is
                // 0 before measurement. The AM/PM top margin is a fraction of that height minus 1
                // dp, with the larger fraction used in large layout.
                ConstraintLayout.LayoutParams amLayoutParams = (ConstraintLayout.LayoutParams) clockView.amPmText.getLayoutParams();
                
                if (clockView.skin2 != null && "default_green".equals(clockView.skin2.getName()) || "default_white_small".equals(clockView.skin2.getName())) {
                    // For this skin group the fraction is 0.31 in large layout and 0.25 otherwise;
                    // a 200 px digit in large layout gives 62 px minus 1 dp.
                    if (AppSetting.getInstance().isLargeLayout()) {
                        amLayoutParams.topMargin = ((int) ((clockView.minuteDigit.getHeight()) * 0.31)) - SizeUtils.dp2px( 1.0f);
                    } else {
                        amLayoutParams.topMargin = ((int) ((clockView.minuteDigit.getHeight()) * 0.25)) - SizeUtils.dp2px(1.0f);
                    }
                } else if (clockView.skin2 != null && "default_white_new".equals(clockView.skin2.getName()) ||
                        "digital_three_body".equals(clockView.skin2.getName()) ||
                        "digital_pixel_second".equals(clockView.skin2.getName()) ||
                        "digital_chinese_ink".equals(clockView.skin2.getName()) ||
                        "digital_sj_hei_one".equals(clockView.skin2.getName()) ||
                        "digital_sj_hei_two".equals(clockView.skin2.getName())) {

                } else {
                    // Remaining skins use 0.26 or 0.2 and also move amLabel, which is placed 10 dp
                    // higher than the AM/PM text at the same fraction (11 dp subtracted instead of
                    // 1).
                    if (AppSetting.getInstance().isLargeLayout()) {
                        amLayoutParams.topMargin = ((int) ((clockView.minuteDigit.getHeight()) * 0.26)) - SizeUtils.dp2px(1.0f);
                        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) clockView.amLabel.getLayoutParams();
                        layoutParams2.topMargin = ((int) ((clockView.minuteDigit.getHeight()) * 0.26)) - SizeUtils.dp2px(11.0f);
                        clockView.amLabel.setLayoutParams(layoutParams2);
                    } else {
                        amLayoutParams.topMargin = ((int) ((clockView.minuteDigit.getHeight()) * 0.2)) - SizeUtils.dp2px(1.0f);
                        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) clockView.amLabel.getLayoutParams();
                        layoutParams2.topMargin = ((int) ((clockView.minuteDigit.getHeight()) * 0.2)) - SizeUtils.dp2px(11.0f);
                        clockView.amLabel.setLayoutParams(layoutParams2);
                    }
                }

                // Assigning the params back applies the margin; for the skins that get no change,
                // the existing values are simply reapplied.
                clockView.amPmText.setLayoutParams(amLayoutParams);
                return;
            }
            case 12: {
                AuthCodeDialog authCodeDialog = (AuthCodeDialog) this.target;
                // Focuses the first code field and asks for the soft keyboard; if no input manager
                // is returned, only the focus changes.
                authCodeDialog.codeFields[0].requestFocus();
                InputMethodManager imm = (InputMethodManager) authCodeDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(authCodeDialog.codeFields[0], InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }
            case 13: {
                AddAlarmDialogFragment dialog = (AddAlarmDialogFragment) this.target;
                // requestFocusFromTouch is called as well, for the case where the device is in
                // touch mode.
                dialog.binding.etSceneName.requestFocus();
                dialog.binding.etSceneName.requestFocusFromTouch();
                return;
            }
            default: {
                FloatingClockPopup floatingClockPopup = (FloatingClockPopup) this.target;
                int i = FloatingClockPopup.DEFAULT_MODE;
                Objects.requireNonNull(floatingClockPopup);
                try {
                    // From API 26 the service is started with startForegroundService, older
                    // versions use startService; an exception from either start is discarded, so
                    // the popup continues without the service.
                    if (Build.VERSION.SDK_INT >= 26) {
                        floatingClockPopup.context.startForegroundService(new Intent(floatingClockPopup.context, FloatClockService.class));
                    } else {
                        floatingClockPopup.context.startService(new Intent(floatingClockPopup.context, FloatClockService.class));
                    }
                } catch (Exception e2) {
                }
                return;
            }
        }
    }

    /**
     * Stores the pair as given; the match between obj and i is only checked by the cast in run().
     */
    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
