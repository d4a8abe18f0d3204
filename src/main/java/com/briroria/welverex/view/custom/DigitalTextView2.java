/*
 * Draws a string as a row of bitmaps rather than as font text. onDraw splits the text into names
 * from FontBitmaps.glyphFileNames, maps each name through a DigitBitmapLoader built from the
 * typeface, keeps only results that pass ActionConsumer.FILTER, brings them to one height, joins
 * them with fixed spacing and scales the strip into the padded box before placing it by gravity.
 * The setters store text, color, padding or gravity and request a redraw only when the value
 * changes. The color is applied as a filter on the shared paint when the strip is drawn.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import app.clock.DigitBitmapLoader;
import app.clock.FontBitmaps;
import app.dispatch.ActionConsumer;
import app.clock2.BitmapScaler;

import com.blankj.utilcode.util.SizeUtils;

import com.annimon.stream.iterator.LazyIterator;

import com.annimon.stream.operator.ObjMap;
import com.annimon.stream.operator.ObjFilter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class DigitalTextView2 extends View {

    /**
     * Starts transparent, so a first setTextColor(Color.TRANSPARENT) returns early and leaves the
     * paint without a color filter.
     */
    public int textColor = Color.TRANSPARENT;
    public String text = "";
    public final Paint paint = new Paint();
    public int padding = 0;
    /**
     * Passed to DigitBitmapLoader on every draw; "system_font" makes onDraw draw nothing, and four
     * other names widen the glyph spacing.
     */
    public String typeface;
    public int gravity = Gravity.CENTER;

    public DigitalTextView2(Context context) {
        super(context);
        initPaint();
    }

    public DigitalTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DigitalTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    public String getText() {
        return text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if ("system_font".equals(typeface)) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The text box is the view minus padding on both sides: a 300x120 view with padding 10
        // gives 280x100. A box of zero or less draws nothing.
        width = getWidth() - 2 * padding;
        height = getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            return;
        }
        Map<String, Bitmap> bitmapCache = FontBitmaps.bitmapCache;
        // Split the text into known glyph names, skipping characters that have no glyph
        ArrayList tokens = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            Set<String> glyphNames = FontBitmaps.glyphFileNames.keySet();
            int index = 0;
            while (index < text.length()) {
                boolean matched = false;
                // Names are tried in the set's iteration order and the first one that starts at
                // index wins, so a shorter name can be taken before a longer one; the matched flag
                // ends the scan on the following turn.
                for (String name : glyphNames) {
                    if (matched) {
                        break;
                    }
                    if (text.startsWith(name, index)) {
                        tokens.add(name);
                        index += name.length();
                        matched = true;
                    }
                }
                // A character that begins no glyph name is skipped one position at a time, so, for
                // example, a colon in "12:30" is dropped if no name starts with it.
                if (!matched) {
                    index++;
                }
            }
        }
        tokens.toString();
        ArrayList glyphBitmaps;
        if (tokens.size() == 0) {
            glyphBitmaps = new ArrayList<>();
        } else {
            // Tokens go through the loader and then the filter lazily, one per hasNext/next pair,
            // so loadedBitmaps can be shorter than tokens.
            LazyIterator tokenSource = new LazyIterator<>(tokens);
            DigitBitmapLoader loader = new DigitBitmapLoader(typeface);
            ObjMap loaded = new ObjMap<>(tokenSource, loader);
            ObjFilter found = new ObjFilter<>(loaded, ActionConsumer.FILTER);
            ArrayList loadedBitmaps = new ArrayList<>();
            while (found.hasNext()) {
                loadedBitmaps.add(found.next());
            }
            int maxHeight = 0;
            for (Bitmap bitmap : (ArrayList<Bitmap>) loadedBitmaps) {
                maxHeight = Math.max(maxHeight, bitmap.getHeight());
            }
            // Bring every glyph to the height of the tallest one
            LazyIterator bitmapSource = new LazyIterator<>(loadedBitmaps);
            app.clock.BitmapScaler heightMapper = new app.clock.BitmapScaler(maxHeight);
            ObjMap resized = new ObjMap<>(bitmapSource, heightMapper);
            glyphBitmaps = new ArrayList<>();
            while (resized.hasNext()) {
                glyphBitmaps.add(resized.next());
            }
        }

        Bitmap textBitmap;
        if (glyphBitmaps.size() == 0) {
            textBitmap = null;
        } else {
            // Spacing is 5 dp in pixels, or 30 dp for the four typefaces listed below.
            int spacing = SizeUtils.dp2px(5.0F);
            if ("chinese_ink".equals(typeface) || "pixel_second".equals(typeface) || "sj_hei_one".equals(typeface)
                    || "sj_hei_two".equals(typeface)) {
                spacing = SizeUtils.dp2px(30.0F);
            }
            int totalWidth = 0;
            int maxHeight = 0;
            for (int i = 0; i < glyphBitmaps.size(); i++) {
                Bitmap glyph = (Bitmap) glyphBitmaps.get(i);
                // Spacing is added only between glyphs: three glyphs 40 px wide with 14 px spacing
                // give 40+14+40+14+40 = 148 px.
                totalWidth = glyph.getWidth() + totalWidth;
                if (i != glyphBitmaps.size() - 1) {
                    totalWidth += spacing;
                }
                maxHeight = Math.max(maxHeight, glyph.getHeight());
            }
            // Join the glyphs side by side into one bitmap
            Bitmap joined = Bitmap.createBitmap(totalWidth, maxHeight, Bitmap.Config.ARGB_8888);
            Canvas joinedCanvas = new Canvas(joined);
            float left = 0.0F;
            for (int i = 0; i < glyphBitmaps.size(); i++) {
                Bitmap glyph = (Bitmap) glyphBitmaps.get(i);
                // Each glyph is drawn from the top edge; the strip is as tall as the tallest
                // glyph.
                joinedCanvas.drawBitmap(glyph, left, 0.0F, new Paint());
                left += (float) glyph.getWidth();
                if (i != glyphBitmaps.size() - 1) {
                    left += (float) spacing;
                }
            }
            // The joined strip is scaled against the padded box; a null result ends the draw
            // below.
            textBitmap = BitmapScaler.scaleToFit(width, height, joined);
        }
        if (textBitmap == null) {
            return;
        }

        float x = 0;
        float y = 0;
        // CENTER centers on both axes; LEFT and START center only vertically and keep x at 0. Any
        // other gravity leaves both at 0. Example: box height 100, bitmap 60, padding 10 gives y =
        // 10 + 20 = 30.
        switch (gravity) {
            case Gravity.LEFT:
                y = padding + (height - textBitmap.getHeight()) / 2.0F;
                break;
            case Gravity.START:
                y = padding + (height - textBitmap.getHeight()) / 2.0F;
                break;
            case Gravity.CENTER:
                x = padding + (width - textBitmap.getWidth()) / 2.0F;
                y = padding + (height - textBitmap.getHeight()) / 2.0F;
                break;
        }
        // The paint carries the SRC_ATOP filter from setTextColor, so glyph pixels take the text
        // color while keeping their own alpha.
        canvas.drawBitmap(textBitmap, x, y, paint);
    }

    public void setGravity(int gravity) {
        if (this.gravity == gravity) {
            return;
        }
        this.gravity = gravity;
        invalidate();
    }

    /**
     * Pads to three digits: 5 gives "005", 42 gives "042", 123 stays "123".
     */
    public void setMillisecondText(int time) {
        if (time < 10) {
            setText("00" + time);
        } else if (10 <= time && time <= 99) {
            setText("0" + time);
        } else {
            setText("" + time);
        }
    }

    /**
     * Pads to two digits: 7 gives "07", 15 stays "15".
     */
    public void setText(int time) {
        if (time < 10) {
            setText("0" + time);
        } else {
            setText(String.valueOf(time));
        }
    }

    public void setText(String text) {
        // Null or empty becomes "", other text is lowercased, and an unchanged value skips the
        // redraw.
        String dest = TextUtils.isEmpty(text) ? "" : text.toLowerCase();
        if (this.text.equals(dest)) {
            return;
        }
        this.text = dest;
        invalidate();
    }

    public void setTextColor(int color) {
        if (this.textColor == color) {
            return;
        }
        this.textColor = color;
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    public void setTextPadding(int textPadding) {
        // Negative padding is ignored, as is a repeat of the current value.
        if (textPadding < 0 || this.padding == textPadding) {
            return;
        }
        this.padding = textPadding;
        invalidate();
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }
}
