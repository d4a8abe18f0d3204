/*
 * Concrete drawable resource that reports the wrapped drawable's runtime class as its resource
 * class.
 */
package ui.drawable;

import android.graphics.drawable.Drawable;

public final class GenericDrawableResource extends DrawableResource<Drawable> {

    public GenericDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override
    public int getSize() {
        // Estimates 4 bytes per pixel from the intrinsic size, with a floor of 1. A drawable
        // reporting -1 for one side gives a negative product, so its size is 1.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
