/*
 * Follows a logged-in user from the main screen's VIP button through the purchase screen to
 * WeChatGuideActivity, then presses the guide's two buttons. One copies "CLOCK" followed by the
 * user id to the clipboard; the other inserts a PNG into the shared MediaStore images. Login,
 * startClock and idle come from AccountTestBase.
 */
package com.briroria.welverex.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.PathUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.account.AccountTestBase;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.InPurchasingActivity;
import com.briroria.welverex.view.WeChatGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FreeVipGuideTest extends AccountTestBase {

    /**
     * The free VIP guide from the purchase screen copies "CLOCK<id>" and saves the QR image
     * to the shared pictures (Android 10 and later: MediaStore, no permission needed).
     */
    @Test
    public void guideCopiesIdAndSavesQrImage() {
        LoginUser user = loginByPhone("13800138201");
        ClockActivity clock = startClock();
        clock.findViewById(R.id.vip_view).performClick();
        InPurchasingActivity screen = Robolectric.buildActivity(InPurchasingActivity.class,
                shadowOf(clock).getNextStartedActivity()).setup().get();
        screen.binding.freeVipView.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        WeChatGuideActivity guide = Robolectric.buildActivity(WeChatGuideActivity.class, intent).setup().get();

        // Umeng page event to the stand-in
        assertTrue(com.umeng.analytics.MobclickAgent.EVENTS.contains("pageStart:free_vip_tutorial"));
        // By the code, the toPublish button does the id copy checked below.
        guide.findViewById(R.id.toPublish).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) guide.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CLOCK" + user.getId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the gallery's store for the image MediaStore hands out
        java.io.ByteArrayOutputStream image = new java.io.ByteArrayOutputStream();
        // The URI ends in id 1, the row the first insert is expected to get, so bytes written
        // through it land in image.
        shadowOf(guide.getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), image);
        // By the code, copyUserIdBtn saves the image, as the toast and insert checks below show.
        guide.findViewById(R.id.copyUserIdBtn).performClick();
        idle();
        assertEquals(guide.getString(R.string.wechat_save_successful), ShadowToast.getTextOfLatestToast());
        // The first recorded insert is the image row, with MIME type image/png.
        android.content.ContentValues row = shadowOf(guide.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", row.getAsString(android.provider.MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(image.size() > 0);
    }
}
