/*
 * Wires the VIP purchase screen, keeps it in step with login and payment state, and starts
 * payments. onCreate binds the buttons to kind-numbered listeners, turns the agreement text into
 * one clickable span, subscribes to EventMsg objects from the shared RawQuery stream on the main
 * thread, and draws the first state. refreshVipInfo, setPurchasing and onLoginSuccess all redraw
 * through updateVipState, which reads UserSession. onResume registers a weakly held pay callback
 * with the OrderVerifier singleton and starts a check; onDestroy disposes the subscription and
 * detaches the presenter.
 */
package com.briroria.welverex.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.databinding.ActivityInPurchasingBinding;
import com.briroria.welverex.entity.EventMsg;
import com.briroria.welverex.entity.LoginUser;

import java.lang.ref.WeakReference;

import app.clock.UserSession;
import app.clock.presenter.OrderPresenter;
import app.clock2.RawQuery;
import app.clock2.Toaster;
import app.contract.OrderView;
import app.dialog.VipPromptDialog;
import app.payment.OrderVerifier;
import app.clock.presenter.AppCallbacks;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The VIP purchase screen: lifetime or monthly VIP for a logged-in user who accepted the agreement.
 */
public class InPurchasingActivity extends BaseActivity implements OrderView {

    public static final int INITIAL_VALUE = 0;
    public static final int PURCHASE_FLAG = 0;

    public ActivityInPurchasingBinding binding;
    public OrderPresenter presenter;
    /**
     * The product that startPay's prompt pays for. It starts as the lifetime id, and startPurchase
     * overwrites it with goodsId.
     */
    public String productId = "clock_vip_forever";
    public String goodsId = "clock_vip_month";
    public boolean agreementChecked;
    public ImageView agreementCheckView;
    public LinearLayout contentLayout;
    public ProgressBar loadingView;
    public LinearLayout purchaseLayout;
    /**
     * Collects the event subscription so onDestroy can cancel it in one call.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInPurchasingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new OrderPresenter(this);
        agreementCheckView = binding.agreementCheckView;
        contentLayout = binding.contentLayout;
        loadingView = binding.loadingView;
        purchaseLayout = binding.purchaseLayout;

        binding.backView.setOnClickListener(new InPurchasingClickListener(this, 0));
        binding.logoutView.setOnClickListener(new InPurchasingClickListener(this, 1));
        binding.authCodeView.setOnClickListener(new InPurchasingClickListener(this, 2));
        binding.loginView.setOnClickListener(new InPurchasingClickListener(this, 3));
        binding.foreverView.setOnClickListener(new InPurchasingActionListener(this, 0));
        binding.restoreView.setOnClickListener(new InPurchasingActionListener(this, 1));
        binding.freeVipView.setOnClickListener(new InPurchasingActionListener(this, 2));
        agreementCheckView.setOnClickListener(new InPurchasingActionListener(this, 3));
        binding.monthView.setOnClickListener(new VipPurchaseClickListener(this));
        SpannableString agreement = new SpannableString(binding.agreementText.getText());
        // The span runs from 0 to the full length, so the whole agreement text acts as one link.
        agreement.setSpan(new VipAgreementSpan(this), 0, agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.agreementText.setText(agreement);
        // LinkMovementMethod is what passes taps on the TextView to its clickable spans.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // login and payment results (1 = user refreshed, 100 = order paid)
        disposables.add(((Observable<Object>) RawQuery.getInstance().args)
                .filter(o -> o instanceof EventMsg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PurchaseEventListener(this), AppCallbacks.ignoreErrorHandler));
        // The first draw has the loading spinner hidden.
        updateVipState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // a paid order waiting for its check is checked again when the screen comes back
        OrderVerifier.Holder.INSTANCE.listenerRef = new WeakReference<>(new InPurchasingPayCallback(this));
        // Passing false means the check runs without being reported as started.
        OrderVerifier.Holder.INSTANCE.startVerify(false);
    }

    @Override
    public void onDestroy() {
        // Disposing stops further event deliveries to this activity before it goes away.
        disposables.dispose();
        presenter.detach();
        super.onDestroy();
    }

    /**
     * Asks for the payment way; the prompt leads to PaymentDialog for productId.
     */
    public void startPay() {
        VipPromptDialog dialog = new VipPromptDialog();
        // show() only commits a fragment transaction, so setting the listener right after it still
        // comes before the dialog is created.
        dialog.show(getSupportFragmentManager(), "VipPromptDialog");
        dialog.listener = new InPurchasingCallback(this, 0);
    }

    /**
     * The monthly VIP: goodsId is paid the same way.
     */
    public void startPurchase() {
        productId = goodsId;
        startPay();
    }

    /**
     * Checks a pending order again; force also reports the check as started.
     */
    public void refreshVipInfo(boolean force) {
        OrderVerifier.Holder.INSTANCE.startVerify(force);
        updateVipState(false);
    }

    /**
     * Shows the user and VIP state.
     */
    public void updateVipState(boolean purchasing) {
        // A null user means nobody is logged in.
        LoginUser user = UserSession.getLoginUser();
        boolean loggedIn = user != null;
        // The login button is visible only when logged out; the logout and auth-code buttons only
        // when logged in.
        binding.loginView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        binding.logoutView.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        binding.authCodeView.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            // For example, a user with id 42 is shown as "CLOCK42".
            binding.userIdView.setText("CLOCK" + user.getId());
            binding.userIdView.setOnClickListener(new ActivityClickListener(this, user, 0));
        } else {
            binding.userIdView.setText("");
            // The listener is cleared so the blank id field does nothing when tapped.
            binding.userIdView.setOnClickListener(null);
        }
        // The VIP text comes from isPremiumUser whether or not someone is logged in.
        binding.vipStateText.setText(UserSession.isPremiumUser() ? R.string.in_purchasing_vip_yes : R.string.in_purchasing_vip_no);
        // Because of this line, every updateVipState(false) also hides a spinner that showLoading
        // turned on.
        loadingView.setVisibility(purchasing ? View.VISIBLE : View.GONE);
    }

    public void setPurchasing(boolean purchasing) {
        updateVipState(purchasing);
    }

    public void handlePayCancel() {
        Toaster.showToast(getString(R.string.in_purchasing_pay_cancel));
    }

    @Override
    public void enablePayButton() {
        binding.foreverView.setEnabled(true);
        binding.monthView.setEnabled(true);
    }

    @Override
    public void showLoading(String message) {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Duration and needFinish are ignored; the message is only toasted.
     */
    public void showMessage(String message, Integer duration, Boolean needFinish) {
        Toaster.showToast(message);
    }

    public void onLoginSuccess(LoginUser loginUser) {
        updateVipState(false);
    }

    public void onCodeSent(boolean success) {
    }
}
