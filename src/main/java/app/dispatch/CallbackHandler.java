/*
 * Bundles many small callback bodies into one class that implements several listener, function and
 * RxJava interfaces. The constructor stores a target object and a kind number, and each interface
 * method casts target to the class its body needs. accept, onItemClick and run switch on kind to
 * pick a body, while onSuccess, apply, onResult, onConfirm2, onTick and transformPage each have a
 * single body and ignore kind. The bodies push results or errors from presenters, adapters and
 * dialogs back into views, open the clock screen after login, or move list selections, so a kind
 * paired with a target of the wrong class fails at the cast.
 */
package app.dispatch;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.NetworkUtils;
import com.briroria.welverex.entity.AuthCodeVO;
import com.briroria.welverex.entity.ClockBindingDTO;
import com.briroria.welverex.entity.CountdownScene;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.MusicVideo;
import com.briroria.welverex.entity.PhotoAlbum;
import com.briroria.welverex.entity.config.Platform;
import com.briroria.welverex.model.dao.AppDataBase;
import com.briroria.welverex.service.FloatClockService;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.ClockActivityCallback;
import com.briroria.welverex.view.CountdownSceneActivity;
import com.briroria.welverex.view.CountdownSceneCallback;
import com.briroria.welverex.view.ImageSelectActivity;
import com.briroria.welverex.view.QqEnterActivity;
import com.briroria.welverex.view.SplashActivity;
import com.briroria.welverex.view.VipPurchaseClickListener;
import com.briroria.welverex.view.custom.CenterLayoutManager;
import com.briroria.welverex.view.wxapi.WXEntryActivity;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import network.ApiException;
import app.clock.ClockBindingSession;
import app.clock.UserActionTracker;
import app.clock.UserSession;
import app.clock.presenter.BasePresenterImpl;
import app.clock.presenter.ClockPresenter;
import app.clock.presenter.CountdownPresenter;
import app.clock.presenter.FeedbackPresenter;
import app.clock.presenter.SimplePresenter;
import app.clock2.ClockTicker;
import app.clock2.Toaster;
import app.dialog.AccountBindDialogFragment;
import app.dialog.AddAlarmDialogFragment;
import app.dialog.CodeCountDownTimer;
import app.dialog.LoginDialog;
import app.dialog.SkinListDialog;
import app.dialog.TagEditDialogFragment;
import app.dialog.VerifyCodeDialog;
import app.dialog.VipDialog;
import app.welverex.adapter.CountdownAdapter;
import app.welverex.adapter.DialogSkinAdapter;
import app.welverex.adapter.MusicVideoAdapter;
import app.runtime.LoadingView;
import contract.AccountView;
import app.contract.CountdownView;
import contract.FeedbackView;
import contract.LoginView;
import ads.AdResultCallback;
import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.operator.ObjFilter;

public final class CallbackHandler implements io.reactivex.functions.Consumer, com.annimon.stream.function.Function, ClockTicker.TickListener, LoginDialog.LoginCallback, com.chad.library.adapter.base.listener.OnItemClickListener, TagEditDialogFragment.TagListener, VipDialog.VipDialogListener, io.reactivex.functions.Action, ViewPager2.PageTransformer, ClockBindingSession.BindCallback {
    // Selects which of the bundled callback bodies each method executes
    public final int kind;
    /**
     * Object the chosen body acts on, cast to the class that body expects; only the methods whose
     * body matches this class can be called on a given instance.
     */
    public final Object target;

    /**
     * Stores the pair as given; nothing checks that obj suits i, so a mismatch shows up only when
     * a callback fires.
     */
    public CallbackHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Closes the activity's open dialog when success is reported and asks the presenter to reload
     * the user; with no dialog open, the user is not reloaded either.
     */
    @Override
    public final void onSuccess() {
        ClockActivityCallback callback = (ClockActivityCallback) this.target;
        DialogFragment dialog = callback.activity.dialog;
        if (dialog != null) {
            dialog.dismiss();
            ((ClockPresenter) callback.activity.presenter).refreshUser();
        }
    }

    /**
     * Consumer entry point: kind picks the body, and any kind not listed runs the default
     * login-success body, which expects a WXEntryActivity target.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // Error path for account deletion: the view is told the deletion did not succeed.
            case 3: {
                BasePresenterImpl presenter = (BasePresenterImpl) this.target;
                Throwable showFeedback = (Throwable) obj;
                ((AccountView) ((LoadingView) presenter.view)).deleteAccountSuccess(false);
                return;
            }
            // Login error path: hides loading and counts this failure on the presenter before
            // choosing what to show.
            case 4: {
                SimplePresenter presenter = (SimplePresenter) this.target;
                Throwable throwable = (Throwable) obj;
                ((LoginView) ((LoadingView) presenter.view)).hideLoading();
                presenter.count++;
                // Default text, meaning login failed and the network should be checked, kept for
                // any throwable that is not an ApiException.
                String str = "登录失败，请检查网络后重试";
                // ApiException codes map to fixed texts: -100 logged in on another device, -4 log
                // out first, -3 code no longer valid, -1 code invalid or expired; any other code
                // uses the exception message, or a generic retry text when that message is null or
                // blank.
                if (throwable instanceof ApiException) {
                    int i = ((ApiException) throwable).code;
                    if (i == -100) {
                        str = "检测到账号在其他设备登录";
                    } else if (i == -4) {
                        str = "请先退出当前账号";
                    } else if (i != -3) {
                        if (i != -1) {
                            String message = throwable.getMessage();
                            if (message == null || message.trim().isEmpty()) {
                                message = "登录失败，请稍后重试";
                            }
                            str = message;
                        } else {
                            str = "授权码无效或已过期";
                        }
                    } else {
                        str = "授权码已失效，请重新生成";
                    }
                }
                // From the third failure on (count 3, 4 and so on) the fixed code-expired text is
                // shown and the view is told the code expired; earlier failures show the mapped
                // text and let login resume. This body only increments count.
                if (presenter.count >= 3) {
                    ((LoginView) ((LoadingView) presenter.view)).showMessage("授权码已失效，请重新生成", 1000, true);
                    ((LoginView) ((LoadingView) presenter.view)).onAuthCodeExpired();
                } else {
                    ((LoginView) ((LoadingView) presenter.view)).showMessage(str, 1000, true);
                    ((LoginView) ((LoadingView) presenter.view)).onLoginFailed();
                    ((LoginView) ((LoadingView) presenter.view)).resumeLogin();
                }
                Objects.toString(throwable);
                return;
            }
            // Receives the loaded scenes and hands them to the view with the default scene
            // inserted at index 0.
            case 5: {
                CountdownPresenter presenter = (CountdownPresenter) this.target;
                List<CountdownScene> scenes = (List<CountdownScene>) obj;
                Objects.requireNonNull(presenter);
                for (CountdownScene scene : scenes) {
                    scene.getSceneName();
                }
                // The insertion changes the received list itself, so the list passed in must allow
                // add.
                scenes.add(0, CountdownPresenter.createDefaultScene());
                ((CountdownView) ((LoadingView) presenter.view)).showScenes(scenes);
                return;
            }
            // Login success from one entry activity: stores the user, settles premium state, then
            // opens the clock screen.
            case 14: {
                QqEnterActivity qqActivity = (QqEnterActivity) this.target;
                LoginUser user = (LoginUser) obj;
                Objects.requireNonNull(qqActivity);
                
                UserSession.saveLoginUser(user);
                // Premium is granted only when the session is not premium yet and the user's isVip
                // flag equals 1; a null flag makes byteValue throw.
                if (!UserSession.isPremiumUser() && user.getIsVip().byteValue() == 1) {
                    UserSession.grantPremium();
                }
                // Checked again after the grant, so a user just upgraded also gets the action
                // tracker reset and reporting switched on.
                if (UserSession.isPremiumUser()) {
                    UserActionTracker.resetActions();
                    UserActionTracker.setReportState(true);
                }
                Toaster.showToast("登录成功");
                
                // Opens the clock screen with the login-success action and finishes this activity,
                // so Back does not return to it.
                Intent intent = new Intent(qqActivity, ClockActivity.class);
                intent.setAction("CLOCK_LOGIN_SUCCESS");
                qqActivity.startActivity(intent);
                qqActivity.finish();
                return;
            }
            case 16: {
                SplashActivity splashActivity = (SplashActivity) this.target;
                Throwable fetchUser = (Throwable) obj;
                // On an error the throwable is not inspected; the splash screen is simply handed
                // onAdClosed(true).
                splashActivity.onAdClosed(true);
                return;
            }
            case 17: {
                MusicVideoAdapter adapter = (MusicVideoAdapter) this.target;
                IntPair<?> indexedValue = (IntPair<?>) obj;
                Objects.requireNonNull(adapter);
                // The pair's first value is the list index. That index is selected only when its
                // item exists and both local video and music paths are non-empty; otherwise
                // selection falls back to 0, e.g. index 3 with an empty music path selects 0.
                int position = indexedValue.getFirst();
                MusicVideo currentVideo = (MusicVideo) adapter.getItem(position);
                if (currentVideo == null) {
                    adapter.setSelectedPosition(0);
                } else if (TextUtils.isEmpty(currentVideo.getVideoLocalUrl()) || TextUtils.isEmpty(currentVideo.getMusicLocalUrl())) {
                    adapter.setSelectedPosition(0);
                } else {
                    adapter.setSelectedPosition(position);
                }
                return;
            }
            case 20: {
                VerifyCodeDialog dialog = (VerifyCodeDialog) this.target;
                AuthCodeVO vo = (AuthCodeVO) obj;
                
                String codeValue = vo.getAuthCode();
                TextView textView = dialog.titleView;
                // A six-character code is shown with a space after the third character, so 123456
                // becomes 123 456; any other length is passed to the view as is.
                if (codeValue != null && codeValue.length() == 6) {
                    textView.setText(codeValue.substring(0, 3) + " " + codeValue.substring(3));
                } else {
                    textView.setText(codeValue);
                }
                
                // Remaining lifetime is the expiry timestamp minus now, in milliseconds; a code
                // already past expiry is clamped to 1 ms so the timer still gets a positive
                // duration.
                long periodMillis = (vo.getExpireTime() - System.currentTimeMillis());
                if (periodMillis <= 0) {
                    periodMillis = 1;
                }
                
                // The timer ticks every 1000 ms over that period and is stored on the dialog so it
                // stays reachable.
                dialog.countDownTimer = new CodeCountDownTimer(dialog, periodMillis, 1000L);
                dialog.countDownTimer.start();

                return;
            }
            case 21: {
                SkinListDialog dialog = (SkinListDialog) this.target;
                IntPair<?> indexedValue = (IntPair<?>) obj;
                int i = SkinListDialog.NO_FLAGS;
                Objects.requireNonNull(dialog);
                int position = indexedValue.getFirst();
                // The old row must be repainted before the adapter's selectedIndex is overwritten;
                // otherwise that row keeps its highlight. The new row is repainted after the
                // update.
                dialog.selectedIndex = position;
                DialogSkinAdapter adapter = dialog.skinAdapter;
                adapter.notifyItemChanged(adapter.selectedIndex);
                adapter.selectedIndex = position;
                adapter.notifyItemChanged(position);
                // Jumps to the row first, then starts a smooth scroll that centres the same
                // position; without a layout manager only the highlight changes.
                if (dialog.skinLayoutManager != null) {
                    dialog.skinLayoutManager.scrollToPosition(position);
                    RecyclerView.LayoutManager skinLayoutManager = dialog.skinLayoutManager;
                    RecyclerView recyclerView = (RecyclerView) dialog.binding.skinList;
                    Objects.requireNonNull(skinLayoutManager);
                    RecyclerView.SmoothScroller smoothScroller = new CenterLayoutManager.CenterSmoothScroller(recyclerView.getContext());
                    smoothScroller.setTargetPosition(position);
                    skinLayoutManager.startSmoothScroll(smoothScroller);
                    return;
                }
                return;
            }
            default: {
                WXEntryActivity wxActivity = (WXEntryActivity) this.target;
                LoginUser user = (LoginUser) obj;
                int i = WXEntryActivity.DEFAULT_STATE;
                Objects.requireNonNull(wxActivity);
                
                // Same steps as kind 14: store the user, settle premium and tracking, toast, then
                // hand over to the clock screen.
                UserSession.saveLoginUser(user);
                if (!UserSession.isPremiumUser() && user.getIsVip().byteValue() == 1) {
                    UserSession.grantPremium();
                }
                if (UserSession.isPremiumUser()) {
                    UserActionTracker.resetActions();
                    UserActionTracker.setReportState(true);
                }
                Toaster.showToast("登录成功");
                
                // The clock screen receives the login-success action, and this activity is
                // finished after starting it.
                Intent intent = new Intent(wxActivity, ClockActivity.class);
                intent.setAction("CLOCK_LOGIN_SUCCESS");
                wxActivity.startActivity(intent);
                wxActivity.finish();
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        Platform platform = (Platform) this.target;
        List list = (List) obj;
        // A null list counts as empty. Returns the first value the iterator yields for this
        // platform's dispatcher, or Optional.empty() when it yields none.
        Stream query = list == null ? Stream.of(Collections.emptyList()) : Stream.of(list);
        // The dispatcher, built from this platform with kind 1, is the predicate the filter tests
        // each element against.
        CallbackDispatcher dispatcher = new CallbackDispatcher(platform, 1);
        // The filter is lazy: hasNext advances only until the first match, so elements after it
        // are never tested.
        ObjFilter iterator = new ObjFilter<>(query.iterator(), dispatcher);
        return iterator.hasNext() ? Optional.of(iterator.next()) : Optional.empty();
    }

    @Override
    public final void onResult(ClockBindingDTO binding, String bindingCode) {
        AccountBindDialogFragment dialog = (AccountBindDialogFragment) this.target;
        // Results arriving after the dialog is detached are dropped, so no fragment UI is touched
        // once it is gone.
        if (dialog.isAdded()) {
            if (bindingCode == null && binding != null) {
                dialog.presenter.previewBinding(binding);
                return;
            }
            // Reached when a message came back or the binding is null; a null message here means
            // both were null, so a generic authorisation-failed text is used. The text is shown
            // only if the status view exists.
            String code = bindingCode != null ? bindingCode : "授权失败，请重试";
            if (dialog.statusView != null) {
                dialog.setStatusText(code);
            }
        }
    }

    @Override
    public final void onConfirm2() {
        // When the VIP dialog reports onConfirm2, the hosting activity's purchase layout is made
        // visible.
        View layout = ((VipPurchaseClickListener) this.target).activity.purchaseLayout;
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Passes each tick value straight to the floating clock view's millisecond display.
     */
    @Override
    public final void onTick(int i) {
        ((FloatClockService) this.target).clockView.setMillisecondValue(i);
    }

    @Override
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
        switch (this.kind) {
            // Scene list click. Outside edit mode, a scene with an icon is selected and applied,
            // and one without an icon opens the add dialog. In edit mode, scenes with an icon
            // toggle in selectedScenes, and those without one do nothing.
            case 10: {
                CountdownSceneActivity sceneActivity = (CountdownSceneActivity) this.target;
                CountdownScene item = (CountdownScene) sceneActivity.sceneAdapter.getItem(i);
                if (item != null) {
                    if (!sceneActivity.sceneAdapter.editMode || TextUtils.isEmpty(item.getSceneIcon())) {
                        if (!TextUtils.isEmpty(item.getSceneIcon())) {
                            sceneActivity.selectScene(item);
                            sceneActivity.applyScene(item);
                            return;
                        } else if (!sceneActivity.sceneAdapter.editMode) {
                            // The new dialog gets a callback that links it back to this activity.
                            AddAlarmDialogFragment addAlarmDialogFragment = new AddAlarmDialogFragment();
                            addAlarmDialogFragment.show(sceneActivity.getSupportFragmentManager(), "CustomStopWatchFragment");
                            addAlarmDialogFragment.callback = new CountdownSceneCallback(sceneActivity, addAlarmDialogFragment);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        // Toggling by equality means the same scene object is removed on a second
                        // click.
                        CountdownAdapter countdownAdapter = sceneActivity.sceneAdapter;
                        CountdownScene sceneToToggle = (CountdownScene) countdownAdapter.getItem(i);
                        if (countdownAdapter.selectedScenes.contains(sceneToToggle)) {
                            countdownAdapter.selectedScenes.remove(sceneToToggle);
                        } else {
                            countdownAdapter.selectedScenes.add(sceneToToggle);
                        }
                        countdownAdapter.selectedScenes.size();
                        // Only row i is redrawn; the action icon then switches between two
                        // drawables depending on whether any scene is still selected.
                        countdownAdapter.notifyItemRangeChanged(i, 1);
                        if (sceneActivity.sceneAdapter.selectedScenes.size() > 0) {
                            ((ImageView) sceneActivity.binding.actionIcon).setImageResource(2131231117);
                            return;
                        } else {
                            ((ImageView) sceneActivity.binding.actionIcon).setImageResource(2131231119);
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
            default: {
                // Album picker click: closes the album panel and turns the arrow back to 0 degrees
                // before showing the chosen album.
                ImageSelectActivity activity = (ImageSelectActivity) this.target;
                ((ConstraintLayout) activity.binding.albumPanel).setVisibility(View.GONE);
                ((ImageView) activity.binding.arrowIcon).setRotation(0.0f);
                if (activity.albumAdapter.getItem(i) != null) {
                    String albumName = ((PhotoAlbum) activity.albumAdapter.getItem(i)).getAlbumName();
                    ((TextView) activity.binding.albumTitle).setText(albumName);
                }
                if (activity.photoAdapter != null) {
                    // The photo grid is refilled with the chosen album's items only when its
                    // adapter exists.
                    List photoItems = ((PhotoAlbum) activity.albumAdapter.getItem(i)).getPhotoItems();
                    activity.photoAdapter.setList(photoItems);
                    return;
                }
                return;
            }
        }
    }

    /**
     * The digital wheel (kind 18): pages fade and shrink with their distance from the centre row.
     */
    @Override
    public final void transformPage(View page, float position) {
        // Distance is clamped to 1, so pages one row or more away share alpha 0.4 and scale 0.7;
        // position -0.5 gives alpha 0.7 and scale 0.85.
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - 0.6f * distance);
        page.setScaleX(1f - 0.3f * distance);
        page.setScaleY(1f - 0.3f * distance);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Action body: the ad callback gets onSuccess when the network is available and
            // onFinish when it is not.
            case 2: {
                AdResultCallback callback = (AdResultCallback) this.target;
                if (NetworkUtils.isAvailable()) {
                    callback.onSuccess();
                    return;
                } else {
                    callback.onFinish();
                    return;
                }
            }
            // Here the target is the list of scenes itself, passed whole to the DAO's delete in
            // one call.
            case 6: {
                List list = (List) this.target;
                AppDataBase.getInstance().getCountdownSceneDao().delete(list);
                return;
            }
            // Completion of a feedback request: only the loading indicator is hidden here.
            default: {
                FeedbackPresenter presenter = (FeedbackPresenter) this.target;
                ((FeedbackView) ((LoadingView) presenter.view)).hideLoading();
                return;
            }
        }
    }
}
