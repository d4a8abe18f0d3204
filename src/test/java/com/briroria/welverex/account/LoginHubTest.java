/*
 * Checks that the login hub (VipDialog) holds its options back until the agreement box is ticked:
 * before clickableContainer is clicked, the auth-code, primary and secondary options open nothing,
 * leave the hub shown and show no toast. After the tick, the primary option reaches the WeChat
 * SDK, which shows its error tip when WeChat is not installed, and the tvDaily option opens
 * AuthCodeLoginDialog and closes the hub.
 */
package com.briroria.welverex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briroria.welverex.R;
import com.briroria.welverex.view.ClockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.clock.UserSession;
import app.dialog.VipDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginHubTest extends AccountTestBase {

    /** The hub's options go nowhere until the agreement box is ticked. */
    @Test
    public void optionsNeedTheAgreementBox() {
        ClockActivity activity = startClock();
        VipDialog hub = openHub(activity);
        assertNotNull(hub);
        assertTrue(hub.getDialog().isShowing());

        hub.getView().findViewById(R.id.tvDaily).performClick();
        hub.primaryButton.performClick();
        hub.secondaryButton.performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AuthCodeLoginDialog"));
        assertTrue(hub.isAdded());
        // No toast at all has been shown, so the options did not simply report the missing tick.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        hub.clickableContainer.performClick();
        // The tick is kept in UserSession.agreementChecked, which the base class resets after each
        // test.
        assertTrue(UserSession.agreementChecked);
        // WeChat: the real SDK with no WeChat app answers "not installed"
        hub.primaryButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.wx_api_register_error_tip), ShadowToast.getTextOfLatestToast());
        // auth code opens its dialog and the hub closes
        hub.getView().findViewById(R.id.tvDaily).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("AuthCodeLoginDialog"));
        assertTrue(!hub.isAdded());
    }
}
