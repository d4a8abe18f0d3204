/*
 * Stand-in for the QQ Connect SDK's TDialog (com.tencent.open), which no registry serves: the dialog
 * the share path shows when no QQ client can take the share. The stand-in is a plain Dialog that
 * shows the url it was given.
 */
package com.tencent.open;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class TDialog extends Dialog {
    public TDialog(Context context, String action, String url, IUiListener listener, QQToken token) {
        super(context);
        TextView text = new TextView(context);
        text.setText(url);
        setContentView(text);
    }
}
