/*
 * Glide decoder that passes an existing Drawable through unchanged. handles accepts every source;
 * decode wraps a non-null Drawable in GenericDrawableResource, returns null for null, and ignores
 * the width and height.
 */
package ui.drawable;

import android.graphics.drawable.Drawable;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder {

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        Drawable drawable = (Drawable) source;
        return true;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        Drawable drawable = (Drawable) source;
        return drawable != null ? new GenericDrawableResource(drawable) : null;
    }
}
