/*
 * Ad callback for MusicVideoDialog. On success it stores a true flag for the skin in
 * SharedPreferences, tells the dialog's listener to select the skin in SkinListDialog, and
 * dismisses the dialog. Failure and finish each show a toast.
 */
package app.dialog;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.Skin;
import ads.AdCallback;
import app.clock2.Toaster;
import app.payment.VerifyResultHandler;
import app.util.ViewFinder;

public class SkinDownloadCallback implements AdCallback {
    public final MusicVideoDialog dialog;

    public SkinDownloadCallback(MusicVideoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        MusicVideoDialog dialog = this.dialog;
        dialog.dismissPending = true;
        String skinName = dialog.musicVideoName;
        // The key joins "skin_name", the part from ViewFinder.getSkinKeyPart and the skin name.
        // For skin name "x", it is "skin_name" + part + "x".
        SPUtils.getInstance().put("skin_name" + ViewFinder.getSkinKeyPart() + skinName, true);
        if (dialog.listener != null) {
            VerifyResultHandler listener = (VerifyResultHandler) dialog.listener;
            ((SkinListDialog) listener.owner).selectSkin(listener.retryCount, (Skin) listener.payload, true);
        }
        // dismissAllowingStateLoss does not throw if the host has already saved its state.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onFailure() {
        Toaster.showToast(dialog.getString(2131820928));
    }

    @Override
    public void onFinish() {
        Toaster.showToast(dialog.getString(2131820927));
    }
}
