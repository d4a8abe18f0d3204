/*
 * Glide decoder that turns a GifDecoder into a single bitmap. handles accepts every source, and
 * decode ignores the requested size and options. It wraps the decoder's next frame in a
 * BitmapResource tied to the pool, so recycling the resource returns the bitmap there; a null
 * frame yields a null resource.
 */
package app.gif;

import android.graphics.Bitmap;

import java.io.IOException;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * 用于将 GIF 帧解码为位图资源
 */
public final class GifFrameDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
  public final BitmapPool bitmapPool;

  public GifFrameDecoder(BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  @Override public boolean handles(GifDecoder source, Options options) throws IOException {
    return true;
  }

  @Override
  public Resource<Bitmap> decode(
      GifDecoder source,
      int width,
      int height,
      Options options) throws IOException {
    return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
  }
}
