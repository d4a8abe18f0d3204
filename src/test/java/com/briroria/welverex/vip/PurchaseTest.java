/*
 * Exercises the purchase screen for logged-in users against the server from AccountTestBase: the
 * agreement gate, order creation from the payment dialog, and the order check that repeats after
 * 30 s. RxJava's computation scheduler is replaced by a TestScheduler before each test, so the
 * retry fires only when afterRetry moves that clock. After each test the order verifier's pending
 * order is cleared so one test's order is not checked in the next. Server order lists and request
 * logs are not reset between tests, so checks compare against counts taken before acting.
 */
package com.briroria.welverex.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.DialogFragment;

import com.briroria.welverex.R;
import com.briroria.welverex.account.AccountTestBase;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.InPurchasingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.EventMsg;

import app.clock2.RawQuery;
import app.payment.OrderVerifier;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import app.clock.UserSession;
import app.dialog.PaymentDialog;
import app.dialog.VipPromptDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends AccountTestBase {

    /**
     * Inside openPurchase a local ClockActivity has the same name, so that method cannot see this
     * field.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void timersOnTestClock() {
        // Every request for the computation scheduler now returns the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void dropPendingOrder() {
        OrderVerifier.Holder.INSTANCE.clearPendingOrder();
    }

    /** The order check's 30 s retry on the test clock. */
    private void afterRetry() {
        // 31 s passes the 30 s retry by one second; idle then runs the main-thread work the retry
        // posts.
        clock.advanceTimeBy(31, TimeUnit.SECONDS);
        idle();
    }

    private InPurchasingActivity openPurchase() {
        ClockActivity clock = startClock();
        clock.findViewById(R.id.vip_view).performClick();
        InPurchasingActivity screen = Robolectric.buildActivity(InPurchasingActivity.class,
                shadowOf(clock).getNextStartedActivity()).setup().get();
        idle();
        return screen;
    }

    /** Ticks the agreement, picks the lifetime product and goes through the prompt to the payment choice. */
    private PaymentDialog toPaymentChoice(InPurchasingActivity screen) {
        // The agreement is ticked first; without it the lifetime choice opens
        // vipAgreementConfirmDialog instead of the prompt.
        screen.binding.agreementCheckView.performClick();
        screen.binding.foreverView.performClick();
        idle();
        VipPromptDialog prompt = (VipPromptDialog) screen.getSupportFragmentManager().findFragmentByTag("VipPromptDialog");
        assertNotNull(prompt);
        // A tap on the prompt's tvContent moves on to the payment dialog.
        prompt.binding.tvContent.performClick();
        idle();
        PaymentDialog pay = (PaymentDialog) screen.getSupportFragmentManager().findFragmentByTag("SelectPaymentDialog");
        assertNotNull(pay);
        return pay;
    }

    /** The purchase screen for a logged-in user; the agreement box must be ticked before paying. */
    @Test
    public void purchaseScreenNeedsTheAgreement() {
        LoginUser user = loginByPhone("13800138101");
        InPurchasingActivity screen = openPurchase();
        assertEquals("CLOCK" + user.getId(), screen.binding.userIdView.getText().toString());
        assertEquals(screen.getString(R.string.in_purchasing_vip_no), screen.binding.vipStateText.getText().toString());
        screen.binding.foreverView.performClick();
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("vipAgreementConfirmDialog"));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("VipPromptDialog"));
        toPaymentChoice(screen);
    }

    /** Alipay creates an unpaid order (payType 3); the stand-in answers cancelled; checked twice, the user stays free. */
    @Test
    public void alipayCancelledLeavesUserFree() {
        LoginUser user = loginByPhone("13800138102");
        InPurchasingActivity screen = openPurchase();
        PaymentDialog pay = toPaymentChoice(screen);
        // Both counts are taken here so later checks see only this test's order and queries.
        int before = server.orderIds().size();
        queriesBefore = countQueries();
        // diamondLL creates an order on the server.
        pay.getView().findViewById(R.id.diamondLL).performClick();
        waitFor(() -> server.orderIds().size() > before);
        idle();
        List<Long> ids = server.orderIds();
        assertEquals(before + 1, ids.size());
        long orderId = ids.get(ids.size() - 1);
        // A new unpaid order has state 1.
        assertEquals(Byte.valueOf((byte) 1), server.orderState(orderId));
        assertNotNull(SPUtils.getInstance("com.briroria.welverex").getString("pending_pay_order", null));
        afterRetry();
        // the retried query answers over the network: wait for its reply on the screen
        waitFor(() -> countQueries() == 2 && ShadowToast.getTextOfLatestToast() != null);
        assertFalse(UserSession.isPremiumUser());
        assertFalse(server.isVip(user.getId()));
        // still unpaid after the one 30 s retry: the screen reports the order failed
        assertEquals(screen.getString(2131820917), ShadowToast.getTextOfLatestToast());
        // Exactly two queries: the first check and the single retry.
        assertEquals(2, countQueries());
    }

    /**
     * Counts logged requests ending in order/query minus queriesBefore; queriesBefore stays 0
     * unless a test sets it.
     */
    private int countQueries() {
        int n = 0;
        for (String r : server.requests()) {
            if (r.endsWith("order/query")) {
                n++;
            }
        }
        return n - queriesBefore;
    }

    private int queriesBefore;

    /** Once the server has the order paid, the check grants premium, keeps the order and tells the app. */
    @Test
    public void paidOrderGrantsPremium() {
        LoginUser user = loginByPhone("13800138104");
        InPurchasingActivity screen = openPurchase();
        List<EventMsg> events = new ArrayList<>();
        // Subscribed before paying so events from the order check are captured; disposed after the
        // retry.
        io.reactivex.disposables.Disposable d = ((io.reactivex.Observable<Object>) RawQuery.getInstance().args)
                .filter(o -> o instanceof EventMsg).subscribe(o -> events.add((EventMsg) o));
        PaymentDialog pay = toPaymentChoice(screen);
        int before = server.orderIds().size();
        pay.getView().findViewById(R.id.diamondLL).performClick();
        waitFor(() -> server.orderIds().size() > before);
        idle();
        long orderId = server.orderIds().get(server.orderIds().size() - 1);
        assertFalse(UserSession.isPremiumUser());
        // Marking the order paid before the retry means the retried query finds it paid.
        server.markOrderPaid(orderId);
        afterRetry();
        d.dispose();
        assertTrue(UserSession.isPremiumUser());
        assertTrue(server.isVip(user.getId()));
        assertTrue(SPUtils.getInstance("com.briroria.welverex").getString("KEY_PAY_ORDER").contains(String.valueOf(orderId)));
        // The app is told through an EventMsg with state 100.
        assertTrue(events.stream().anyMatch(e -> e.getState() == 100));
        assertTrue(server.requests().contains("POST /app/clock/user/updateUser"));
        assertEquals(screen.getString(R.string.in_purchasing_vip_yes), screen.binding.vipStateText.getText().toString());
    }

    /** WeChat Pay creates its order; the real SDK then finds no signed WeChat app to pay in. */
    @Test
    public void weChatPayNeedsWeChat() {
        // A package named com.tencent.mm with a signature is installed in the shadow package
        // manager, yet the SDK still reports no installed app.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("3003020102")};
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        loginByPhone("13800138103");
        InPurchasingActivity screen = openPurchase();
        PaymentDialog pay = toPaymentChoice(screen);
        int before = server.orderIds().size();
        // goldLL creates its order just as diamondLL does.
        pay.getView().findViewById(R.id.goldLL).performClick();
        waitFor(() -> server.orderIds().size() > before);
        idle();
        assertEquals(before + 1, server.orderIds().size());
        assertFalse(UserSession.isPremiumUser());
        // saved pending for the check on return; the SDK finds no genuine WeChat and sends nothing
        assertNotNull(SPUtils.getInstance("com.briroria.welverex").getString("pending_pay_order", null));
        assertFalse(app.clock2.WxApiHolder.api.isWXAppInstalled());
    }
}
