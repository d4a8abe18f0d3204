/*
 * Shows the membership service agreement in a full-screen dialog. The text is read from a bundled
 * UTF-8 asset, rendered as HTML into a TextView with tappable links, and a close view is handled
 * by VipAgreementCloseClickListener.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.clock.main.view.dialog.VipAgreementCloseClickListener;

import com.blankj.utilcode.util.ConvertUtils;
import com.qq.e.R;

import java.io.InputStream;

public class VipAgreementDialog extends BaseDialog {

    public VipAgreementDialog() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = this.getDialog();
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

        this.setStyle(
                UserLoginDialog.STYLE_NO_TITLE,
                R.style.DialogFullScreen
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_vip_server_agreement, container);

        TextView textView = layout.findViewById(R.id.tv_xieyi);

        // Any failure here, such as a missing asset or a read error, is caught and printed, and
        // the TextView keeps whatever text the layout gave it.
        try {
            //获取assets资源管理器
            AssetManager assetManager = getContext().getAssets();

            //通过管理器打开文件并读取
            InputStream stream = assetManager.open("vip_service_agreement.txt");
            String string = ConvertUtils.inputStream2String(stream, "UTF-8");
            // API 24 and above take the flag-based fromHtml; older versions only have the
            // single-argument form.
            textView.setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(string));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clickable plus LinkMovementMethod lets links in the rendered HTML respond to taps.
        textView.setClickable(true);
        textView.setMovementMethod(new LinkMovementMethod());

        layout.findViewById(2131296357).setOnClickListener(new VipAgreementCloseClickListener(this));

        return layout;
    }

}
