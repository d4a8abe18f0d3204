/*
 * Handles the photo preview's buttons. Code 0 closes PhotoPreviewDialog. Any other code rotates
 * the dialog's loaded bitmap by 90 degrees and posts a redraw, or shows a toast if no bitmap has
 * been loaded yet.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.briroria.welverex.base.BaseApplication;

import app.clock2.ToastRunnable;
import app.dispatch.DelayedRefresh;

public final class ImageClickListener implements View.OnClickListener {
    public final int action;
    public final PhotoPreviewDialog dialog;

    public ImageClickListener(PhotoPreviewDialog photoPreviewDialog, int i) {
        this.action = i;
        this.dialog = photoPreviewDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                PhotoPreviewDialog photoPreviewDialog = this.dialog;
                Bitmap bitmap = photoPreviewDialog.bitmap;
                // The bitmap is null until BitmapLoadTarget delivers it, so early taps or a failed
                // load end up here.
                if (bitmap == null) {
                    BaseApplication application = BaseApplication.instance;
                    Activity topActivity = ActivityUtils.getTopActivity();
                    // With no foreground activity the toast is skipped and the tap does nothing.
                    if (topActivity != null) {
                        topActivity.runOnUiThread(new ToastRunnable(application, "照片异常，请重新旋转"));
                    }
                    return;
                } else {
                    // Rotates about the image centre. Each tap adds 90 degrees, so four taps bring
                    // the image back to its start orientation; a 400x300 bitmap becomes 300x400.
                    photoPreviewDialog.bitmap = ImageUtils.rotate(bitmap, 90, bitmap.getWidth() / 2.0f, photoPreviewDialog.bitmap.getHeight() / 2.0f);
                    // DelayedRefresh with code 11 is posted to the preview view so it runs on the
                    // UI thread after the new bitmap is stored.
                    photoPreviewDialog.binding.imageOriginView.post(new DelayedRefresh(photoPreviewDialog, 11));
                    return;
                }
        }
    }
}
