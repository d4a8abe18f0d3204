/*
 * Full-screen dialog that shows the user service agreement. It reads a bundled text asset, renders
 * it as HTML with clickable links, and wires a close button.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.view.ActionClickListener;

public class ServiceAgreementDialog extends BaseFullScreenDialog {
    public static final int DEFAULT_STYLE = 0;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is DialogFragment.STYLE_NO_TITLE, paired with a full-screen theme.
        setStyle(1, com.qq.e.R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return onCreateView(layoutInflater, viewGroup);
    }

    private View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.dialog_service_agreement, viewGroup);
        TextView textView = (TextView) inflate.findViewById(R.id.textContent);
        try {
            // The asset is read as UTF-8 and parsed as HTML. Mode 0 is Html.FROM_HTML_MODE_LEGACY.
            textView.setText(Html.fromHtml(ConvertUtils.inputStream2String(getContext().getAssets().open("clock_user_service.txt"), "UTF-8"), 0));
        } catch (Exception e) {
            // If the asset cannot be read or parsed, the error is only logged and the text view
            // keeps whatever the layout gave it.
            e.printStackTrace();
        }
        textView.setClickable(true);
        // LinkMovementMethod makes links in the rendered HTML respond to taps.
        textView.setMovementMethod(new LinkMovementMethod());
        // The close button is handled by the view package's ActionClickListener with code 25.
        inflate.findViewById(R.id.btnClose).setOnClickListener(new ActionClickListener(this, 25));
        return inflate;
    }
}
