/*
 * Shows a full-screen login dialog with email and phone sign-in, a close view, a debounced button
 * and an agreement text with two tappable spans. Creating the view resets the global
 * agreement-accepted flag and stores a LoginAgreementListener for this dialog in AccountState.
 * checkAgreement reads that shared state and shakes the registered dialog's login panel when the
 * agreement is not ticked. The view also subscribes to EventMsg events on the app EventBus.
 * onDismiss drops that subscription and clears the global listener if it still belongs to this
 * dialog.
 */
package com.briroria.welverex.view.dialog;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.clock.main.event.EventBus;
import app.clock.main.logic.AccountState;
import app.clock.main.view.dialog.AgreementClickListener;
import app.clock.main.view.dialog.EmailLoginClickListener;
import app.clock.main.view.dialog.LoginAgreementListener;
import app.clock.main.view.dialog.LoginButtonClickListener;
import app.clock.main.view.dialog.LoginCloseClickListener;
import app.clock.main.view.dialog.LoginErrorConsumer;
import app.clock.main.view.dialog.LoginEventConsumer;
import app.clock.main.view.dialog.PhoneLoginClickListener;
import app.clock.main.view.dialog.PrivacyAgreementSpan;
import app.clock.main.view.dialog.UserAgreementSpan;

import com.blankj.utilcode.util.ClickUtils;
import com.briroria.welverex.entity.EventMsg;
import com.qq.e.R;

import d.a.c0.c_2;

public class UserLoginDialog extends BaseDialog {

    public interface LoginListener {
        void onLogin();
    }

    public LoginListener listener;
    public static final int FLAG_NONE = 0;

    public TextView agreementText;
    public View emailLoginView;
    public View phoneLoginView;
    public ImageView logoIcon;
    public ConstraintLayout agreementLayout;
    public ConstraintLayout loginPanel;

    public EventBus eventBus;

    /**
     * Returns the global agreementChecked flag. The shaken panel belongs to whichever dialog the
     * global listener points at, not necessarily this one, and that listener must be a
     * LoginAgreementListener or the cast throws.
     */
    public boolean checkAgreement() {
        if (!AccountState.agreementChecked) {
            if (AccountState.agreementListener != null) {
                // 未勾选协议时左右抖动登录面板
                ObjectAnimator animator = ObjectAnimator.ofFloat(
                        ((LoginAgreementListener) AccountState.agreementListener).dialog.loginPanel, "translationX",
                        0.0f, -10.0f, 10.0f, 0.0f, -10.0f, 10.0f, 0.0f);
                // Seven keyframes over 300 ms give two swings of 10 px each way and end at 0, so
                // the panel returns to its resting spot.
                animator.setDuration(300L);
                animator.start();
            }
        }
        return AccountState.agreementChecked;
    }

    public UserLoginDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setStyle(
                UserLoginDialog.STYLE_NO_TITLE,
                R.style.DialogFullScreen
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_user_login, container);

        // Reset on every view creation, so the agreement must be ticked again each time the dialog
        // is built.
        AccountState.agreementChecked = false;
        View closeView = layout.findViewById(2131296594);

        emailLoginView = layout.findViewById(R.id.sign_in_with_email_view);
        phoneLoginView = layout.findViewById(R.id.sign_in_with_phone_view);

        phoneLoginView = layout.findViewById(R.id.sign_in_with_phone_view);

        agreementLayout = layout.findViewById(R.id.agreementLayout);
        logoIcon = layout.findViewById(R.id.icon_logo);
        agreementText = layout.findViewById(R.id.txt_successful_login_user_agreement);
        loginPanel = layout.findViewById(R.id.login_panel);

        closeView.setOnClickListener(new LoginCloseClickListener(this));

        emailLoginView.setOnClickListener(new EmailLoginClickListener(this));

        phoneLoginView.setOnClickListener(new PhoneLoginClickListener(this));

        //用户协议
        String str = agreementText.getText().toString().trim();

        // The span offsets assume the trimmed text has at least 16 characters; setSpan throws on a
        // shorter string. For a 20-character text, the user agreement span covers [12, 16) and the
        // privacy span covers [16, 20).
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder.setSpan(new UserAgreementSpan(this), 12, 16,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new PrivacyAgreementSpan(this), 16, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tapped span from flashing a background colour.
        agreementText.setHighlightColor(Color.TRANSPARENT);
        agreementText.setText(spannableStringBuilder);
        // LinkMovementMethod is what delivers taps on the text to clickable spans; without it the
        // spans would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        agreementLayout.setOnClickListener(new AgreementClickListener(this));

        // Taps on this view within 500 ms of the last accepted one are ignored, so the listener
        // cannot fire twice from a double tap.
        ClickUtils.applySingleDebouncing(layout.findViewById(R.id.go_back_icon_view), 500L,
                new LoginButtonClickListener(this));

        // Stored globally so checkAgreement can reach this dialog's panel. Each new login view
        // replaces it, and onDismiss clears it.
        AccountState.agreementListener = new LoginAgreementListener(this);
        // The subscription is registered with this dialog as its key, and onDismiss passes the
        // same key to unsubscribe.
        eventBus = EventBus.getInstance();
        c_2 OnLoginRegisterSuccess = eventBus.subscribe(EventMsg.class,
                new LoginEventConsumer(this),
                LoginErrorConsumer.INSTANCE);
        eventBus.addSubscription(this, OnLoginRegisterSuccess);
        return layout;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (eventBus != null) {
            eventBus.unsubscribe(this);
        }

        // The identity check means a dialog dismissed after a newer one has registered leaves the
        // newer dialog's listener in place.
        if (AccountState.agreementListener instanceof LoginAgreementListener
                && ((LoginAgreementListener) AccountState.agreementListener).dialog == this) {
            AccountState.agreementListener = null;
        }
    }
}
