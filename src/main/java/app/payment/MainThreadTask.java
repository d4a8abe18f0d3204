/*
 * Runs one of three UI actions on the main thread, chosen by kind: handing a verified order to the
 * order listener, starting a scale animation on a clock screen view, or showing a loaded bitmap in
 * a dialog's zoomable image view. Target and payload are untyped and cast per kind, so the caller
 * must pair them to match the kind.
 */
package app.payment;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.animation.ScaleAnimation;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.briroria.welverex.entity.PayOrder;
import com.briroria.welverex.view.ClockActivity;

import app.dialog.BitmapLoadTarget;

public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public MainThreadTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    @Override
    public final void run() {
        switch(kind) {
            case 0:
                OrderVerifier owner = (OrderVerifier) target;
                PayOrder order = (PayOrder) payload;
                // The listener is weak, so if it was collected the verified order is dropped.
                OrderListener orderListener = owner.listenerRef == null ? null : owner.listenerRef.get();
                if (orderListener != null) {
                    orderListener.onVerified(order);
                }
                break;
            case 1:
                ClockActivity activity = (ClockActivity) target;
                ScaleAnimation scaleAnimation = (ScaleAnimation) payload;
                activity.animatedView.startAnimation(scaleAnimation);
                break;
            // Every kind other than 0 and 1 takes this branch, so target must be a
            // BitmapLoadTarget and payload a Bitmap.
            default:
                BitmapLoadTarget bitmapLoadTarget = (BitmapLoadTarget) target;
                Bitmap bitmap = (Bitmap) payload;
                SubsamplingScaleImageView imageView = bitmapLoadTarget.dialog.binding.imageOriginView;
                imageView.setImage(ImageSource.cachedBitmap(bitmap));
                imageView = bitmapLoadTarget.dialog.binding.imageOriginView;
                float viewWidth = imageView.getWidth();
                float imageWidth = bitmap.getWidth();
                // These are the ratios of view size to bitmap size per axis. For example, a
                // 1080x1920 view showing a 540x1280 bitmap gives scaleX 2.0 and scaleY 1.5, and
                // the larger, 2.0, is used below.
                float scaleX = viewWidth / imageWidth;
                float viewHeight = imageView.getHeight();
                float imageHeight = bitmap.getHeight();
                float scaleY = viewHeight / imageHeight;
                // The centre is in bitmap pixel coordinates, which are the source coordinates that
                // setScaleAndCenter takes.
                float centerX = bitmap.getWidth() / 2.0f;
                float centerY = bitmap.getHeight() / 2.0f;
                PointF center = new PointF(centerX, centerY);
                // Scale so the image covers the whole view, centred.
                float scale = Math.max(scaleX, scaleY);
                imageView.setScaleAndCenter(scale, center);
                break;
        }
    }
}
