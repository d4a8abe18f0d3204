/*
 * Routes clicks from many activities, custom views and dialogs through a single
 * View.OnClickListener. The constructor stores a target and an integer kind; onClick casts target
 * to the type that kind expects and runs that screen's action. Most kinds finish an activity or
 * dismiss a dialog. Others forward to a listener stored on the dialog, save a flag or value
 * through SPUtils, write an image to the gallery, start an order through an OrderPresenter, or
 * launch a reward ad. Callers must pair each kind with a target of the matching type, or the cast
 * throws ClassCastException.
 */
package com.briroria.welverex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.PayOrder;
import com.briroria.welverex.view.custom.BaseClockView;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

import app.clock.UserSession;
import app.core.RewardAdLauncher;
import app.dialog.AccountBindDialogFragment;
import app.dialog.AccountInputFragment;
import app.dialog.ActionDialog;
import app.dialog.AgreementDialog;
import app.dialog.AgreementIntroDialog;
import app.dialog.AppUpdateDialog;
import app.dialog.ChatWebDialog;
import app.dialog.ConfirmDialogFragment;
import app.dialog.HintDialog;
import app.dialog.MusicVideoDialogFragment;
import app.dialog.MusicVideoPlayerDialog;
import app.dialog.MusicVideoDialog3;
import app.dialog.PaymentDialog;
import app.dialog.PrivacyAgreementDialog;
import app.dialog.SimpleDialogFragment;
import app.dialog.SkinListDialog;
import app.dialog.VerifyCodeDialog;
import app.dialog.VipDialog;
import app.dialog.VipPromptDialog;
import app.dialog.WhiteNoiseCallback;
import app.dialog.MusicVideoDialog2;
import app.dispatch.AdDownloadConfirms;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackHandler;
import app.clock.presenter.OrderPresenter;
import app.clock.presenter.PayErrorHandler;
import app.clock2.PermissionHelper;
import app.clock2.RxCallbacks;
import app.clock2.Toaster;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

// One click listener shared by many views; kind selects what happens for the target.
public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 23 each have their own case, and any other value falls
     * through to the AgreementDialog branch.
     */
    public final int kind;
    /**
     * Held as Object so one class can serve every screen; onClick casts it to the type the chosen
     * kind expects.
     */
    public final Object target;

    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Shared success flag for case 1 (a user is signed in) and case 4 (the image was written).
        // It starts at 0, so any path that never sets it counts as failure.
        int result = 0;
        int flag;
        switch (kind) {
            case 0:
                AlarmNotifyActivity activity = (AlarmNotifyActivity) target;
                int defaultFlag = AlarmNotifyActivity.NOTIFY_FLAG;
                activity.setSilenced(false);
                activity.finish();
                return;
            case 1:
                AlarmTipsActivity activity1 = (AlarmTipsActivity) target;
                int defaultFlag1 = AlarmTipsActivity.TIPS_FLAG;
                Objects.requireNonNull(activity1);
                // Contacting support needs a signed-in user; otherwise the login dialog is shown.
                LoginUser loginUser = UserSession.getLoginUser();
                if (loginUser == null) {
                    new VipDialog().show(activity1.getSupportFragmentManager(), "UserLoginDialog");
                } else {
                    result = 1;
                }
                // result becomes 1 only when a login user exists, so exactly one of the login
                // dialog or the contact dialog opens.
                if (result != 0) {
                    new ChatWebDialog().show(activity1.getSupportFragmentManager(), "ContactUsDialog");
                }
                return;
            case 2:
                Activity activity2 = (CommonProblemActivity) target;
                int defaultFlag2 = CommonProblemActivity.PROBLEM_FLAG;
                activity2.finish();
                return;
            case 3:
                ImageSelectActivity activity3 = (ImageSelectActivity) target;
                // Toggles the panel, turning the arrow to 180 degrees while the panel is open and
                // back to 0 when it is closed.
                if (activity3.binding.panel.getVisibility() == View.VISIBLE) {
                    activity3.binding.panel.setVisibility(View.GONE);
                    activity3.binding.arrow.setRotation(0);
                } else {
                    activity3.binding.panel.setVisibility(View.VISIBLE);
                    activity3.binding.arrow.setRotation(180);
                }
                return;
            case 4:
                WeChatGuideActivity activity4 = (WeChatGuideActivity) target;
                int defaultFlag3 = WeChatGuideActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity4);
                // From Android 10 the image goes straight into MediaStore; older versions ask for storage permission first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // If the drawable yields no bitmap, result stays 0 and the failure toast is
                    // shown.
                    Bitmap bitmap = ImageUtils.getBitmap(R.drawable.img_wechat);
                    if (bitmap != null) {
                        ContentValues values = new ContentValues();
                        // A millisecond timestamp as the name keeps repeated saves from reusing
                        // one file name.
                        String fileName = System.currentTimeMillis() + ".png";
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        // RELATIVE_PATH places the file under DCIM/Camera in shared storage.
                        // MediaStore honours this column only from Android 10, which this branch
                        // guarantees.
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
                        // insert returns null if the row cannot be created; nothing is then
                        // written, and the failure toast follows.
                        Uri uri = activity4.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            try {
                                // try-with-resources closes the stream even when compress fails.
                                // flag is 1 only if the stream opened and compress reported
                                // success.
                                try (OutputStream outputStream = activity4.getContentResolver().openOutputStream(uri)) {
                                    if (outputStream != null) {
                                        flag = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream) ? 1 : 0;
                                    } else {
                                        flag = 0;
                                    }
                                }
                                result = flag;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (result != 0) {
                        Toaster.showToast(activity4.getString(R.string.wechat_save_successful));
                    } else {
                        Toaster.showToast(activity4.getString(R.string.wechat_save_fail));
                    }
                } else {
                    // Below Android 10, storage permission is requested with an explanation step,
                    // and the outcome goes to a PhotoSavePermissionCallback built with this
                    // activity.
                    PermissionUtils.permission(PermissionHelper.storagePermission())
                            .explain(RxCallbacks.wxPermissionExplain)
                            .callback(new PhotoSavePermissionCallback(activity4))
                            .request();
                }
                return;
            case 5:
                BaseClockView clockView = (BaseClockView) target;
                // With no listener set on the clock view, the click does nothing. The listener is
                // cast to ClockViewListener, whose activity decides whether the toggle view may
                // change.
                BaseClockView.OnClockViewListener viewListener = clockView.viewListener;
                if (viewListener != null) {
                    ClockViewListener listener = (ClockViewListener) viewListener;
                    // Only when showToggle is true does a click flip toggleView between visible
                    // and gone.
                    if (listener.activity.showToggle) {
                        if (listener.activity.binding.toggleView.getVisibility() == View.VISIBLE) {
                            listener.activity.binding.toggleView.setVisibility(View.GONE);
                        } else {
                            listener.activity.binding.toggleView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;
            case 6:
                AccountBindDialogFragment bindDialog = (AccountBindDialogFragment) target;
                int defaultFlag4 = AccountBindDialogFragment.defaultFlag;
                bindDialog.dismiss();
                return;
            case 7:
                // Any Dialog works here. cancel, unlike dismiss, also notifies the dialog's cancel
                // listener before closing it.
                Dialog dialog = (Dialog) target;
                int defaultFlag5 = AccountBindDialogFragment.defaultFlag;
                dialog.cancel();
                return;
            case 8:
                VerifyCodeDialog codeDialog = (VerifyCodeDialog) target;
                int defaultFlag6 = VerifyCodeDialog.DEFAULT_MODE;
                codeDialog.dismiss();
                return;
            case 9:
                VipPromptDialog promptDialog = (VipPromptDialog) target;
                int defaultFlag7 = VipPromptDialog.DEFAULT_STATE;
                promptDialog.dismiss();
                return;
            case 10:
                PrivacyAgreementDialog privacyDialog = (PrivacyAgreementDialog) target;
                // With a listener, agreeing stores agree_warm_prompt as true, then initializes the
                // app and loads the splash ad on the wrapper's SplashActivity. The dialog is
                // dismissed whether or not a listener was set.
                PrivacyAgreementDialog.DismissListener listener = privacyDialog.listener;
                if (listener != null) {
                    SceneCallbackWrapper wrapper = (SceneCallbackWrapper) listener;
                    SPUtils.getInstance().put("agree_warm_prompt", true);
                    SplashActivity splashActivity = wrapper.holder.activity;
                    boolean defaultFlag8 = SplashActivity.splashAdShown;
                    splashActivity.initApp();
                    wrapper.holder.activity.loadSplashAd();
                }
                privacyDialog.dismiss();
                return;
            case 11:
                SimpleDialogFragment simpleDialog = (SimpleDialogFragment) target;
                SimpleDialogFragment.DialogCallback callback = simpleDialog.callback;
                // The callback is cast to StopWatchDialogCallback, and confirming performs a back
                // press on the activity it reaches before the dialog closes.
                if (callback != null) {
                    ((StopWatchDialogCallback) callback).host.connection.activity.onBackPressed();
                }
                simpleDialog.dismiss();
                return;
            case 12:
                ActionDialog actionDialog = (ActionDialog) target;
                ActionDialog.ActionCallback callback1 = actionDialog.listener;
                if (callback1 != null) {
                    // SettingActivity's listener deletes the account.
                    callback1.onConfirm();
                }
                // The dialog closes after the callback runs, and it closes even when no listener
                // is set.
                actionDialog.dismiss();
                return;
            case 13:
                MusicVideoDialog3 tipDialog = (MusicVideoDialog3) target;
                int defaultFlag9 = MusicVideoDialog3.DEFAULT_VALUE;
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state, where plain dismiss would throw IllegalStateException.
                tipDialog.dismissAllowingStateLoss();
                return;
            case 14:
                MusicVideoDialogFragment videoDialog = (MusicVideoDialogFragment) target;
                int defaultFlag10 = MusicVideoDialogFragment.DEFAULT_VALUE;
                videoDialog.dismiss();
                return;
            case 15:
                AccountInputFragment inputFragment = (AccountInputFragment) target;
                // The input is trimmed first, so text of only spaces counts as empty: the click
                // then saves nothing and leaves the dialog open.
                String text = inputFragment.binding.inputField.getText().toString().trim();
                if (!StringUtils.isEmpty(text)) {
                    // Non-empty text is stored under individuation_content before the listener
                    // receives it, and the dialog then closes.
                    SPUtils.getInstance().put("individuation_content", text);
                    AccountInputFragment.OnInputListener inputListener = inputFragment.listener;
                    if (inputListener != null) {
                        inputListener.onConfirm(text);
                    }
                    inputFragment.dismiss();
                }
                return;
            case 16:
                ConfirmDialogFragment confirmDialog = (ConfirmDialogFragment) target;
                ConfirmDialogFragment.OnConfirmListener confirmListener = confirmDialog.listener;
                // The listener runs before the dialog is dismissed; with a null listener the click
                // only closes the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                confirmDialog.dismiss();
                return;
            case 17:
                HintDialog hintDialog = (HintDialog) target;
                int defaultFlag11 = HintDialog.NO_FLAGS;
                hintDialog.dismiss();
                return;
            case 18:
                PaymentDialog paymentDialog = (PaymentDialog) target;
                int defaultFlag12 = PaymentDialog.DEFAULT_STATE;
                Objects.requireNonNull(paymentDialog);
                // WeChat payment requires the com.tencent.mm package. Without it a toast is shown
                // and the dialog stays open.
                if (AppUtils.isAppInstalled("com.tencent.mm")) {
                    PaymentDialog.PaymentSelectionListener paymentListener = paymentDialog.listener;
                    if (paymentListener != null) {
                        // The listener is cast to PaymentSelectionHandler, whose activity supplies
                        // the order presenter and the product id.
                        PaymentSelectionHandler purchasingCallback = (PaymentSelectionHandler) paymentListener;
                        Objects.requireNonNull(BaseApplication.instance);
                        BaseApplication.isAppReady = false;
                        Objects.requireNonNull(BaseApplication.instance);
                        InPurchasingActivity purchasingActivity = purchasingCallback.activity;
                        OrderPresenter orderPresenter = purchasingActivity.presenter;
                        String productId = purchasingActivity.productId;
                        Objects.requireNonNull(orderPresenter);
                        LoginUser loginUser1 = UserSession.getLoginUser();
                        // With no login user the order is created for id 0. The byte 4 and the
                        // product id are passed as they are, and the request both runs and is
                        // observed on the io scheduler.
                        Single<PayOrder> observable = orderPresenter.createOrder(
                                loginUser1 == null ? 0L : loginUser1.getId(), (byte) 4, productId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io());
                        AdDownloadConfirms confirms3 = AdDownloadConfirms.DEFAULT;
                        PayErrorHandler consumerPair = new PayErrorHandler(orderPresenter, 1);
                        // Success goes to AdDownloadConfirms.DEFAULT and errors go to a
                        // PayErrorHandler for this presenter. The resulting Disposable is handed
                        // to the presenter through addDisposable.
                        Disposable pair = observable.subscribe(confirms3, consumerPair);
                        orderPresenter.addDisposable(pair);
                    }
                    // The dialog closes right after the order request is subscribed, without
                    // waiting for its result.
                    paymentDialog.dismiss();
                } else {
                    Toaster.showToast("未安装微信");
                }
                return;
            case 19:
                MusicVideoDialog2 unlockDialog = (MusicVideoDialog2) target;
                // requireActivity throws IllegalStateException if the dialog is no longer attached
                // to an activity.
                FragmentActivity activity10 = unlockDialog.requireActivity();
                WhiteNoiseCallback callback2 = new WhiteNoiseCallback(unlockDialog);
                // The reward ad is shown with a WhiteNoiseCallback built around this dialog, and
                // the dialog is not dismissed here.
                RewardAdLauncher.showRewardAd(activity10, callback2);
                return;
            case 20:
                MusicVideoPlayerDialog videoPlayerDialog = (MusicVideoPlayerDialog) target;
                MusicVideoPlayerDialog.VideoSelectionListener selectionListener = videoPlayerDialog.listener;
                if (selectionListener != null) {
                    // The listener is cast to CallbackDispatcher and receives the chosen video's
                    // name as its title text before the dialog closes.
                    String musicVideoName = videoPlayerDialog.musicVideoName;
                    ((CallbackDispatcher) selectionListener).setTitleText(musicVideoName);
                }
                videoPlayerDialog.dismiss();
                return;
            case 21:
                SkinListDialog skinDialog = (SkinListDialog) target;
                int defaultFlag14 = SkinListDialog.NO_FLAGS;
                skinDialog.dismiss();
                return;
            case 22:
                AppUpdateDialog updateDialog = (AppUpdateDialog) target;
                int defaultFlag15 = AppUpdateDialog.DEFAULT_MODE;
                Objects.requireNonNull(updateDialog);
                // The offered update's version is stored under UPGRADE_JUMP_VERSION before the
                // dialog closes.
                SPUtils.getInstance().put("UPGRADE_JUMP_VERSION", updateDialog.update.getVersion());
                updateDialog.dismiss();
                return;
            case 23:
                AgreementIntroDialog introDialog = (AgreementIntroDialog) target;
                int defaultFlag16 = AgreementIntroDialog.DEFAULT_STATE;
                introDialog.dismiss();
                return;
            default:
                // Every kind outside 0 to 23 lands here, so target must then be an
                // AgreementDialog.
                AgreementDialog agreementDialog = (AgreementDialog) target;
                AgreementDialog.AgreementListener agreementListener = agreementDialog.listener;
                if (agreementListener != null) {
                    // Unlike case 10, the dialog is dismissed through the listener's own dialog
                    // field before agree_warm_prompt is saved and the app starts. With no
                    // listener, the click does nothing and the dialog stays open.
                    SplashActivityListener splashListener = (SplashActivityListener) agreementListener;
                    splashListener.dialog.dismiss();
                    SPUtils.getInstance().put("agree_warm_prompt", true);
                    SplashActivity splashActivity1 = splashListener.activity;
                    boolean defaultFlag17 = SplashActivity.splashAdShown;
                    splashActivity1.initApp();
                    splashListener.activity.loadSplashAd();
                }
                return;
        }
    }
}
