/*
 * Plays three roles around one stored string. As a Function it turns a symbol into a glyph bitmap
 * for the font directory held in value, caching results in FontBitmaps.bitmapCache. Digits, colon,
 * dash and space are redrawn centred on a canvas the size of that font's "8" glyph so they line
 * up. As an Action it writes true to the preference key held in value. As a Predicate it matches a
 * MusicVideo whose music name equals value.
 */
package app.clock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import app.clock2.BitmapScaler;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.MusicVideo;
import com.briroria.welverex.view.StopWatchActivity;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Action;

public final class DigitBitmapLoader implements Function, Action, Predicate {
    public final String value;

    public DigitBitmapLoader(String str) {
        this.value = str;
    }

    @Override
    public Object apply(Object obj) {
        String fontAssetDir = this.value;
        String symbol = (String) obj;
        // For value "f1" and symbol "5" the key is "f1_5".
        String key = fontAssetDir + "_" + symbol;
        Map<String, Bitmap> bitmapCache = FontBitmaps.bitmapCache;
        if (bitmapCache.containsKey(key)) {
            return bitmapCache.get(key);
        }
        Bitmap result = FontBitmaps.loadGlyph(fontAssetDir, symbol);
        // 数字、冒号、横线需要工整对齐
        if (TextUtils.isDigitsOnly(symbol) || ":".equals(symbol) || "-".equals(symbol) || " ".equals(symbol)) {
            // 按照字体生成统一画布（以 "8" 的尺寸为准）
            String canvasKey = fontAssetDir + "_" + "8";
            Bitmap canvasBitmap = bitmapCache.get(canvasKey);
            // The "8" glyph is cached on first use, so later digits in the same font reuse it for
            // the canvas size.
            if (canvasBitmap == null) {
                Bitmap canvasPng = FontBitmaps.loadGlyph(fontAssetDir, "8");
                if (canvasPng != null) {
                    bitmapCache.put(canvasKey, canvasPng);
                    canvasBitmap = canvasPng;
                }
            }
            if (canvasBitmap != null) {
                if (" ".equals(symbol)) {
                    // A space ignores any loaded image and becomes a transparent bitmap of the
                    // canvas size, since a new ARGB_8888 bitmap starts fully transparent.
                    Bitmap blankCanvasBitmap = Bitmap.createBitmap(canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    bitmapCache.put(key, blankCanvasBitmap);
                    return blankCanvasBitmap;
                }
                if (result != null) {
                    // Digits and dash may fill the whole canvas (scale 0). The colon is fitted
                    // into a box shrunk by 45% per axis, e.g. a 100x160 canvas leaves 55x88.
                    float scale = 0;
                    if (":".equals(symbol)) {
                        scale = 0.45f;
                    }
                    int width = canvasBitmap.getWidth();
                    int height = canvasBitmap.getHeight();
                    Paint paint = BitmapScaler.paint;
                    float glyphWidth = result.getWidth();
                    float glyphHeight = result.getHeight();
                    // 等比缩放，使字形放入（缩小后的）画布
                    float ratio = Math.min((width - (int) (width * scale)) / glyphWidth,
                            (height - (int) (height * scale)) / glyphHeight);
                    int scaledWidth = (int) (glyphWidth * ratio);
                    int scaledHeight = (int) (glyphHeight * ratio);
                    Bitmap scaled = Bitmap.createScaledBitmap(result, scaledWidth, scaledHeight, true);
                    // createScaledBitmap returns the source itself when the size is unchanged, so
                    // the source is recycled only when a new bitmap was made.
                    if (!scaled.equals(result)) {
                        result.recycle();
                    }
                    // In the 80x160 example on a 100x160 canvas, left is 10 and top is 0.
                    float left = (width - scaledWidth) / 2.0F;
                    float top = (height - scaledHeight) / 2.0F;
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    new Canvas(result).drawBitmap(scaled, left, top, paint);
                } else {
                    // 位图为空了，返回空给调用方
                    return null;
                }
            } else {
                // Without an "8" glyph for this font nothing is cached, so every call retries the
                // load.
                return null;
            }
        }
        // 其他字符按默认读取
        bitmapCache.put(key, result);
        return result;
    }

    @Override
    public void run() {
        List<MusicVideo> musicVideos = HomePageStore.musicVideos;
        // The key is whatever string built this instance. WhiteNoiseLoader passes its per-day
        // update key as the completion action of the list download.
        SPUtils.getInstance().put(this.value, true);
    }

    @Override
    public boolean test(Object obj) {
        MusicVideo video = (MusicVideo) obj;
        int showCount = StopWatchActivity.INITIAL_VALUE;
        return this.value.equals(video.getMusicName());
    }
}
