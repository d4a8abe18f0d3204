/*
 * More share option click actions, chosen by an action code. Code 0 calls
 * WeChatShare.shareToWeChat with false. Code 1 opens QqShareProxyActivity. Any other code copies
 * the share link to the clipboard. Every branch dismisses OptionsDialogFragment afterwards,
 * whether or not the action worked.
 */
package app.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.clock2.Toaster;
import app.clock2.WeChatShare;

import com.briroria.welverex.R;
import com.briroria.welverex.view.qqapi.QqShareProxyActivity;

public final class ShareOptionClickListener implements View.OnClickListener {
    public final int action;
    public final OptionsDialogFragment dialog;

    public ShareOptionClickListener(OptionsDialogFragment optionsDialogFragment, int i) {
        this.action = i;
        this.dialog = optionsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                OptionsDialogFragment optionsDialogFragment = this.dialog;
                WeChatShare.shareToWeChat(optionsDialogFragment.requireContext(), false);
                optionsDialogFragment.dismiss();
                return;
            case 1:
                OptionsDialogFragment optionsDialogFragment2 = this.dialog;
                // requireContext throws if the fragment is no longer attached, so this runs only
                // while the dialog is shown.
                Context requireContext = optionsDialogFragment2.requireContext();
                try {
                    int defaultValue = QqShareProxyActivity.DEFAULT_FLAGS;
                    Intent intent = new Intent(requireContext, QqShareProxyActivity.class);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Android requires it when an
                    // activity is started from a context that is not an Activity.
                    if (!(requireContext instanceof Activity)) {
                        intent.addFlags(268435456);
                    }
                    requireContext.startActivity(intent);
                } catch (Exception e) {
                    // Any failure to open the proxy activity shows a specific failure toast, and
                    // the dialog still closes.
                    Toaster.showToast(requireContext.getString(R.string.toast_qq_share_fail));
                }
                optionsDialogFragment2.dismiss();
                return;
            default:
                OptionsDialogFragment optionsDialogFragment3 = this.dialog;
                Context requireContext2 = optionsDialogFragment3.requireContext();
                try {
                    // getSystemService can return null, and that case shows the generic
                    // share-failed toast.
                    ClipboardManager clipboardManager = (ClipboardManager) requireContext2.getSystemService("clipboard");
                    if (clipboardManager == null) {
                        Toaster.showToast(requireContext2.getString(R.string.toast_share_fail));
                    } else {
                        // The link is copied as a plain-text clip labelled share_link, then a
                        // copied-to-clipboard toast confirms it.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("share_link", "https://app.example/clock/"));
                        Toaster.showToast(requireContext2.getString(R.string.toast_copy_to_clipboard));
                    }
                } catch (Exception e) {
                    Toaster.showToast(requireContext2.getString(R.string.toast_share_fail));
                }
                optionsDialogFragment3.dismiss();
                return;
        }
    }
}
