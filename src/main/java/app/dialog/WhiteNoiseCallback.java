/*
 * Ad callbacks for MusicVideoDialog2. A reward stores a true flag for the video in the default
 * SPUtils store, notifies the dialog's listener and dismisses the dialog. The other two callbacks
 * only show a toast.
 */
package app.dialog;

import ads.AdCallback;
import app.clock2.Toaster;
import app.util.ViewFinder;

import com.blankj.utilcode.util.SPUtils;
import com.qq.e.R;

public class WhiteNoiseCallback implements AdCallback {
    public final MusicVideoDialog2 dialog;

    public WhiteNoiseCallback(MusicVideoDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        // The flag is set before dismissing, so the dialog's onResume also closes it if it resumes
        // afterwards.
        dialog.pendingDismiss = true;
        final String videoName = dialog.videoName;
        // The key joins three strings with no separator, so for example tag "A" and video name
        // "rain" give "white_noiseArain".
        SPUtils.getInstance().put("white_noise" + ViewFinder.getKeyTag() + videoName, true);
        if (dialog.listener != null) {
            dialog.listener.onSelected();
        }
        // Allowing state loss lets the dismiss run even after the dialog's state has been saved.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onFinish() {
        Toaster.showToast(dialog.getString(R.string.tip_ad_loading));
    }

    @Override
    public void onFailure() {
        Toaster.showToast(dialog.getString(R.string.tip_ad_load_failed));
    }
}
