/*
 * Shows the share sheet as a transparent full-screen dialog. Each option view gets one of two
 * click-listener classes carrying an index, and the root view doubles as the outside area. The
 * window background is cleared, so only the layout's own drawing shows.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.qq.e.R;

/**
 * Share-the-app sheet: WeChat friend or moments, QQ, copying the link, or the system chooser.
 * Every option closes the sheet once it has run.
 */
public class OptionsDialogFragment extends BaseFullScreenDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the transparent full-screen style, unlike the confirm and privacy dialogs; like
        // them, it must be set before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenTransparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_app, container, false);
        view.findViewById(R.id.iv_share_close).setOnClickListener(new ShareClickListener(this, 0));
        view.findViewById(R.id.tv_share_moments).setOnClickListener(new ShareClickListener(this, 1));
        view.findViewById(R.id.tv_share_more).setOnClickListener(new ShareClickListener(this, 2));
        // Indexes restart at 0 for this second listener class, so an action is identified by class
        // and index together: ShareOptionClickListener 0 is not ShareClickListener 0.
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(new ShareOptionClickListener(this, 0));
        view.findViewById(R.id.tv_share_qq).setOnClickListener(new ShareOptionClickListener(this, 1));
        view.findViewById(R.id.tv_share_link).setOnClickListener(new ShareOptionClickListener(this, 2));
        // A tap outside the options closes the sheet.
        view.setOnClickListener(new ShareClickListener(this, 0));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns early when the fragment is not shown as a dialog, since there is then no window
        // to change.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
