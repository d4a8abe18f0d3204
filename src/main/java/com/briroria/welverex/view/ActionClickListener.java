/*
 * Routes many click behaviours through one View.OnClickListener, choosing a branch by the integer
 * action fixed at construction and casting target to the single type that branch expects. A target
 * of the wrong class for its action fails with ClassCastException only when the view is clicked.
 * Most branches dismiss or finish their target. The others first reach through the target's
 * listener, presenter or service fields to stop timers, reload data, crop and save an image, or
 * start another screen. Any action not matched by cases 0 to 28 falls to the default branch, which
 * expects an AgreementDialog.
 */
package com.briroria.welverex.view;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.ClockBindPreviewVO;
import com.briroria.welverex.service.StopWatchService;
import com.briroria.welverex.view.custom.BaseClockView;

import java.util.Objects;

import app.core.RewardAdLauncher;
import common.Constants;
import app.dialog.AccountBindDialogFragment;
import app.dialog.AccountInputFragment;
import app.dialog.ActionDialog;
import app.dialog.AgreementDialog;
import app.dialog.AuthCodeDialog;
import app.dialog.ChatWebDialog;
import app.dialog.ConfirmDialogFragment;
import app.dialog.HintDialog;
import app.dialog.LogoutDialog;
import app.dialog.MusicVideoDialog;
import app.dialog.MusicVideoDialogFragment;
import app.dialog.MusicVideoPlayerDialog;
import app.dialog.PhotoPreviewDialog;
import app.dialog.PrivacyAgreementDialog;
import app.dialog.PrivacyDialog;
import app.dialog.PrivacyPolicyDialog;
import app.dialog.RepeatDialogFragment;
import app.dialog.ServiceAgreementDialog;
import app.dialog.SimpleDialogFragment;
import app.dialog.SkinChangeForwarder;
import app.dialog.SkinDownloadCallback;
import app.dialog.SkinListDialog;
import app.dialog.SkinPickerDialog;
import app.dialog.StopWatchDialog;
import app.dialog.TagEditDialogFragment;
import app.dialog.VipAgreementDialog;
import common.AppHelper;
import app.dispatch.CallbackDispatcher;
import app.clock.presenter.CallbackHandler;
import app.clock.presenter.ClockBindPresenter;
import app.clock.presenter.ClockPresenter;
import app.clock.UserActionTracker;
import app.clock2.AlarmScheduler;
import app.clock2.Toaster;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects which switch branch onClick runs; it is final, so one instance serves one behaviour.
     */
    public final int action;
    /**
     * Object the chosen branch casts to its expected type; its runtime class must match the
     * action, or the click throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View accept) {
        switch (action) {
            case 0: {
                AlarmNotifyActivity activity = (AlarmNotifyActivity) target;
                // The activity's alarm goes to AlarmScheduler.remindLater before the screen
                // finishes, so a later reminder is booked even though this screen closes.
                AlarmScheduler.remindLater(activity.alarm);
                activity.finish();
                break;
            }
            case 1: {
                AlarmTipsActivity activity = (AlarmTipsActivity) target;
                activity.finish();
                break;
            }
            case 2: {
                CountdownSceneActivity activity = (CountdownSceneActivity) target;
                // Leaves edit mode: the adapter flag is cleared and the list redrawn, the delete
                // and select-all controls are hidden with GONE (8), and the edit icon is shown
                // with VISIBLE (0). Clearing selectedScenes last makes the next edit session start
                // with nothing selected.
                activity.adapter.editMode = false;
                activity.adapter.notifyDataSetChanged();
                ((ImageView) activity.binding.deleteIcon).setImageResource(2131231119);
                ((ImageView) activity.binding.deleteIcon).setVisibility(8);
                activity.binding.selectAllView.setVisibility(8);
                ((ImageView) activity.binding.editIcon).setVisibility(0);
                activity.adapter.selectedScenes.clear();
                break;
            }
            case 3: {
                ImageSelectActivity activity = (ImageSelectActivity) target;
                activity.finish();
                break;
            }
            case 4: {
                MyAlarmActivity activity = (MyAlarmActivity) target;
                activity.finish();
                break;
            }
            case 5: {
                BaseClockView view = (BaseClockView) target;
                Objects.requireNonNull(view);
                // Without a network connection only a toast is shown and nothing is refreshed.
                if (!NetworkUtils.isConnected()) {
                    Toaster.showToast(BaseApplication.instance.getString(2131820765));
                    return;
                }
                // The refresh goes through the view's listener to its ClockActivity, and the cast
                // assumes viewListener is a ClockViewListener. With no listener set, the click
                // does nothing beyond the network check.
                if (view.viewListener != null) {
                    ClockActivity clockActivity = ((ClockViewListener) view.viewListener).activity;
                    clockActivity.refreshOnlineClock(true, false);
                    return;
                }
                break;
            }
            case 6: {
                AccountBindDialogFragment dialog = (AccountBindDialogFragment) target;
                ClockBindPresenter presenter = dialog.presenter;
                ClockBindPreviewVO pendingPreview = presenter.pendingPreview;
                // A merge runs only when a pending preview exists and mergeConfirmed is set; in
                // every other case the bindings are reloaded instead.
                if (pendingPreview != null && presenter.mergeConfirmed) {
                    presenter.confirmMerge(pendingPreview);
                } else {
                    presenter.loadBindings();
                }
                break;
            }
            case 7: {
                RepeatDialogFragment dialog = (RepeatDialogFragment) target;
                dialog.dismiss();
                break;
            }
            case 8: {
                TagEditDialogFragment dialog = (TagEditDialogFragment) target;
                dialog.dismiss();
                break;
            }
            case 9: {
                View view = (View) target;
                KeyboardUtils.hideSoftInput(view);
                break;
            }
            case 10: {
                AuthCodeDialog dialog = (AuthCodeDialog) target;
                dialog.dismiss();
                break;
            }
            case 11: {
                PrivacyAgreementDialog dialog = (PrivacyAgreementDialog) target;
                // With a listener set, the activity held by the wrapper's holder is finished
                // before the dialog is dismissed. With none, only the dialog closes.
                if (dialog.listener != null) {
                    ((SceneCallbackWrapper) dialog.listener).holder.activity.finish();
                }
                dialog.dismiss();
                break;
            }
            case 12: {
                ChatWebDialog dialog = (ChatWebDialog) target;
                dialog.dismiss();
                break;
            }
            case 13: {
                SimpleDialogFragment dialog = (SimpleDialogFragment) target;
                // Before resuming, the service's countdown timer, pending tick messages, playing
                // sound stream and vibrate runnable are all stopped. Each is null-checked, so a
                // missing timer, handler or pool is simply skipped, and resumeService runs only
                // after all four are cleared.
                if (dialog.callback != null) {
                    StopWatchDialogCallback listener = (StopWatchDialogCallback) dialog.callback;
                    StopWatchService service = listener.host.connection.activity.stopWatchService;
                    CountDownTimer countDownTimer = service.countDownTimer;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    Handler tickHandler = service.tickHandler;
                    if (tickHandler != null) {
                        // Passing null removes every pending callback and message on the tick
                        // handler, not just one runnable.
                        tickHandler.removeCallbacksAndMessages(null);
                    }
                    SoundPool soundPool = service.soundPool;
                    if (soundPool != null) {
                        soundPool.stop(service.soundStreamId);
                    }
                    Handler alarmHandler = service.vibrateHandler;
                    if (alarmHandler != null) {
                        // Only the vibrate runnable is removed here, unlike the tick handler
                        // above, so any other messages on that handler stay queued.
                        alarmHandler.removeCallbacks(service.vibrateRunnable);
                    }
                    listener.host.connection.activity.stopWatchService.resumeService();
                }
                dialog.dismiss();
                break;
            }
            case 14: {
                ActionDialog dialog = (ActionDialog) target;
                dialog.dismiss();
                break;
            }
            case 15: {
                MusicVideoDialogFragment dialog = (MusicVideoDialogFragment) target;
                Objects.requireNonNull(dialog);
                // The click is recorded for tracking before the purchase screen opens, and the
                // dialog is dismissed after the activity start is requested.
                UserActionTracker.recordAction(MusicVideoDialogFragment.class.getSimpleName(), "vip");
                dialog.startActivity(new Intent(dialog.getContext(), InPurchasingActivity.class));
                dialog.dismiss();
                break;
            }
            case 16: {
                PhotoPreviewDialog dialog = (PhotoPreviewDialog) target;
                Objects.requireNonNull(dialog);
                // Maps the visible background frame onto source-bitmap pixels. The frame's drawing
                // rect is first moved into layoutRoot coordinates, then imageOriginView converts
                // that viewport into a rectangle of the original bitmap.
                Rect contentViewport = new Rect();
                dialog.binding.imageBackground.getDrawingRect(contentViewport);
                dialog.binding.layoutRoot.offsetDescendantRectToMyCoords(dialog.binding.imageBackground, contentViewport);
                Rect desiredImageRect = new Rect();
                dialog.binding.imageOriginView.viewToFileRect(contentViewport, desiredImageRect);
                String str1 = contentViewport.toString();
                String str2 = desiredImageRect.toString();
                Bitmap resultBitmap = null;
                // Cropping runs only when the mapped rectangle lies wholly inside the bitmap and has
                // positive size. Otherwise resultBitmap stays null and the toast below is shown.
                if (desiredImageRect.left >= 0 && desiredImageRect.top >= 0 && desiredImageRect.width() > 0 && desiredImageRect.height() > 0
                        && desiredImageRect.right <= dialog.bitmap.getWidth() && desiredImageRect.bottom <= dialog.bitmap.getHeight()) {
                    resultBitmap = Bitmap.createBitmap(dialog.bitmap, desiredImageRect.left, desiredImageRect.top, desiredImageRect.width(), desiredImageRect.height());
                    int width = resultBitmap.getWidth();
                    int height = resultBitmap.getHeight();
                    // The crop's width-to-height ratio is compared with
                    // PhotoPreviewDialog.scaleFactor. Padding is skipped only when the two are
                    // exactly equal as floats.
                    int compare = Float.compare((float) width / height, PhotoPreviewDialog.scaleFactor);
                    // pad the crop to the dialog's aspect ratio unless it already matches
                    if (compare != 0) {
                        int newWidth;
                        int newHeight;
                        // A crop wider than the target keeps its width and grows in height:
                        // 300x100 against scaleFactor 1.5 has ratio 3, so it becomes 300x200. A
                        // narrower crop keeps its height: 100x200 has ratio 0.5, so it becomes
                        // 150x200.
                        if (compare > 0) {
                            newWidth = width;
                            newHeight = (int) (width / PhotoPreviewDialog.scaleFactor);
                        } else {
                            newWidth = (int) (height * PhotoPreviewDialog.scaleFactor);
                            newHeight = height;
                        }
                        // These offsets centre the crop on the larger canvas. In the 300x100
                        // example, deltaX is 0 and deltaY is (200-100)/2 = 50, so the fresh
                        // ARGB_8888 bitmap stays transparent in 50-pixel bands above and below.
                        int deltaX = (newWidth - width) / 2;
                        int deltaY = (newHeight - height) / 2;
                        // The Paint is created once and kept on the dialog, so later crops reuse
                        // it with bitmap filtering and antialiasing on.
                        if (dialog.paint == null) {
                            dialog.paint = new Paint();
                            dialog.paint.setFilterBitmap(true);
                            dialog.paint.setAntiAlias(true);
                        }
                        Bitmap finalBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(finalBitmap);
                        canvas.drawBitmap(resultBitmap, deltaX, deltaY, dialog.paint);
                        resultBitmap = finalBitmap;
                    }
                }

                // A null result means the bounds check above rejected the rectangle; the dialog
                // stays open after the toast.
                if (resultBitmap == null) {
                    Toaster.showToast("\u88c1\u526a\u56fe\u7247\u5931\u8d25");
                    return;
                }
                // The image is stored only when a listener exists. The CallbackHandler carries the
                // image-select host and the image id, and the bitmap is saved as WEBP under
                // CUSTOM_BG_DIR named by that id. The id is then returned to the selecting
                // activity as a string with result code 2021, and that activity finishes.
                if (dialog.listener != null) {
                    CallbackHandler handler = (CallbackHandler) dialog.listener;
                    ImageSelectItemClickListener host = (ImageSelectItemClickListener) handler.target;
                    Long imageId = (Long) handler.argument;
                    Objects.requireNonNull(host);
                    ImageUtils.save(resultBitmap, Constants.CUSTOM_BG_DIR + imageId + ".webp", Bitmap.CompressFormat.WEBP, true);
                    Intent intent = new Intent();
                    intent.putExtra("CUSTOM_BG_ID", "" + imageId);
                    host.activity.setResult(2021, intent);
                    host.activity.finish();
                }
                dialog.dismiss();
                break;
            }
            case 17: {
                AccountInputFragment dialog = (AccountInputFragment) target;
                dialog.dismiss();
                // The dialog is dismissed first and the listener's onDismiss runs afterwards.
                if (dialog.listener != null) {
                    dialog.listener.onDismiss();
                }
                break;
            }
            case 18: {
                ConfirmDialogFragment dialog = (ConfirmDialogFragment) target;
                dialog.dismiss();
                break;
            }
            case 19: {
                HintDialog dialog = (HintDialog) target;
                Objects.requireNonNull(dialog);
                // Opens a vendor-specific permission screen for this package, picked by the
                // RomUtils checks in order. If no vendor matches, or a vendor branch throws while
                // starting, it falls back to the generic app settings intent from AppHelper.
                if (RomUtils.isXiaomi()) {
                    try {
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                        intent.putExtra("extra_pkgname", "com.briroria.welverex");
                        ActivityUtils.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                            intent.putExtra("extra_pkgname", "com.briroria.welverex");
                            ActivityUtils.startActivity(intent);
                        } catch (Exception e2) {
                            ActivityUtils.startActivity(AppHelper.getAppSettingsIntent());
                        }
                    }
                } else if (RomUtils.isHuawei()) {
                    try {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
                        intent.setComponent(comp);
                        ActivityUtils.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ActivityUtils.startActivity(AppHelper.getAppSettingsIntent());
                    }
                } else if (RomUtils.isMeizu()) {
                    try {
                        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("packageName", "com.briroria.welverex");
                        ActivityUtils.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ActivityUtils.startActivity(AppHelper.getAppSettingsIntent());
                    }
                } else if (RomUtils.isLg()) {
                    try {
                        Intent intent = new Intent("com.briroria.welverex");
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
                        intent.setComponent(comp);
                        ActivityUtils.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ActivityUtils.startActivity(AppHelper.getAppSettingsIntent());
                    }
                } else if (RomUtils.isSony()) {
                    try {
                        Intent intent = new Intent("com.briroria.welverex");
                        ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
                        intent.setComponent(comp);
                        ActivityUtils.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ActivityUtils.startActivity(AppHelper.getAppSettingsIntent());
                    }
                } else {
                    ActivityUtils.startActivity(AppHelper.getAppSettingsIntent());
                }
                // The dialog is dismissed on every path, including each fallback.
                dialog.dismiss();
                break;
            }
            case 20: {
                PrivacyDialog dialog = (PrivacyDialog) target;
                // The click takes effect only once agreed is set. The privacy flag is then stored
                // as true in the app's named preferences and the dialog closes; otherwise the
                // dialog stays open.
                if (dialog.agreed) {
                    SPUtils.getInstance("com.briroria.welverex").put("KEY_INIT_PRIVACY_ACCESS", true);
                    dialog.dismiss();
                }
                break;
            }
            case 21: {
                PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) target;
                dialog.dismiss();
                break;
            }
            case 22: {
                LogoutDialog dialog = (LogoutDialog) target;
                // Logout and the user refresh happen only when a listener exists; without one the
                // dialog stays open. refreshUser is called after logout, on the presenter of the
                // ClockActivity that the listener holds.
                if (dialog.listener != null) {
                    dialog.logout();
                    ClockActivityCallback callback = (ClockActivityCallback) (dialog.listener);
                    ((ClockPresenter) callback.activity.presenter).refreshUser();
                    dialog.dismiss();
                }
                break;
            }
            case 23: {
                StopWatchDialog dialog = (StopWatchDialog) target;
                Objects.requireNonNull(dialog);
                // StopWatchActivity is started with type "timekeeping". The transition override
                // right after is applied to whatever ActivityUtils reports as the top activity at
                // that moment.
                Intent intent = new Intent(dialog.getActivity(), StopWatchActivity.class);
                intent.putExtra("type", "timekeeping");
                dialog.startActivity(intent);
                ActivityUtils.getTopActivity().overridePendingTransition(2130772031, 2130772032);
                dialog.dismiss();
                break;
            }
            case 24: {
                MusicVideoPlayerDialog dialog = (MusicVideoPlayerDialog) target;
                if (dialog.listener != null) {
                    // The dialog's musicVideoName is passed to the dispatcher as title text before
                    // the dialog closes; with no listener, the dialog only closes.
                    CallbackDispatcher display = (CallbackDispatcher) (dialog.listener);
                    display.setTitleText(dialog.musicVideoName);
                }
                dialog.dismiss();
                break;
            }
            case 25: {
                ServiceAgreementDialog dialog = (ServiceAgreementDialog) target;
                dialog.dismiss();
                break;
            }
            case 26: {
                SkinListDialog dialog = (SkinListDialog) target;
                // The picker is created lazily and reused on later clicks. Its listener is
                // replaced on each show with a forwarder bound to this list dialog.
                if (dialog.picker == null) {
                    dialog.picker = new SkinPickerDialog();
                }
                dialog.picker.show(dialog.getChildFragmentManager(), "CustomSkinDialog");
                dialog.picker.listener = new SkinChangeForwarder(dialog);
                break;
            }
            case 27: {
                MusicVideoDialog dialog = (MusicVideoDialog) target;
                // Starts a reward ad on the dialog's activity, with a SkinDownloadCallback bound
                // to this dialog.
                RewardAdLauncher.showRewardAd(dialog.requireActivity(), new SkinDownloadCallback(dialog));
                break;
            }
            case 28: {
                VipAgreementDialog dialog = (VipAgreementDialog) target;
                dialog.dismiss();
                break;
            }
            default:
                // Any action not matched above lands here, so the target must be an
                // AgreementDialog. With a listener set, a PrivacyAgreementDialog is shown on the
                // splash activity and wrapped around that listener; case 11 later uses that
                // wrapper to finish the activity.
                AgreementDialog dialog = (AgreementDialog) target;
                if (dialog.listener != null) {
                    SplashActivityListener callback = (SplashActivityListener) (dialog.listener);
                    PrivacyAgreementDialog closeDialog = new PrivacyAgreementDialog();
                    closeDialog.show(callback.activity.getSupportFragmentManager(), "CloseAppDialog");
                    closeDialog.listener = new SceneCallbackWrapper(callback);
                }
                dialog.dismiss();
                break;
        }
    }
}
