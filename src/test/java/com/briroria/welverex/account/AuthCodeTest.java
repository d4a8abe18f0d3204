/*
 * Tests login by a six-digit auth code passed between devices. One test logs in by phone,
 * generates a code from the purchase screen, reads it back from the server, then wipes the saved
 * user and device id so that the same app acts as a second device and enters the code in
 * AuthCodeDialog. enter fills the six one-character fields in order and idles, and the assertions
 * after it rely on the dialog having submitted by then. Another test shows that three wrong codes
 * end the attempt.
 */
package com.briroria.welverex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.InPurchasingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.clock.UserSession;
import app.dialog.AuthCodeDialog;
import app.dialog.VerifyCodeDialog;
import app.dialog.VipDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthCodeTest extends AccountTestBase {

    private AuthCodeDialog openAuthCodeLogin() {
        ClockActivity activity = startClock();
        VipDialog hub = openHub(activity);
        // clickableContainer ticks the agreement box; without it the tvDaily option opens nothing.
        hub.clickableContainer.performClick();
        hub.getView().findViewById(R.id.tvDaily).performClick();
        idle();
        return (AuthCodeDialog) activity.getSupportFragmentManager().findFragmentByTag("AuthCodeLoginDialog");
    }

    private static void enter(AuthCodeDialog dialog, String code) {
        for (int i = 0; i < 6; i++) {
            // One character per field, so the code must have at least six characters.
            dialog.codeFields[i].setText(code.substring(i, i + 1));
        }
        idle();
    }

    /** A logged-in device shows a code with its countdown; another device logs in with it. */
    @Test
    public void generateOnOneDeviceLogInOnAnother() {
        LoginUser owner = loginByPhone("13800138002");
        ClockActivity clock = startClock();
        clock.findViewById(R.id.vip_view).performClick();
        Intent purchase = shadowOf(clock).getNextStartedActivity();
        InPurchasingActivity screen = Robolectric.buildActivity(InPurchasingActivity.class, purchase).setup().get();
        idle();
        screen.binding.authCodeView.performClick();
        // Generation is asynchronous; the wait ends when the server has issued a code for the
        // owner.
        waitFor(() -> server.lastAuthCode(owner.getId()) != null);
        idle();
        VerifyCodeDialog shown = (VerifyCodeDialog) screen.getSupportFragmentManager().findFragmentByTag("AuthCodeGenerateDialog");
        String code = server.lastAuthCode(owner.getId());
        assertNotNull(code);
        // The title splits the code after its third digit, so "123456" shows as "123 456".
        assertEquals(code.substring(0, 3) + " " + code.substring(3), shown.titleView.getText().toString());
        assertNotNull(shown.countDownTimer);
        assertFalse(shown.countdownView.getText().toString().isEmpty());

        // the other device: no user
        UserSession.loginUser = null;
        SPUtils.getInstance().remove("login_user");
        app.core.DeviceInfo.deviceUuid = null;
        SPUtils.getInstance("com.briroria.welverex").remove("KEY_DEVICE_UUID");
        AuthCodeDialog login = openAuthCodeLogin();
        // The wrong code always differs from the issued one, even when the server issued 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        enter(login, wrong);
        assertEquals("授权码无效或已过期", ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getLoginUser());
        // A failed entry empties the fields for the next try.
        assertEquals("", login.codeFields[0].getText().toString());
        enter(login, code);
        // The new device is now logged in as the code's owner.
        assertEquals(owner.getId(), UserSession.getLoginUser().getId());
        assertFalse(login.isAdded());
    }

    /** The third failed code takes the expired path and closes the dialog. */
    @Test
    public void thirdFailureTakesTheExpiredPath() {
        AuthCodeDialog login = openAuthCodeLogin();
        // The first two failures keep the dialog open; the third shows the expiry message and
        // closes it.
        enter(login, "000001");
        enter(login, "000002");
        assertTrue(login.isAdded());
        enter(login, "000003");
        assertEquals("授权码已失效，请重新生成", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isAdded());
        assertNull(UserSession.getLoginUser());
    }
}
