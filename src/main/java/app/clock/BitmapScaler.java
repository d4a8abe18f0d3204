/*
 * Wraps app.clock2.BitmapScaler.scaleToFit as a Function over Bitmap, passing Integer.MAX_VALUE as
 * the first size argument and the stored targetSize as the second.
 */
package app.clock;

import android.graphics.Bitmap;

import com.annimon.stream.function.Function;

public final class BitmapScaler implements Function {
    public final int targetSize;

    public BitmapScaler(int targetSize) {
        this.targetSize = targetSize;
    }

    @Override
    public final Object apply(Object obj) {
        return app.clock2.BitmapScaler.scaleToFit(Integer.MAX_VALUE, this.targetSize, (Bitmap) obj);
    }
}
