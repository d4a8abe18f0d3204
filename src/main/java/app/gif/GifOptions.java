package app.gif;

import p2.b_2;
import p2.h_2;

/**
 * A class holding options for decoding animated GIFs.
 */
public final class GifOptions {

  /** 解码格式 */
  public static final h_2<b_2> decodeFormat =
      h_2.a("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
          b_2.PREFER_ARGB_8888);

  /** 设置是否禁用动画 */
  public static final h_2<Boolean> disableAnimation =
      h_2.a("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
