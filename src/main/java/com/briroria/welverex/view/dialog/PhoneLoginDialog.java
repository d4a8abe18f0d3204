/*
 * Runs phone-number login as the LoginView side of a PhoneLoginPresenter, which onCreateView
 * creates for this dialog. Click listeners built with the dialog handle the user's actions. The
 * LoginView callbacks toggle the loading overlay, show toasts, and on success notify the listener
 * and close. A 60-second VerifyCodeCountDown lives in a field so its state outlives any one view:
 * each new view re-attaches the send-code text, and onDestroy cancels the countdown and detaches
 * the text. loginType is carried across recreation through the saved instance state.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.fragment.app.DialogFragment;

import app.clock.core.contract.LoginPresenter;
import app.clock.core.contract.LoginView;
import app.clock.core.common.util.SkinHelper;
import app.clock.core.presenter.PhoneLoginPresenter;
import app.clock.core.widget.VerifyCodeCountDown;
import app.clock.core.view.listener.PhoneLoginAgreementClickSpan;
import app.clock.core.view.listener.PhoneLoginClearCodeClickListener;
import app.clock.core.view.listener.PhoneLoginEyeClickListener;
import app.clock.core.view.listener.PhoneLoginPhoneLayoutClickListener;
import app.clock.core.view.listener.PhoneLoginPrivacyClickSpan;
import app.clock.core.view.listener.PhoneLoginRootClickListener;
import app.clock.core.view.listener.PhoneLoginSendCodeClickListener;
import app.clock.core.view.listener.PhoneLoginSubmitClickListener;

import com.blankj.utilcode.util.ClickUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.briroria.welverex.databinding.DialogPhoneLoginBinding;
import com.briroria.welverex.entity.LoginUser;
import com.qq.e.R;

/**
 * 手机号登录窗
 */
public class PhoneLoginDialog extends BaseDialog implements LoginView {

    public PhoneLoginListener listener;
    public DialogPhoneLoginBinding binding;
    /**
     * Starts true and is overwritten by each onVerifyCodeSent result.
     */
    public boolean codeSent = true;//验证码发送标记
    public LoginPresenter presenter;
    /**
     * Reset to false each time a view is created.
     */
    public boolean loginInProgress = false;
    /**
     * Defaults to 1. It can be changed by the one-argument constructor or restored in onCreate.
     */
    public int loginType = 1;

    /**
     * Set up for 60 with a running label that has a %s slot, plus the idle label. onCreateView and
     * onDestroy write the idle label back through finishText.
     */
    public VerifyCodeCountDown countDown = new VerifyCodeCountDown(60, "获取验证码(%s)", "获取验证码");

    /**
     * The system needs a no-argument constructor to recreate the fragment. loginType then comes
     * back only through onSaveInstanceState and onCreate.
     */
    public PhoneLoginDialog() {
    }

    /**
     * This value is not put into the arguments, so after recreation it survives only through the
     * saved-state bundle.
     */
    public PhoneLoginDialog(int loginType) {
        this.loginType = loginType;
    }

    public interface PhoneLoginListener {
        void onSuccess();
    }

    /****************************MVP方法*******************************/

    @Override
    public void onLoginSuccess(LoginUser user) {
        // The LoginUser is not used here. The listener is notified before dismiss, while the
        // dialog is still attached.
        if (listener != null) {
            listener.onSuccess();
        }
        dismiss();
    }

    @Override
    public void onLoginFailed(String msg,Integer code,Boolean result) {
        // Hides the loading overlay before the message toast, so a failed attempt no longer blocks
        // the form.
        binding.loginLayout.setVisibility(View.GONE);
        SkinHelper.showToast(msg);
    }

    @Override
    public void onVerifyCodeSent(boolean isSuccess) {
        // Records whether the code was sent.
        codeSent = isSuccess;
        SkinHelper.showToast("获取验证码成功");
    }

    @Override
    public void showLoading(String msg) {
        // The overlay is only made visible here; the msg argument is not shown.
        binding.loginLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.loginLayout.setVisibility(View.GONE);
    }

    ////////////////////////MVP方法结束////////////////////////////

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
        // savedInstanceState is non-null only on recreation. If the key is missing, the current
        // loginType is kept as the default.
        if (savedInstanceState != null) {
            loginType = savedInstanceState.getInt("loginType", loginType);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate: without this key a recreated dialog would fall back to loginType 1
        // from the no-argument constructor.
        outState.putInt("loginType", loginType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied.
        View view = getLayoutInflater().inflate(2131492946, null, false);

        ConstraintLayout phoneLayout = requireView(view, 2131296426);
        ConstraintLayout codeLayout = requireView(view, 2131296441);
        EditText phoneEdit = requireView(view, 2131296506);
        EditText codeEdit = requireView(view, 2131296509);
        ImageView clearPhoneImage = requireView(view, 2131296570);
        ImageView clearCodeImage = requireView(view, 2131296586);
        ImageView eyeImage = requireView(view, 2131296593);
        FrameLayout loginLayout = requireView(view, 2131296670);
        SpinKitView spinKitView = requireView(view, 2131296818);
        TextView loginText = requireView(view, 2131296983);
        TextView agreementText = requireView(view, 2131296994);
        TextView sendCodeText = requireView(view, 2131297032);
        TextView titleText = requireView(view, 2131297061);
        View dividerView = requireView(view, 2131297115);
        binding = new DialogPhoneLoginBinding((FrameLayout) view, phoneLayout, codeLayout, phoneEdit, codeEdit,
                clearPhoneImage, clearCodeImage, eyeImage, loginLayout, spinKitView, loginText, agreementText,
                sendCodeText, titleText, dividerView);

        // Each new view gets a fresh presenter, which replaces any earlier one.
        presenter = new PhoneLoginPresenter(this);
        loginInProgress = false;

        clearCodeImage.setOnClickListener(new PhoneLoginClearCodeClickListener(this));

        binding.eyeImage.setOnClickListener(new PhoneLoginEyeClickListener(this));

        binding.phoneLayout.setOnClickListener(new PhoneLoginPhoneLayoutClickListener(this));

        // Re-attaches the countdown to the new send-code text. For example, if the view is rebuilt
        // with 40 of the 60 seconds left and the countdown still running, the text stays
        // unclickable, so no second code can be requested. Otherwise the text is made clickable
        // and given the idle label.
        countDown.textView = binding.sendCodeText;
        if (countDown.remainingTime > 0 && countDown.running) {
            countDown.textView.setClickable(false);
        } else {
            countDown.textView.setClickable(true);
            countDown.textView.setText(countDown.finishText);
        }

        // 防抖动
        ClickUtils.applySingleDebouncing(binding.sendCodeText, new PhoneLoginSendCodeClickListener(this));

        binding.loginText.setOnClickListener(new PhoneLoginSubmitClickListener(this));

        binding.rootLayout.setOnClickListener(new PhoneLoginRootClickListener(this));

        //文字可点击效果
        String agreement = binding.agreementText.getText().toString().trim();
        // Spans use fixed offsets into the trimmed text: characters 12–15 get the agreement span
        // and 16 up to the end get the privacy span. With a 22-character string the privacy span
        // covers 16–21. The text must be at least 16 characters long, or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(agreement);
        builder.setSpan(new PhoneLoginAgreementClickSpan(this), 12, 16,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PhoneLoginPrivacyClickSpan(this), 16, agreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.agreementText.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明，否则会一直出现高亮
        binding.agreementText.setText(builder);
        // LinkMovementMethod dispatches touches to the click spans; without it, taps on the two
        // spans would do nothing.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // Returns rootLayout, the same view that got PhoneLoginRootClickListener above.
        return binding.rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled first. Then the text it points at is made clickable, given
        // the idle label and detached, so the countdown keeps no reference to a destroyed view.
        countDown.cancel();
        if (countDown.textView != null) {
            countDown.textView.setClickable(true);
            countDown.textView.setText(countDown.finishText);
            countDown.textView = null;
        }
    }

    // 查找必需的子 View，缺失时抛出异常
    private static <T extends View> T requireView(View root, int id) {
        T child = root.findViewById(id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }
}
