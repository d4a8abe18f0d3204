/*
 * Runs once after the crop page's first layout. It reloads rectangle n from g and hands it to view
 * d. When d.f is set, it rewrites d's matrix so f covers n and is centered in it, stores that fit
 * scale in e, and stores a scale cap in d.
 */
package avatar;

import android.view.ViewTreeObserver;

import com.tencent.connect.avatar.ImageActivity;
import com.tencent.connect.avatar.c_2;

public class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** 所属的裁剪页面 */
    public final ImageActivity activity;

    public CropLayoutListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ImageActivity qZoneImageCropper = activity;
        ViewTreeObserver vto = qZoneImageCropper.q.getViewTreeObserver();
        // Unregistering first makes this a one-shot setup; otherwise every later layout pass would
        // reset the matrix again.
        vto.removeGlobalOnLayoutListener(this);
        qZoneImageCropper.n = qZoneImageCropper.g.a();
        qZoneImageCropper = activity;
        c_2 zoomView = qZoneImageCropper.d;
        zoomView.n = activity.n;
        if (zoomView.f != null) {
            // 让图片铺满裁剪区域并居中，同时确定最大缩放比例
            float[] value = new float[9];
            zoomView.a.getValues(value);
            // The larger ratio makes f cover n on both axes. For n 400×300 and f 800×400, max(0.5,
            // 0.75) = 0.75, so f is drawn 600×300 and h = n.left − (600 − 400)/2 = n.left − 100.
            float scale = Math.max(((float) zoomView.n.width()) / ((float) zoomView.f.getWidth()), ((float) zoomView.n.height()) / ((float) zoomView.f.getHeight()));
            zoomView.h = ((float) zoomView.n.left) - ((((float) zoomView.f.getWidth()) * scale) - ((float) zoomView.n.width())) / 2.0f;
            float posY = ((float) zoomView.n.top) - ((((float) zoomView.f.getHeight()) * scale) - ((float) zoomView.n.height())) / 2.0f;
            // In the 3×3 matrix, indices 2 and 5 are the X and Y translation and 0 and 4 the X and
            // Y scale; the other entries keep their values from a.
            value[2] = zoomView.h;
            value[5] = posY;
            value[4] = scale;
            value[0] = scale;
            zoomView.a.setValues(value);
            // The cap is the scale at which f's larger side reaches 2048 (800×400 gives 2.56),
            // raised below to the fit scale so that d never ends up under e.
            zoomView.d = Math.min(2048.0f / ((float) zoomView.f.getWidth()), 2048.0f / ((float) zoomView.f.getHeight()));
            zoomView.e = scale;
            if (zoomView.d < zoomView.e) {
                zoomView.d = scale;
            }
            zoomView.setImageMatrix(zoomView.a);
        }
    }
}
