/*
 * Full-screen membership dialog. onCreateView clears the agreement flag, wires the buttons and the
 * two agreement links, registers itself in UserSession.listener and subscribes to EventMsg events.
 * onDismiss undoes both registrations. shake lets the button listeners block an action until the
 * agreement is checked, by animating the registered dialog's agreement area.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ClickUtils;
import com.briroria.welverex.entity.EventMsg;
import com.qq.e.R;

import app.clock.UserSession;
import app.clock2.RawQuery;
import app.clock2.RxCallbacks;
import app.dispatch.CallbackDispatcher;
import io.reactivex.disposables.Disposable;

public class VipDialog extends BaseFullScreenDialog {
    public static final int DEFAULT_STATE = 0;
    public RawQuery eventBus;
    public View primaryButton, secondaryButton;
    public ConstraintLayout clickableContainer, shakeTarget;
    public ImageView icon;
    public TextView agreementText;
    public VipDialogListener listener;

    public interface VipDialogListener {
        void onConfirm2();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_vip2, container);
        // Each new view starts with the agreement unchecked, so an earlier acceptance does not
        // carry over.
        UserSession.agreementChecked = false;
        View cancelTv = view.findViewById(2131296619);
        primaryButton = view.findViewById(2131297027);
        secondaryButton = view.findViewById(2131297026);
        secondaryButton = view.findViewById(2131297026);
        clickableContainer = view.findViewById(R.id.clickableContainer);
        icon = view.findViewById(R.id.icon);
        agreementText = view.findViewById(R.id.agreementText);
        shakeTarget = view.findViewById(2131296454);
        cancelTv.setOnClickListener(new ButtonClickListener(this, 0));
        primaryButton.setOnClickListener(new LoginOptionListener(this, 0));
        secondaryButton.setOnClickListener(new ButtonClickListener(this, 1));
        String s = agreementText.getText().toString().trim();
        SpannableStringBuilder spb = new SpannableStringBuilder(s);
        // The first span covers indices 12 to 15 and the second covers 16 to the end. The trimmed
        // text must be at least 16 characters long, or setSpan throws.
        spb.setSpan(new ServiceAgreementSpan2(this), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.setSpan(new PrivacyPolicySpan2(this), 16, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setHighlightColor(Color.TRANSPARENT);
        agreementText.setText(spb);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        clickableContainer.setOnClickListener(new LoginOptionListener(this, 1));
        // Single debouncing ignores further taps on the same view for 500 ms after a handled tap.
        ClickUtils.applySingleDebouncing(view.findViewById(R.id.tvPurchase), 500, new ButtonClickListener(this, 2));
        ClickUtils.applySingleDebouncing(view.findViewById(R.id.tvDaily), 500, new LoginOptionListener(this, 2));
        // This dispatcher is what shake() reads. It replaces any dispatcher registered earlier.
        UserSession.listener = new CallbackDispatcher(this, 23);
        eventBus = RawQuery.getInstance();
        Disposable se = eventBus.observeAs(EventMsg.class, new LoginResultCallback(this), RxCallbacks.logError);
        // The subscription is stored under this dialog, so onDismiss can dispose of it with
        // removeDisposable(this).
        eventBus.addDisposable(this, se);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (eventBus != null) {
            eventBus.removeDisposable(this);
        }
        // UserSession.listener is cleared only if it still points at this dialog, so a newer
        // dialog's dispatcher is left in place.
        if (UserSession.listener instanceof CallbackDispatcher
                && ((CallbackDispatcher) UserSession.listener).target == this) {
            UserSession.listener = null;
        }
    }

    // Shakes the agreement area while the agreement has not been checked; returns whether it is checked.
    public boolean shake() {
        boolean b = UserSession.agreementChecked;
        if (!b) {
            UserSession.Listener listener = UserSession.listener;
            if (listener != null) {
                // The animation targets the dialog named by the registered dispatcher, which is
                // the most recently created VipDialog and not necessarily this one. The listener
                // must be a CallbackDispatcher whose target is a VipDialog, or a cast throws.
                VipDialog tmp = (VipDialog) ((CallbackDispatcher) listener).target;
                // The keyframes move the view 10 px left and right twice and then back to 0, all
                // within 300 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tmp.shakeTarget, "translationX", 0.0f, -10.0f, 10.0f, 0.0f, -10.0f, 10.0f, 0.0f);
                objectAnimator.setDuration(300);
                objectAnimator.start();
            }
        }
        // The flag is read again after the animation starts, but shake itself never changes it.
        return UserSession.agreementChecked;
    }

}
