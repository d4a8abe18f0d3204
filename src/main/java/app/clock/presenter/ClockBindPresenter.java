/*
 * Drives the account binding dialog. It lists the current user's login bindings, requests a
 * preview when a login method is bound, and confirms a merge when the preview requires one. The
 * user id, session id and normalised login type are captured once at construction. checkSession
 * compares them with the live session before each request and before each response is applied.
 * Every entry point returns early while submitting is true, so only one request runs at a time.
 * Requests run on the two given schedulers, their subscriptions are kept in disposables, and the
 * results arrive through BindResultConsumer and BindErrorConsumer.
 */
package app.clock.presenter;

import app.clock.UserSession;
import com.briroria.welverex.entity.ClockBindPreviewVO;
import com.briroria.welverex.entity.ClockBindingDTO;
import com.briroria.welverex.entity.ClockBindingVO;
import com.briroria.welverex.entity.LoginUser;
import contract.AccountBindView;
import contract.LoginCallbacks;
import app.dialog.AccountBindDialogFragment;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import network.ClockUserApi;
import app.clock2.Toaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ClockBindPresenter {
    public final ClockUserApi api;
    public final AccountBindView view;
    public final LoginCallbacks loginCallbacks;
    /**
     * When true, checkSession fails, and setSubmitting and the response handlers stop touching the
     * view.
     */
    public boolean detached;
    public final Scheduler subscribeScheduler;
    public final Scheduler observeScheduler;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * userId and sessionId are null when nobody was logged in at construction. In that case
     * checkSession always returns false.
     */
    public final Long userId;
    public final String sessionId;
    /**
     * Trimmed and lowercased with Locale.ROOT, and never null: it is an empty string when there is
     * no user or no type, so equals calls on it cannot throw.
     */
    public final String thirdType;
    public boolean submitting;
    public ClockBindPreviewVO pendingPreview;
    public boolean mergeConfirmed;

    public ClockBindPresenter(AccountBindView accountBindView, ClockUserApi clockUserApi, LoginCallbacks callbacks, Scheduler observerScheduler, Scheduler observerScheduler2) {
        this.view = accountBindView;
        this.api = clockUserApi;
        this.loginCallbacks = callbacks;
        this.subscribeScheduler = observerScheduler;
        this.observeScheduler = observerScheduler2;
        LoginUser loginUser = UserSession.getLoginUser();
        this.userId = loginUser == null ? null : loginUser.getId();
        this.sessionId = loginUser != null ? loginUser.getSessionId() : null;
        this.thirdType = (loginUser == null || loginUser.getThirdType() == null) ? "" : loginUser.getThirdType().trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Keeps the visible bindings in server order. Then, if the current login type is known and
     * appears nowhere in the full server list, it prepends a placeholder row for it. Server types
     * are trimmed and lowercased before comparing. For example, with thirdType "email" and a
     * server list holding only a phone entry, the phone row is hidden and the result is just the
     * email placeholder.
     */
    public final List<ClockBindingVO> filterBindings(List<ClockBindingVO> list) {
        ArrayList<ClockBindingVO> arrayList = new ArrayList<>();
        for (ClockBindingVO clockBindingVO : list) {
            if (isTypeVisible(clockBindingVO.getThirdType())) {
                arrayList.add(clockBindingVO);
            }
        }
        boolean z = false;
        for (ClockBindingVO clockBindingVO2 : list) {
            if (clockBindingVO2.getThirdType() != null && this.thirdType.equals(clockBindingVO2.getThirdType().trim().toLowerCase(Locale.ROOT))) {
                z = true;
            }
        }
        // The current login method is listed first when the server did not return it
        if (!this.thirdType.isEmpty() && !z) {
            ClockBindingVO clockBindingVO3 = new ClockBindingVO();
            clockBindingVO3.setThirdType(this.thirdType);
            clockBindingVO3.setMaskedIdentity("当前账号");
            arrayList.add(0, clockBindingVO3);
        }
        return arrayList;
    }

    /**
     * Accepts the user only if both its id and its session id equal the captured values. Otherwise
     * it drops the preview and asks the user to log in again. Both shown callers run checkSession
     * first, which guarantees that userId and sessionId are non-null here. On a match it saves the
     * user and sets or clears premium from the VIP byte while holding the UserSession class lock.
     * If the dialog is still added, it then reports success and runs any pendingTask.
     */
    public final void applyBoundUser(LoginUser loginUser) {
        if (loginUser == null || !this.userId.equals(loginUser.getId()) || !this.sessionId.equals(loginUser.getSessionId())) {
            this.pendingPreview = null;
            AccountBindDialogFragment accountBindDialogFragment = (AccountBindDialogFragment) this.view;
            if (accountBindDialogFragment.statusView != null) {
                accountBindDialogFragment.setStatusText("账号状态不一致，请重新登录");
                return;
            }
            return;
        }
        this.pendingPreview = null;
        this.mergeConfirmed = false;
        Objects.requireNonNull((AccountBindDialogFragment.SessionCallbacks) this.loginCallbacks);
        UserSession.saveLoginUser(loginUser);
        boolean booleanValue = Byte.valueOf((byte) 1).equals(loginUser.getIsVip());
        synchronized (UserSession.class) {
            if (booleanValue) {
                UserSession.grantPremium();
            } else {
                UserSession.clearPremium();
            }
        }
        AccountBindDialogFragment accountBindDialogFragment2 = (AccountBindDialogFragment) this.view;
        if (accountBindDialogFragment2.isAdded()) {
            accountBindDialogFragment2.setStatusText("绑定成功，会员权益已同步");
            Toaster.showToast("绑定成功，会员权益已同步");
            Runnable runnable = accountBindDialogFragment2.pendingTask;
            if (runnable != null) {
                runnable.run();
            }
            // submitting was already cleared by the result consumer before this call, so
            // loadBindings is not skipped.
            accountBindDialogFragment2.presenter.loadBindings();
        }
    }

    /**
     * Ignored while another request runs, when the session has changed, or when the preview is no
     * longer the pending one. A preview whose expiresAt is at or before the current epoch
     * milliseconds is cleared instead of sent. The request carries only the user, the session and
     * the preview's operation token, and the type-1 consumers handle its outcome.
     */
    public final void confirmMerge(ClockBindPreviewVO clockBindPreviewVO) {
        if (this.submitting || !checkSession() || this.pendingPreview != clockBindPreviewVO) {
            return;
        }
        if (clockBindPreviewVO.getExpiresAt() <= System.currentTimeMillis()) {
            this.pendingPreview = null;
            AccountBindDialogFragment accountBindDialogFragment = (AccountBindDialogFragment) this.view;
            if (accountBindDialogFragment.statusView != null) {
                accountBindDialogFragment.setStatusText("验证已过期，请重新授权");
                return;
            }
            return;
        }
        ClockBindingDTO clockBindingDTO = new ClockBindingDTO();
        clockBindingDTO.setUserId(this.userId);
        clockBindingDTO.setSessionId(this.sessionId);
        clockBindingDTO.setOperationToken(clockBindPreviewVO.getOperationToken());
        setSubmitting(true);
        this.disposables.add(this.api.confirmBinding(clockBindingDTO).subscribeOn(this.subscribeScheduler).observeOn(this.observeScheduler).subscribe(new BindResultConsumer(this, 1), new BindErrorConsumer(this, 1)));
    }

    // Phone bindings are only shown to users who signed in by phone
    public boolean isTypeVisible(String str) {
        if ("phone".equals(str == null ? "" : str.trim().toLowerCase(Locale.ROOT))) {
            return "phone".equals(this.thirdType);
        }
        return true;
    }

    public void loadBindings() {
        if (this.submitting) {
            return;
        }
        if (!checkSession()) {
            return;
        }
        AccountBindDialogFragment accountBindDialogFragment = (AccountBindDialogFragment) this.view;
        // Before the request, the options are marked as not loaded and filled with only the
        // current-login placeholder, by filtering an empty list.
        accountBindDialogFragment.bindingsLoaded = false;
        accountBindDialogFragment.refreshOptions();
        AccountBindView accountBindView = this.view;
        List<ClockBindingVO> bindings = filterBindings(Collections.emptyList());
        ((AccountBindDialogFragment) accountBindView).setBindings(bindings);
        ClockBindingDTO clockBindingDTO = new ClockBindingDTO();
        clockBindingDTO.setUserId(this.userId);
        clockBindingDTO.setSessionId(this.sessionId);
        setSubmitting(true);
        CompositeDisposable disposableList = this.disposables;
        Single<List<ClockBindingVO>> call = this.api.listBindings(clockBindingDTO).subscribeOn(this.subscribeScheduler).observeOn(this.observeScheduler);
        BindResultConsumer resultConsumer = new BindResultConsumer(this, 0);
        BindErrorConsumer errorConsumer = new BindErrorConsumer(this, 0);
        disposableList.add(call.subscribe(resultConsumer, errorConsumer));
    }

    public final boolean checkSession() {
        if (this.detached) {
            return false;
        }
        Objects.requireNonNull((AccountBindDialogFragment.SessionCallbacks) this.loginCallbacks);
        LoginUser user = UserSession.getLoginUser();
        boolean z = false;
        // The id is compared with equals on the captured Long. Objects.equals on the session id
        // also handles a null live value.
        if (this.userId != null && this.sessionId != null && user != null && this.userId.equals(user.getId()) && Objects.equals(this.sessionId, user.getSessionId())) {
            z = true;
        }
        if (!z) {
            AccountBindDialogFragment accountBindDialogFragment = (AccountBindDialogFragment) this.view;
            if (accountBindDialogFragment.statusView != null) {
                accountBindDialogFragment.setStatusText("登录账号已变化，请关闭后重新进入");
            }
        }
        return z;
    }

    /**
     * Always records the flag, but touches the UI only when attached and once the status view
     * exists. Each option is enabled only when nothing is being submitted, the bindings are loaded
     * and the option's tag is not "bound".
     */
    public final void setSubmitting(boolean z) {
        this.submitting = z;
        if (this.detached) {
            return;
        }
        AccountBindDialogFragment accountBindDialogFragment = (AccountBindDialogFragment) this.view;
        if (accountBindDialogFragment.statusView == null) {
            return;
        }
        accountBindDialogFragment.setStatusText(z ? "处理中…" : "");
        accountBindDialogFragment.closeButton.setEnabled(!z);
        for (int i = 0; i < accountBindDialogFragment.optionContainer.getChildCount(); i++) {
            accountBindDialogFragment.optionContainer.getChildAt(i).setEnabled(!z && accountBindDialogFragment.bindingsLoaded && !"bound".equals(accountBindDialogFragment.optionContainer.getChildAt(i).getTag()));
        }
    }

    /**
     * Overwrites the user and session fields of the caller's DTO and clears any earlier preview
     * and merge confirmation before calling the server. The type-2 consumers handle the outcome.
     */
    public void previewBinding(ClockBindingDTO clockBindingDTO) {
        if (!this.submitting && checkSession()) {
            this.pendingPreview = null;
            this.mergeConfirmed = false;
            clockBindingDTO.setUserId(this.userId);
            clockBindingDTO.setSessionId(this.sessionId);
            setSubmitting(true);
            CompositeDisposable disposableList = this.disposables;
            Single<ClockBindPreviewVO> call = this.api.previewBinding(clockBindingDTO).subscribeOn(this.subscribeScheduler).observeOn(this.observeScheduler);
            BindResultConsumer resultConsumer = new BindResultConsumer(this, 2);
            BindErrorConsumer errorConsumer = new BindErrorConsumer(this, 2);
            disposableList.add(call.subscribe(resultConsumer, errorConsumer));
        }
    }
}
