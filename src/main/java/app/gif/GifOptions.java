package app.gif;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/**
 * A class holding options for decoding animated GIFs.
 */
public final class GifOptions {

  /** 解码格式 */
  public static final Option<DecodeFormat> decodeFormat =
      Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
          DecodeFormat.PREFER_ARGB_8888);

  /** 设置是否禁用动画 */
  public static final Option<Boolean> disableAnimation =
      Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
