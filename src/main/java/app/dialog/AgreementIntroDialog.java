/*
 * Shows an untitled full-screen dialog whose message text contains one tappable link that opens
 * VipAgreementDialog through VipAgreementLinkSpan. onCreate sets the style, and onCreateView
 * inflates the layout, attaches a click handler to the understand view and rebuilds the message as
 * spannable text. BaseFullScreenDialog supplies the immersive setup, the tag-replacing show and
 * the resume tracking.
 */
package app.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briroria.welverex.view.ViewClickHandler;
import com.qq.e.R;

public class AgreementIntroDialog extends BaseFullScreenDialog {
    public static final int DEFAULT_STATE = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_agreement_intro, container);
        view.findViewById(R.id.understand).setOnClickListener(new ViewClickHandler(this, 23));
        TextView agreementText = view.findViewById(R.id.agreementMsg);
        String s = agreementText.getText().toString().trim();
        SpannableStringBuilder spb = new SpannableStringBuilder(s);

        // The span covers trimmed-text indices 6 through 13, because the end index 14 is
        // exclusive, so eight characters. The trimmed layout string must be at least 14 characters
        // long, or setSpan throws IndexOutOfBoundsException.
        spb.setSpan(new VipAgreementLinkSpan(this), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setHighlightColor(Color.TRANSPARENT);
        agreementText.setText(spb);
        // LinkMovementMethod is what delivers taps to the ClickableSpan. The transparent highlight
        // set above keeps the tapped range from being tinted while it is pressed.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
