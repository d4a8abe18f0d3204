/*
 * Shows a full-screen agreement dialog that cannot be cancelled, and makes three character ranges
 * of the layout's text coloured and tappable. onCreateView reads the text already in the inflated
 * view and puts a colour span and a click span over each fixed range. It then writes the styled
 * text back and turns on link movement so that taps reach the click spans. Two other views get
 * click handlers bound to this dialog, and the listener field is cleared on detach.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.briroria.welverex.view.ActionClickListener;
import com.briroria.welverex.view.ViewClickHandler;
import com.qq.e.R;

public class AgreementDialog extends BaseFullScreenDialog {
    /**
     * Cleared in onDetach, so the dialog keeps no reference to a listener after it leaves its
     * host.
     */
    public AgreementListener listener;

    public interface AgreementListener {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // Runs only when both the dialog and its window exist; with cancel turned off, neither a
        // back press nor a touch outside closes the dialog.
        getDialog().setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492964, container, false);
        TextView tv_privacy_content = view.findViewById(2131297064);
        // The offsets below are fixed character positions in this layout text. The text must be at
        // least 472 characters long or setSpan throws, and a change to the text means moving these
        // ranges too.
        String step_two_hint = tv_privacy_content.getText().toString();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(step_two_hint);

        // each link range gets its own colour span
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ef8383"));
        spannableStringBuilder.setSpan(
                foregroundColorSpan,
                31,
                37,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                new ServiceAgreementSpan3(this), 31, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ef8383")),
                24,
                30,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                new PrivacyPolicyLinkSpan(this), 24, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ef8383")),
                466,
                472,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                new PrivacyPolicyClickSpan(this), 466, 472, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_privacy_content.setText(spannableStringBuilder);
        // Without LinkMovementMethod the text view does not pass touches to the click spans, so
        // the ranges would be coloured but not tappable.
        tv_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(2131296932).setOnClickListener(new ViewClickHandler(this, 24));
        view.findViewById(2131297035).setOnClickListener(new ActionClickListener(this, 29));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
