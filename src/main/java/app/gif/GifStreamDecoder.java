/*
 * Glide decoder that accepts an input stream only when animation is not disabled and the header
 * parsers report a GIF. It then reads the entire stream into memory and passes the bytes, wrapped
 * as a ByteBuffer, to the delegate decoder with the same size and options.
 */
package app.gif;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/** 动图解码器，将 {@link InputStream} 读入内存后交给 ByteBuffer 解码器 */
public class GifStreamDecoder implements ResourceDecoder<InputStream, GifDrawable> {

  public final List<ImageHeaderParser> parsers;
  public final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
  public final ArrayPool byteArrayPool;

  public GifStreamDecoder(
      List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder, ArrayPool byteArrayPool) {
    this.parsers = parsers;
    this.byteBufferDecoder = byteBufferDecoder;
    this.byteArrayPool = byteArrayPool;
  }

  @Override
  public boolean handles(InputStream source, Options options) throws IOException {
    // The option check runs first, so a request with animation disabled never reads the stream
    // header.
    return !options.get(GifOptions.disableAnimation)
        && ImageHeaderParserUtils.getType(parsers, source, byteArrayPool) == ImageHeaderParser.ImageType.GIF;
  }

  @Override
  public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options)
      throws IOException {

    byte[] data;
    int count = 0;
    ByteArrayOutputStream os = new ByteArrayOutputStream(16 * 1024);
    data = null;
    try {
      byte[] buf = new byte[16 * 1024];
      // Reads in 16 KB chunks until end of stream; a 40 KB file takes three reads of 16, 16 and 8
      // KB before read returns -1.
      while ((count = source.read(buf)) != -1) {
        os.write(buf, 0, count);
      }
      os.flush();
    } catch (IOException e) {
      // A read failure returns null, which a ResourceDecoder uses to mean no resource could be
      // decoded, instead of propagating the IOException.
      return null;
    }
    data = os.toByteArray();

    if (data != null) {
      final ByteBuffer byteBuffer = ByteBuffer.wrap(data);
      return byteBufferDecoder.decode(byteBuffer, width, height, options);
    }
    return null;
  }
}
