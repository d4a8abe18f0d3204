package ui.drawable;

import android.graphics.drawable.Drawable;

import java.io.IOException;

import p2.i_2;
import p2.k_2;

import s2.u_2;

public class DrawableDecoder implements k_2 {

    @Override
    public boolean a(Object source, i_2 options) throws IOException {
        Drawable drawable = (Drawable) source;
        // Accepts every source; a non-Drawable fails the cast above with ClassCastException.
        return true;
    }

    @Override
    public u_2 b(Object source, int width, int height, i_2 options) throws IOException {
        Drawable drawable = (Drawable) source;
        // Size and options are ignored; a null source yields null.
        return drawable != null ? new GenericDrawableResource(drawable) : null;
    }
}
