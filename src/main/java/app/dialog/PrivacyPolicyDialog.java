/*
 * Shows the privacy policy in a full-screen dialog. onCreateView picks one of two bundled asset
 * files by the channel id and reads it as UTF-8. It renders the file as HTML into the msgText
 * field and makes its links tappable. The back button is wired to ActionClickListener with this
 * dialog and an action code.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.briroria.welverex.view.ActionClickListener;
import com.qq.e.R;

import java.io.InputStream;

import app.core.DeviceInfo;

/**
 * 隐私政策对话框
 */
public class PrivacyPolicyDialog extends BaseFullScreenDialog {
    public static final int DEFAULT_MODE = 0;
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

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.privacy_policy_dialog, container);

        EditText textView = root.findViewById(R.id.msgText);
        try {
            AssetManager assets = getContext().getAssets();
            InputStream stream;
            // One named channel gets its own policy file; every other channel, including a null
            // id, uses the default file.
            if ("oppo".equals(DeviceInfo.getChannelId())) {
                stream = assets.open("clock_qucheng_privacy_policy_chinese.txt");
            } else {
                stream = assets.open("clock_privacy_policy_chinese.txt");
            }
            String privacyText = ConvertUtils.inputStream2String(stream, "UTF-8");
            textView.setText(Html.fromHtml(privacyText, Html.FROM_HTML_MODE_LEGACY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setClickable(true);
        // The movement method is what makes links from the HTML respond to taps.
        textView.setMovementMethod(new LinkMovementMethod());

        root.findViewById(R.id.back_btn).setOnClickListener(new ActionClickListener(this, 21));
        return root;
    }
}
