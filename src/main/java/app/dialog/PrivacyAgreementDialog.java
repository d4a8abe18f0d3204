/*
 * Full-screen, non-cancelable dialog fragment that shows a terms prompt in which two character
 * ranges are colored and made clickable. The first range uses ServiceAgreementLinkSpan and the
 * second uses PrivacyPolicySpan3, which opens PrivacyPolicyDialog. The read-policy and agree
 * buttons go to ViewClickHandler and ActionClickListener with codes 10 and 11. listener is cleared
 * on detach.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briroria.welverex.view.ActionClickListener;
import com.briroria.welverex.view.ViewClickHandler;
import com.qq.e.R;

public class PrivacyAgreementDialog extends BaseFullScreenDialog {

    public interface DismissListener {

    }

    /**
     * DismissListener declares no methods; onDetach nulls this field so the fragment stops
     * referencing it once detached.
     */
    public DismissListener listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        if (dialog.getWindow() == null) {
            return;
        }
        // Back presses and outside taps no longer cancel the dialog, so it closes only when code
        // dismisses it. This is skipped when there is no dialog or window.
        getDialog().setCancelable(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_privacy_agreement, container, false);

        v.findViewById(R.id.btn_read_privacy_policy).setOnClickListener(new ViewClickHandler(this, 10));
        v.findViewById(R.id.btn_agree).setOnClickListener(new ActionClickListener(this, 11));

        TextView tv = v.findViewById(R.id.use_terms_prompt);
        String promptText = tv.getText().toString();

        // 创建一个 SpannableString 对象
        SpannableStringBuilder spannableString = new SpannableStringBuilder(promptText);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ef8383"));
        // The indices are end-exclusive, so characters 3 to 8 are colored. setSpan throws if the
        // layout's prompt text is shorter than 16 characters, because the second range ends at 16.
        spannableString.setSpan(colorSpan, 3, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ServiceAgreementLinkSpan linkSpan1 = new ServiceAgreementLinkSpan(this);
        // The color span is EXCLUSIVE_INCLUSIVE, while the click span is EXCLUSIVE_EXCLUSIVE, so
        // text inserted right after a range would take the color but not the link.
        spannableString.setSpan(linkSpan1, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Second range: characters 10 to 15, with character 9 left as a plain separator between
        // the two links.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ef8383")), 10, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        PrivacyPolicySpan3 linkSpan2 = new PrivacyPolicySpan3(this);
        spannableString.setSpan(linkSpan2, 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Highlight color 0 is transparent, so tapping a link shows no selection block.
        tv.setHighlightColor(0);
        tv.setText(spannableString);
        // 设置 TextView 的 MovementMethod 以便可以响应点击事件
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
