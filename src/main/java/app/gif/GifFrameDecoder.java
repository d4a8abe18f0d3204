package app.gif;

import android.graphics.Bitmap;

import java.io.IOException;

import p2.i_2;
import p2.k_2;

import s2.u_2;

/**
 * 用于将 GIF 帧解码为位图资源
 */
public final class GifFrameDecoder implements k_2<o2.a_2, Bitmap> {
  public final t2.d_2 bitmapPool;

  public GifFrameDecoder(t2.d_2 bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  /**
   * Accepts every source; no header or type check is made before decoding.
   */
  @Override public boolean a(o2.a_2 source, i_2 options) throws IOException {
    return true;
  }

  @Override
  public u_2<Bitmap> b(
      o2.a_2 source,
      int width,
      int height,
      i_2 options) throws IOException {
    // Width, height and options are ignored here.
    return z2.d_2.d(source.a(), bitmapPool);
  }
}
