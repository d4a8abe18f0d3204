package app.clock;

import android.graphics.Bitmap;

import app.clock2.BitmapUtil;

public final class BitmapScaler implements i2.a_2 {
    public final int targetSize;

    public BitmapScaler(int targetSize) {
        this.targetSize = targetSize;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a Bitmap, or the cast throws ClassCastException.
        return BitmapUtil.scaleToFit(Integer.MAX_VALUE, this.targetSize, (Bitmap) obj);
    }
}
