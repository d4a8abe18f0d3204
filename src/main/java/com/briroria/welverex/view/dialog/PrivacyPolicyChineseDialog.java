/*
 * Displays the Chinese privacy policy in a full-screen dialog. onCreateView picks one of two asset
 * text files by ROM name, reads it as UTF-8, parses it as HTML into the EditText and makes its
 * links tappable; a close view dismisses the dialog. Any failure opening, reading or parsing is
 * caught and printed. The text view then keeps its layout content, and the link handling and close
 * button are still set up.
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
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.clock.core.common.util.RomUtils2;

import com.blankj.utilcode.util.ConvertUtils;
import com.qq.e.R;

import java.io.InputStream;

/**
 * 中文隐私政策条款
 */
public class PrivacyPolicyChineseDialog extends BaseDialog {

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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(2131492947, container);

        // The lookup is not checked; a missing view gives a NullPointerException at the setText or
        // setClickable calls.
        EditText read = layout.findViewById(2131297016);
        try {
            InputStream inputStream;
            AssetManager am = getContext().getAssets();
            // The string literal comes first in the comparison, so a null ROM name is not a match
            // and opens the default file.
            if ("oppo".equals(RomUtils2.getRomName())) {
                inputStream = am.open("clock_qucheng_privacy_policy_chinese.txt");
            } else {
                inputStream = am.open("clock_privacy_policy_chinese.txt");
            }

            // Reads the whole asset into one string before any parsing.
            String text = ConvertUtils.inputStream2String(inputStream, "UTF-8");
            // On API 24 and up, the two-argument fromHtml with FROM_HTML_MODE_LEGACY is used.
            // Older versions only have the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                read.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                read.setText(Html.fromHtml(text));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Making the view clickable and giving it a LinkMovementMethod lets anchors from the
        // parsed HTML respond to taps.
        read.setClickable(true);
        read.setMovementMethod(new LinkMovementMethod());

        layout.findViewById(2131296357).setOnClickListener(view -> {
            this.dismiss();
        });

        return layout;
    }
}
