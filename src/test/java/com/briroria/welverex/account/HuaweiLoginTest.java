/*
 * Tests Huawei sign-in: signIn builds HuaweiLoginActivity, takes the intent it started for a
 * result and feeds back RESULT_OK with an empty intent. Whether a user ends up logged in depends
 * on whether AccountAuthManager.signInNext was called before. A signed-in account has the id
 * AuthAccount.LOCAL_OPEN_ID, so a test can create or look up its server user in advance by the
 * same id.
 */
package com.briroria.welverex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briroria.welverex.ui.activity.HuaweiLoginActivity;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.clock.UserSession;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.OrderDTO;
import network.ApiClients;

@RunWith(RobolectricTestRunner.class)
public class HuaweiLoginTest extends AccountTestBase {

    private HuaweiLoginActivity signIn() {
        startClock();
        HuaweiLoginActivity activity = Robolectric.buildActivity(HuaweiLoginActivity.class).setup().get();
        // The result carries an empty intent; the account comes from whatever signInNext prepared,
        // if it was called.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        idle();
        return activity;
    }

    /** Huawei sign-in through the HMS stand-in, then the server login. */
    @Test
    public void huaweiSignInLogsIn() {
        AccountAuthManager.signInNext();
        signIn();
        // The saved user is the server's user for the Huawei id, and the login toast is shown.
        assertEquals(server.userId("huawei", AuthAccount.LOCAL_OPEN_ID), UserSession.getLoginUser().getId());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /** A Huawei user with a paid lifetime VIP order signs in as VIP. */
    @Test
    public void huaweiVipSignInGrantsPremium() {
        // Logging in as that Huawei id first creates the server user and gives its id for the
        // order.
        LoginUser request = new LoginUser();
        request.setThirdType("huawei");
        request.setThirdIdPrimary(AuthAccount.LOCAL_OPEN_ID);
        Long id = ApiClients.getClockUserApi().login(request).blockingGet().getId();
        OrderDTO order = OrderDTO.builder().payType((byte) 3).userId(id).productCode("clock_vip_forever").build();
        // The order is marked paid at the server, so the later sign-in finds a paid lifetime VIP
        // order.
        server.markOrderPaid(ApiClients.getOrderApi().createClockOrder(order).blockingGet().getOrderId());
        AccountAuthManager.signInNext();
        signIn();
        assertTrue(UserSession.isPremiumUser());
    }

    /** A cancelled Huawei sign-in logs nobody in. */
    @Test
    public void huaweiCancelled() {
        // signInNext is not called, so the sign-in ends with no account.
        signIn();
        assertNull(UserSession.getLoginUser());
    }
}
