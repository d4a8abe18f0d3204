/*
 * Glide target that receives the decoded photo for PhotoPreviewDialog. It stores the bitmap on the
 * dialog, which ImageClickListener later rotates, and then posts follow-up work to the preview
 * view.
 */
package app.dialog;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.payment.MainThreadTask;

public class BitmapLoadTarget extends CustomTarget {
    public final PhotoPreviewDialog dialog;

    public BitmapLoadTarget(PhotoPreviewDialog photoPreviewDialog) {
        this.dialog = photoPreviewDialog;
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        // Stored on the dialog first, so the rotate action no longer sees a null bitmap.
        this.dialog.bitmap = bitmap;
        // Posting to the view's queue runs the MainThreadTask with code 2 on the UI thread, after
        // the bitmap field is set.
        this.dialog.binding.imageOriginView.post(new MainThreadTask(this, bitmap, 2));
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
