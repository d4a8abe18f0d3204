/*
 * Shares a link to the app into a WeChat chat or the timeline through the WeChat SDK.
 * shareToWeChat checks that WeChat is installed, then builds a webpage message with a title,
 * description and launcher-icon thumbnail from createThumbnail, and sends it. A missing client, a
 * refused send or any exception each lead to a toast through Toaster. createThumbnail uses
 * compressToJpeg and returns null when it cannot produce bytes under 32 KB; the message is then
 * sent without a thumbnail.
 */
package app.clock2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.briroria.welverex.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

public final class WeChatShare {

    /**
     * 分享应用链接到微信
     */
    public static void shareToWeChat(Context context, boolean isWeChatTimeline) {
        try {
            IWXAPI api = WxApiHolder.getApi();

            if (!api.isWXAppInstalled()) {
                Toaster.showToast(context.getString(R.string.text_no_wxtitle));
                return;
            }

            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = "https://clockapp.example/clock/";
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = "桌面时钟";
            msg.description = "简约好用的桌面时钟，支持数字、模拟、翻页、文字多种表盘，内置闹钟、秒表、倒计时与悬浮时钟，帮你高效掌控时间。";

            msg.thumbData = createThumbnail(context);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds keeps transaction ids distinct between shares.
            req.transaction = "app" + System.currentTimeMillis();
            req.message = msg;
            // true sends to the timeline, false to a single chat session.
            req.scene = isWeChatTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            boolean result = api.sendReq(req);

            if (!result) {
                Toaster.showToast(context.getString(R.string.share_failed));
            }
        } catch (Exception ignored) {
            Toaster.showToast(context.getString(R.string.share_failed));
        }
    }

    /**
     * Returns null when compress reports failure; the stream is closed in finally on both paths.
     */
    public static byte[] compressToJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            if (!success) {
                return null;
            }
            return baos.toByteArray();
        } finally {
            try {
                baos.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 创建缩略图
     */
    public static byte[] createThumbnail(Context context) {
        Bitmap originalBitmap = null;
        Bitmap scaledBitmap = null;

        try {
            originalBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            if (originalBitmap == null) {
                return null;
            }

            // The fixed 150x150 size ignores the icon's aspect ratio.
            scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, 150, 150, true);

            byte[] compressedData = compressToJpeg(scaledBitmap, 80);
            // 32 * 1024 is 32768 bytes. If quality 80 reaches that size, one retry at quality 60
            // is made, and a result still at or above it returns null below.
            if (compressedData != null && compressedData.length >= 32 * 1024) {
                compressedData = compressToJpeg(scaledBitmap, 60);
            }

            if (compressedData != null && compressedData.length < 32 * 1024) {
                return compressedData;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            // createScaledBitmap may return the source bitmap itself when the size already
            // matches, so this check keeps the same bitmap from being recycled twice.
            if (scaledBitmap != null && scaledBitmap != originalBitmap) {
                scaledBitmap.recycle();
            }
            if (originalBitmap != null) {
                // Recycling here runs on every path, including the early returns, since the
                // thumbnail has already been copied out as bytes.
                originalBitmap.recycle();
            }
        }
    }
}
