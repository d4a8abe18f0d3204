/*
 * Drives the WeChat and QQ sign-in paths under Robolectric, with the base class's test server
 * mapping each third-party code or id to a user. The WeChat test builds the response intent that
 * WXEntryActivity receives. A good answer must set the logged-in user and start ClockActivity with
 * CLOCK_LOGIN_SUCCESS, while a denied one only finishes the activity. The QQ tests reach
 * QqEnterActivity through the main screen's dialog, either prime Tencent with one answer or leave
 * it unprimed, and check the success or failure action. UserSession.loginUser is static and shared
 * between steps.
 */
package com.briroria.welverex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.QqEnterActivity;
import com.briroria.welverex.view.wxapi.WXEntryActivity;
import com.tencent.connect.UnionInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.clock.UserSession;
import app.dialog.VipDialog;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends AccountTestBase {

    /** The SDK's response intent, built as WeChat's MMessageActV2 sends it. */
    private static Intent weChatResponse(String code, int errCode) {
        // The auth result is a SendAuth.Resp written into a Bundle by toBundle; errCode 0 with a
        // code is the success case below, and -4 with a null code is the denied one.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "none";
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        String pkg = "com.tencent.mm";
        // The intent names WXEntryActivity, so building the activity with it delivers the response
        // as its launch intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", pkg);
        // The checksum extra is computed from the same content, version and package put in the
        // extras above, so changing one of them here means changing it in both places.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, pkg));
        return intent;
    }

    /** WeChat's answer reaches WXEntryActivity, which logs in and opens the main screen. */
    @Test
    public void weChatResponseLogsIn() {
        startClock();
        // Code wx-code-1 maps to open id wx-open-id-1, and the last assertion turns that open id
        // back into the user id the session must hold.
        server.mapCredential("weixin", "wx-code-1", "wx-open-id-1");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatResponse("wx-code-1", 0)).setup().get();
        idle();
        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // can be read only once.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals("CLOCK_LOGIN_SUCCESS", next.getAction());
        assertEquals(ClockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        assertEquals(server.userId("weixin", "wx-open-id-1"), UserSession.getLoginUser().getId());

        // a denied answer logs nobody in
        UserSession.loginUser = null;
        WXEntryActivity denied = Robolectric.buildActivity(WXEntryActivity.class, weChatResponse(null, -4)).setup().get();
        idle();
        assertNull(shadowOf(denied).getNextStartedActivity());
        assertTrue(denied.isFinishing());
    }

    /**
     * The QQ package is installed before the main screen starts, so the app already sees QQ when
     * the hub dialog's container and secondary button are clicked. The intent is returned
     * unlaunched so each test builds QqEnterActivity with its own Tencent setup.
     */
    private Intent qqFromHub() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ClockActivity activity = startClock();
        VipDialog hub = openHub(activity);
        hub.clickableContainer.performClick();
        hub.secondaryButton.performClick();
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If nothing was started, the latest toast's text becomes the assertion message and shows
        // why.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), started);
        assertEquals(QqEnterActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** QQ sign-in, its union id, then the server login. */
    @Test
    public void qqSignInLogsIn() {
        Intent started = qqFromHub();
        // One answer is primed before setup(), which starts the sign-in; the cancelled test leaves
        // this call out and gets the failure path.
        Tencent.answerNextRequest();
        QqEnterActivity qq = Robolectric.buildActivity(QqEnterActivity.class, started).setup().get();
        idle();
        assertNotNull(UserSession.getLoginUser());
        // The user may be keyed by the union id or else by the open id, so the expected id is
        // looked up under both, in that order.
        Long id = server.userId("qq", UnionInfo.LOCAL_UNION_ID);
        if (id == null) {
            id = server.userId("qq", Tencent.LOCAL_OPEN_ID);
        }
        assertEquals(id, UserSession.getLoginUser().getId());
        Intent next = shadowOf(qq).getNextStartedActivity();
        assertEquals("CLOCK_LOGIN_SUCCESS", next.getAction());
    }

    /** A cancelled QQ sign-in logs nobody in and returns to the main screen with the failure. */
    @Test
    public void qqCancelledReturns() {
        Intent started = qqFromHub();
        // With no answer primed, the sign-in fails, no user is set, and the failure action goes
        // back to ClockActivity.
        QqEnterActivity qq = Robolectric.buildActivity(QqEnterActivity.class, started).setup().get();
        idle();
        assertNull(UserSession.getLoginUser());
        Intent next = shadowOf(qq).getNextStartedActivity();
        assertEquals("CLOCK_LOGIN_FAIL", next.getAction());
        assertEquals(ClockActivity.class.getName(), next.getComponent().getClassName());
    }
}
