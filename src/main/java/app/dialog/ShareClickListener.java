/*
 * Click actions for the share options dialog, chosen by an action code. Code 0 closes the dialog.
 * Code 1 calls WeChatShare.shareToWeChat with true. Any other code opens the system share chooser
 * with a text message. Every path ends by dismissing the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.briroria.welverex.R;

import app.clock2.Toaster;
import app.clock2.WeChatShare;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    public final OptionsDialogFragment dialog;

    public ShareClickListener(OptionsDialogFragment optionsDialogFragment, int i) {
        this.action = i;
        this.dialog = optionsDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                OptionsDialogFragment optionsDialogFragment = this.dialog;
                // Passes true, while ShareOptionClickListener code 0 passes false, so the two
                // buttons call the same helper with different flags.
                WeChatShare.shareToWeChat(optionsDialogFragment.requireContext(), true);
                optionsDialogFragment.dismiss();
                return;
            default:
                OptionsDialogFragment optionsDialogFragment2 = this.dialog;
                Context requireContext = optionsDialogFragment2.requireContext();
                try {
                    Intent intent = new Intent();
                    // ACTION_SEND with a text/plain type lets any app that accepts plain text
                    // receive the message.
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", "简约好用的桌面时钟，支持数字、模拟、翻页、文字多种表盘，内置闹钟、秒表、倒计时与悬浮时钟，帮你高效掌控时间。https://app.example/clock/");
                    intent.setType("text/plain");
                    // A chooser is used so the user picks the target app; its title comes from
                    // picker_share_tips.
                    requireContext.startActivity(Intent.createChooser(intent, requireContext.getString(R.string.picker_share_tips)));
                } catch (Exception e) {
                    // Failure to start an activity, for example when no app can handle the intent,
                    // shows the share-failed toast instead of crashing.
                    Toaster.showToast(requireContext.getString(R.string.toast_share_fail));
                }
                // Dismissal happens after the attempt whether or not it succeeded.
                optionsDialogFragment2.dismiss();
                return;
        }
    }
}
