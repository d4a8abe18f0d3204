package app.gif;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import p2.i_2;
import p2.k_2;

import s2.u_2;

/** 动图解码器，将 {@link InputStream} 读入内存后交给 ByteBuffer 解码器 */
public class GifStreamDecoder implements k_2<InputStream, GifDrawable> {

  public final List<ImageHeaderParser> parsers;
  public final k_2<ByteBuffer, GifDrawable> byteBufferDecoder;
  public final t2.b_2 byteArrayPool;

  public GifStreamDecoder(
      List<ImageHeaderParser> parsers, k_2<ByteBuffer, GifDrawable> byteBufferDecoder, t2.b_2 byteArrayPool) {
    this.parsers = parsers;
    this.byteBufferDecoder = byteBufferDecoder;
    this.byteArrayPool = byteArrayPool;
  }

  @Override
  public boolean a(InputStream source, i_2 options) throws IOException {
    // Declines when animation is disabled in options; otherwise accepts only when the reported
    // image type is GIF.
    return !options.c(GifOptions.disableAnimation)
        && com.bumptech.glide.load.a_2.b(parsers, source, byteArrayPool) == ImageHeaderParser.ImageType.GIF;
  }

  @Override
  public u_2<GifDrawable> b(InputStream source, int width, int height, i_2 options)
      throws IOException {

    byte[] data;
    int count = 0;
    // The whole stream is buffered in memory, read 16 * 1024 = 16384 bytes at a time.
    ByteArrayOutputStream os = new ByteArrayOutputStream(16 * 1024);
    data = null;
    try {
      byte[] buf = new byte[16 * 1024];
      while ((count = source.read(buf)) != -1) {
        os.write(buf, 0, count);
      }
      os.flush();
    } catch (IOException e) {
      return null;
    }
    data = os.toByteArray();

    if (data != null) {
      // wrap shares the array without copying it.
      final ByteBuffer byteBuffer = ByteBuffer.wrap(data);
      return byteBufferDecoder.b(byteBuffer, width, height, options);
    }
    return null;
  }
}
