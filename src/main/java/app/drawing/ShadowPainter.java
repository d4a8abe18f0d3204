/*
 * Holds the paints, a reusable Path and the alpha variants of one shadow color used to draw
 * shadows. Each static color array is sized from its stop array and starts zero-filled.
 */
package app.drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class ShadowPainter {

    public static final float[] shadowStops = {0f, 0.5f, 1f};

    public static final int[] shadowColors = new int[shadowStops.length];

    public static final float[] gradientStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final int[] gradientColors = new int[gradientStops.length];

    public int shadowAlpha;
    public int ambientAlpha;
    public int ambientShadowAlpha;
    public final Path outlinePath = new Path();
    public Paint transparentPaint;

    // Objects used for drawing shadows.
    public final Paint shadowPaint;
    public final Paint fillPaint;
    public final Paint fillPaintCopy;

    public ShadowPainter() {
        shadowPaint = new Paint();
        // Must come after shadowPaint is created, since setShadowColor sets that paint's color.
        setShadowColor(Color.BLACK);
        transparentPaint = new Paint();
        transparentPaint.setColor(Color.TRANSPARENT);
        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaintCopy = new Paint(fillPaint);
    }

    public void setShadowColor(int color) {
        // setAlphaComponent keeps the RGB and replaces the alpha: for Color.BLACK this gives
        // 0x44000000 (68), 0x14000000 (20) and 0x00000000.
        shadowAlpha = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 68);
        ambientAlpha = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 20);
        ambientShadowAlpha = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0);
        shadowPaint.setColor(shadowAlpha);
    }
}
