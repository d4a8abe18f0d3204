/*
 * Full-screen dialog fragment that shows the VIP agreement read from an app asset, rendered as
 * HTML with working links. The back button goes to ActionClickListener with code 28.
 * onActivityCreated only checks for a dialog and a window and changes neither.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.briroria.welverex.view.ActionClickListener;
import com.qq.e.R;

public class VipAgreementDialog extends BaseFullScreenDialog {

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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_vip_agreement, container);
        TextView content = v.findViewById(R.id.content);
        try {
            // Any failure, whether a missing asset, a read error or a null context, is caught and
            // printed, and the view keeps whatever text the layout gave it.
            String content0 = ConvertUtils.inputStream2String(getContext().getAssets().open("vip_service_agreement.txt"), "UTF-8");
            // Legacy mode separates block-level elements with blank lines. The constant requires
            // API 24 or later.
            content.setText(Html.fromHtml(content0, Html.FROM_HTML_MODE_LEGACY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LinkMovementMethod makes taps on link spans produced from the HTML open their targets.
        content.setClickable(true);
        content.setMovementMethod(new LinkMovementMethod());

        v.findViewById(R.id.btn_back).setOnClickListener(new ActionClickListener(this, 28));
        return v;
    }
}
