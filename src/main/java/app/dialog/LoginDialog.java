/*
 * Full-screen login dialog that also serves as the LoadingView for a ClockBasePresenter created in
 * onCreateView. onCreateView builds the view binding from the inflated layout and wires the back,
 * close, login, code, switch and background clicks to LoginClickListener and
 * PhoneLoginClickListener. It also reconnects the code timer to the new code button and makes two
 * ranges of the agreement text clickable. The presenter reports back through showLoading,
 * hideLoading, showMessage, onCodeSent and onLoginSuccess. loginType survives recreation through
 * the saved state, and onDestroy detaches the timer from the button.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ClickUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.briroria.welverex.entity.LoginUser;
import com.qq.e.R;

import app.clock.presenter.ClockBasePresenter;
import app.clock2.SmsCodeTimer;
import app.clock2.Toaster;
import app.contract.LoadingView;
import app.contract.LoginContract;
import app.dialog.databinding.LoginDialogBinding;
import app.util.ViewFinder;

/**
 * Login dialog with verification code.
 */
public class LoginDialog extends BaseFullScreenDialog implements LoadingView {
    /**
     * Created fresh in each onCreateView, with this dialog as its view.
     */
    public LoginContract presenter;

    /**
     * Holds the presenter's result from onCodeSent; it is true until the first result arrives.
     */
    public boolean codeSent = true;
    public boolean sending = false;
    /**
     * Set by the one-argument constructor, restored from the saved state after recreation, and 1
     * by default.
     */
    public int loginType = 1;
    public LoginCallback listener;
    /**
     * Counts 60 down on the code button, showing the first text with the remaining count and the
     * second text when idle. It lives as long as this dialog instance, across view rebuilds.
     */
    public SmsCodeTimer codeTimer = new SmsCodeTimer(60, "获取验证码(%s)", "获取验证码");
    public LoginDialogBinding binding;

    @Override
    public void onLoginSuccess(LoginUser loginUser) {
        Toaster.showToast("登录成功");
        // listener is optional; without one the dialog still toasts and dismisses.
        if (listener != null) {
            listener.onSuccess();
        }
        dismiss();
    }

    @Override
    public void hideLoading() {
        binding.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCodeSent(boolean success) {
        codeSent = success;
        Toaster.showToast("获取验证码成功");
    }

    /**
     * Login callback interface - notifies parent when login succeeds
     */
    public interface LoginCallback {
        void onSuccess();
    }

    public LoginDialog() {
    }

    public LoginDialog(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        if (savedInstanceState != null) {
            loginType = savedInstanceState.getInt("loginType", loginType);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("loginType", loginType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root is not attached to container; the root must be a
        // FrameLayout for the binding below.
        View view = getLayoutInflater().inflate(R.layout.login_dialog, null, false);

        // Look up every required view; the first missing one fails with its resource name.
        ConstraintLayout firstLayout = (ConstraintLayout) ViewFinder.findChildView(view, 2131296439);
        if (firstLayout == null) {
            throw missingView(view, 2131296439);
        }
        ConstraintLayout secondLayout = (ConstraintLayout) ViewFinder.findChildView(view, 2131296454);
        if (secondLayout == null) {
            throw missingView(view, 2131296454);
        }
        EditText firstInput = (EditText) ViewFinder.findChildView(view, 2131296518);
        if (firstInput == null) {
            throw missingView(view, 2131296518);
        }
        EditText secondInput = (EditText) ViewFinder.findChildView(view, 2131296521);
        if (secondInput == null) {
            throw missingView(view, 2131296521);
        }
        ImageView iconView = (ImageView) ViewFinder.findChildView(view, 2131296594);
        if (iconView == null) {
            throw missingView(view, 2131296594);
        }
        ImageView backView = (ImageView) ViewFinder.findChildView(view, 2131296611);
        if (backView == null) {
            throw missingView(view, 2131296611);
        }
        ImageView closeView = (ImageView) ViewFinder.findChildView(view, 2131296618);
        if (closeView == null) {
            throw missingView(view, 2131296618);
        }
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildView(view, 2131296690);
        if (frameLayout == null) {
            throw missingView(view, 2131296690);
        }
        SpinKitView spinKitView = (SpinKitView) ViewFinder.findChildView(view, 2131296842);
        if (spinKitView == null) {
            throw missingView(view, 2131296842);
        }
        TextView firstText = (TextView) ViewFinder.findChildView(view, 2131297010);
        if (firstText == null) {
            throw missingView(view, 2131297010);
        }
        TextView secondText = (TextView) ViewFinder.findChildView(view, 2131297023);
        if (secondText == null) {
            throw missingView(view, 2131297023);
        }
        TextView thirdText = (TextView) ViewFinder.findChildView(view, 2131297061);
        if (thirdText == null) {
            throw missingView(view, 2131297061);
        }
        TextView titleView = (TextView) ViewFinder.findChildView(view, 2131297093);
        if (titleView == null) {
            throw missingView(view, 2131297093);
        }
        View bottomView = ViewFinder.findChildView(view, 2131297151);
        if (bottomView == null) {
            throw missingView(view, 2131297151);
        }
        // Every view passed here has been checked non-null first, so the binding holds no null
        // fields.
        binding = new LoginDialogBinding((FrameLayout) view, firstLayout, secondLayout,
                firstInput, secondInput, iconView, backView, closeView, frameLayout,
                spinKitView, firstText, secondText, thirdText, titleView, bottomView);

        presenter = new ClockBasePresenter(this);

        sending = false;

        // Return
        backView.setOnClickListener(new LoginClickListener(this, 0));

        // Close button
        binding.closeButton.setOnClickListener(new PhoneLoginClickListener(this, 0));

        // Login button
        binding.loginButton.setOnClickListener(new LoginClickListener(this, 1));

        // Verification code button; restore the countdown state.
        TextView codeButton = binding.codeButton;
        // The timer updates whichever button it holds, so the newly built button replaces any
        // button from an earlier view.
        codeTimer.button = codeButton;
        // While a countdown is still running, the button stays unclickable; otherwise it becomes
        // clickable and shows the idle text.
        if (codeTimer.remaining > 0 && codeTimer.running) {
            codeButton.setClickable(false);
        } else {
            codeButton.setClickable(true);
            codeButton.setText(codeTimer.idleText);
        }
        // Debounced so that rapid repeated taps run the listener only once per debounce window.
        ClickUtils.applySingleDebouncing(binding.codeButton, new PhoneLoginClickListener(this, 1));

        binding.switchButton.setOnClickListener(new LoginClickListener(this, 2));

        binding.root.setOnClickListener(new PhoneLoginClickListener(this, 2));

        String serviceAgreement = binding.agreementText.getText().toString().trim();
        // Fixed character offsets: characters 12 to 16 of the trimmed text get the service
        // agreement span, and 16 to the end get the privacy policy span, so the text must be at
        // least 16 characters long.
        int firstStart = 12;
        int firstEnd = 16;
        int secondStart = 16;
        int secondEnd = serviceAgreement.length();
        SpannableStringBuilder privacyPolicy = new SpannableStringBuilder(serviceAgreement);
        privacyPolicy.setSpan(new ServiceAgreementSpan(this),
                firstStart,
                firstEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(new PrivacyPolicySpan(this),
                secondStart,
                secondEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.agreementText.setHighlightColor(0);
        binding.agreementText.setText(privacyPolicy);
        // Needed for the ClickableSpans to receive taps.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        return binding.root;
    }

    /**
     * Returned rather than thrown so each call site reads as throw missingView(...); the message
     * carries the resource name instead of the number.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown, hands the button back clickable with its idle text, then drops
        // the reference so the timer holds no destroyed view.
        codeTimer.cancel();
        TextView targetView = codeTimer.button;
        if (targetView != null) {
            targetView.setClickable(true);
            codeTimer.button.setText(codeTimer.idleText);
            codeTimer.button = null;
        }
    }

    @Override
    public void showLoading(String message) {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message, Integer errorNo, Boolean isFinish) {
        // Any message ends the loading state before it is toasted.
        binding.loadingView.setVisibility(View.GONE);
        Toaster.showToast(message);
    }
}
