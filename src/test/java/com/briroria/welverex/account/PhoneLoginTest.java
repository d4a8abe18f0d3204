/*
 * Walks the phone login from the hub on the main screen: tvPurchase opens LoginDialog as a child
 * of the hub, and the code button asks the server for an SMS code and starts the resend timer. A
 * wrong code fails with a toast and leaves nobody logged in; the issued code logs in. A successful
 * login saves the user to preferences, closes the hub, and makes the VIP entry lead to the
 * purchase screen.
 */
package com.briroria.welverex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.view.ClockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.clock.UserSession;
import app.dialog.LoginDialog;
import app.dialog.VipDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends AccountTestBase {
    private static final String PHONE = "13800138001";

    /** SMS code from the server, a wrong code fails, the right one logs in and saves the user. */
    @Test
    public void phoneLoginWithTheIssuedSmsCode() {
        ClockActivity activity = startClock();
        VipDialog hub = openHub(activity);
        hub.getView().findViewById(R.id.tvPurchase).performClick();
        idle();
        // The phone dialog belongs to the hub's child fragment manager, not the activity's.
        LoginDialog phone = (LoginDialog) hub.getChildFragmentManager().findFragmentByTag("PhoneLoginDialog");
        assertNotNull(phone);

        phone.binding.etPhone.setText(PHONE);
        phone.binding.codeButton.performClick();
        idle();
        String code = server.lastSmsCode(PHONE);
        assertNotNull(code);
        // While the timer runs the code button is not clickable, so no second code is requested
        // during the countdown.
        assertTrue(phone.codeTimer.running);
        assertFalse(phone.binding.codeButton.isClickable());

        phone.binding.loginButton.performClick(); // the agreement box
        // The wrong code always differs from the issued one, even when the server issued 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        phone.binding.etCode.setText(wrong);
        phone.binding.switchButton.performClick();
        idle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getLoginUser());

        // The same open dialog takes the issued code after the failure.
        phone.binding.etCode.setText(code);
        phone.binding.switchButton.performClick();
        idle();
        assertNotNull(UserSession.getLoginUser());
        assertEquals(server.userId("phone", PHONE), UserSession.getLoginUser().getId());
        // The saved login_user preference contains the phone, so the login lasts beyond memory.
        assertTrue(SPUtils.getInstance().getString("login_user").contains(PHONE));
        assertFalse(hub.isAdded());
        // the main screen's VIP entry now leads to the purchase screen
        activity.findViewById(R.id.vip_view).performClick();
        assertEquals("com.briroria.welverex.view.InPurchasingActivity",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
