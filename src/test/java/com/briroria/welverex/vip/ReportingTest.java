/*
 * Exercises the user-action trail and event reporting, using the login, clock start, waiting and
 * test-server helpers inherited from AccountTestBase. The trail lives in static state on
 * UserActionTracker, so clearTrail empties it after every test. The server's stored reports are
 * counted before each action under test and again afterwards, so reports left by earlier work
 * never count.
 */
package com.briroria.welverex.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.account.AccountTestBase;
import com.briroria.welverex.entity.LoginUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.clock.UserActionTracker;
import app.clock.UserSession;
import app.core.Analytics;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest extends AccountTestBase {

    @After
    public void clearTrail() {
        // UserActionTracker.actions is static and outlives a test; without this reset,
        // trailKeepsAtMost200 would start from a non-empty list and its index checks would shift.
        UserActionTracker.resetActions();
    }

    /**
     * A free user's page trail is kept; after the purchase, the third VIP use uploads it to
     * report/submit once.
     */
    @Test
    public void trailUploadedOnceAfterThreeVipUses() {
        LoginUser user = loginByPhone("13800138301");
        startClock(); // the main screen records its visit for the free user
        assertTrue(UserActionTracker.actions.stream().anyMatch(a -> "ClockActivity".equals(a.getPage_name())));
        UserSession.grantPremium();
        // The count taken here is the baseline; every later assertion measures only what this test
        // adds on top of it.
        int before = server.reports("clock_purchase_event").size();
        UserActionTracker.recordAction("MusicVideoDialog3", "vip");
        UserActionTracker.recordAction("MusicVideoDialog3", "vip");
        // Two VIP uses after the grant must not upload yet: the count is still the baseline.
        assertEquals(before, server.reports("clock_purchase_event").size());
        UserActionTracker.recordAction("MusicVideoDialog3", "vip");
        // The third use triggers an upload that arrives asynchronously, so waitFor polls until the
        // server holds one more report.
        waitFor(() -> server.reports("clock_purchase_event").size() > before);
        // A fourth use followed by idling shows the upload is not repeated: the count below stays
        // at before + 1.
        UserActionTracker.recordAction("MusicVideoDialog3", "vip");
        idle();
        List<BackendServer.Report> sent = server.reports("clock_purchase_event");
        assertEquals(before + 1, sent.size());
        assertEquals(String.valueOf(user.getId()), sent.get(sent.size() - 1).userId());
        assertTrue(sent.get(sent.size() - 1).toString().contains("report"));
        assertTrue(SPUtils.getInstance().getBoolean("USER_ACTION_REPORT_STATE"));
    }

    /** The trail keeps the newest 200 actions. */
    @Test
    public void trailKeepsAtMost200() {
        // 205 records against a cap of 200: the five oldest, Page0 to Page4, are dropped, which
        // leaves Page5 at index 0.
        for (int i = 0; i < 205; i++) {
            UserActionTracker.recordAction("Page" + i, "event");
        }
        assertEquals(200, UserActionTracker.actions.size());
        assertEquals("Page5", UserActionTracker.actions.get(0).getPage_name());
    }

    /** An Analytics event reaches report/submit, where the server stores it. */
    @Test
    public void analyticsEventStoredAtServer() {
        int before = server.reports("open_floating_clock").size();
        // The event name doubles as the report name the server files it under, so the count read
        // above is for this same event.
        Analytics.reportTextEvent("open_floating_clock");
        waitFor(() -> server.reports("open_floating_clock").size() > before);
        assertEquals(before + 1, server.reports("open_floating_clock").size());
    }
}
