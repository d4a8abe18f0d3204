/*
 * Scales bitmaps to fit inside a target box without distorting them, and provides a shared Paint
 * with anti-aliasing, filtering and dithering on.
 */
package app.clock2;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class BitmapScaler {

    public static final Paint paint = new Paint();

    static {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    /**
     * 将输入位图按比例适配到目标尺寸（不变形）。
     *
     * @param width    目标宽度（像素）
     * @param height   目标高度（像素）
     * @param bitmapIn 原始位图
     * @return 缩放后的位图
     */

    public static Bitmap scaleToFit(int width, int height, Bitmap bitmapIn) {
        float scaleWidth = (float) width / bitmapIn.getWidth();
        float scaleHeight = (float) height / bitmapIn.getHeight();
        // The smaller ratio is used so both sides fit. For a 400x200 bitmap into 100x100, the
        // ratios are 0.25 and 0.5, the factor is 0.25, and the output is 100x50.
        float scaleFactor = Math.min(scaleWidth, scaleHeight);
        return Bitmap.createScaledBitmap(bitmapIn, (int) (bitmapIn.getWidth() * scaleFactor), (int) (bitmapIn.getHeight() * scaleFactor), true);
    }

}
