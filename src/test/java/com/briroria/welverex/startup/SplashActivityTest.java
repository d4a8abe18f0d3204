/*
 * Runs SplashActivity with the main looper paused and checks each start path up to the launch of
 * ClockActivity. The paths are first-run consent with its links, disagreeing and then quitting or
 * agreeing, a later run with consent stored, SDK set-up and time sync, the splash ad and its
 * fallback, and the rules that gate the ad. setUp fetches the shared test server, clears
 * preferences and routes the Rx io scheduler onto the calling thread, so network work finishes
 * inside start. tearDown undoes the scheduler change and resets the static flags the tests touch.
 * Helpers start the activity, advance the looper in whole seconds, assert that the clock was
 * launched, and check which server routes were requested.
 */
package com.briroria.welverex.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.SplashActivity;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.splash.SplashAD;
import com.umeng.commonsdk.UMConfigure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import ads.SplashAdManager;
import app.clock2.WxApiHolder;
import app.core.DeviceInfo;
import app.dialog.AgreementDialog;
import app.dialog.PrivacyAgreementDialog;
import core.SplashLoader;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import ntp.NtpClient;
import server.BackendServer;

/**
 * The program's start: SplashActivity as the manifest starts it, consent, initialisation, splash ad,
 * then the clock screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {
    /**
     * Shared test server; setOriginal decides whether it allows the splash ad, and requests lists
     * the paths it was asked for.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Each test starts with the server refusing the splash ad, and the tests that need the ad
        // turn it on.
        server.setOriginal(false);
        // SPUtils keeps its preferences object across the tests of one class
        SPUtils.getInstance().clear(true);
        // Trampoline runs io work at once on the calling thread, so requests scheduled on io
        // finish before start returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // reset restores the default io scheduler for other test classes in the same JVM.
        RxJavaPlugins.reset();
        SPUtils.getInstance().clear(true);
        server.setOriginal(false);
        // The loader failure flags and the shown flag are static and would otherwise carry into
        // the next test.
        SplashLoader.csjFailed = false;
        SplashLoader.gdtFailed = false;
        DeviceInfo.channelId = null;
        SplashActivity.splashAdShown = false;
    }

    /**
     * Advances the paused looper one second at a time, running the tasks that fall due within each
     * second.
     */
    private static void idle(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static SplashActivity start() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This extra idle runs what setup posted, without moving the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertClockStarted(SplashActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", started);
        assertEquals(ClockActivity.class.getName(), started.getComponent().getClassName());
        // Launching the clock must also finish the splash screen.
        assertTrue(activity.isFinishing());
    }

    /** initApp's config request and the splash step's isOriginal request reached the stand-in. */
    private void assertServed(int before, String... routes) {
        java.util.List<String> served = server.requests();
        // Only requests after the before count are searched, so earlier traffic on the shared
        // server does not count; each route is matched as a suffix.
        served = served.subList(before, served.size());
        for (String route : routes) {
            assertTrue(route + " not requested: " + served, served.stream().anyMatch(r -> r.endsWith(route)));
        }
    }

    private static View dialogView(SplashActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not showing", fragment);
        return fragment.getView();
    }

    /** Clicks the link span at offset in the dialog's text and returns the text of the dialog it opens. */
    private static String openLink(androidx.fragment.app.DialogFragment dialog, int textViewId, int offset, String tag, int textId) {
        TextView content = dialog.getView().findViewById(textViewId);
        // Fetches the spans covering offset to offset + 1 and clicks the first one, which is the
        // link placed at that offset.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(offset, offset + 1, ClickableSpan.class);
        spans[0].onClick(content);
        FragmentManager children = dialog.getChildFragmentManager();
        // The linked dialog is added as a child fragment; pending transactions are executed so it
        // can be found by tag right away.
        children.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        String text = ((TextView) children.findFragmentByTag(tag).getView().findViewById(textId)).getText().toString();
        ((androidx.fragment.app.DialogFragment) children.findFragmentByTag(tag)).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    @Test
    public void firstRunConsentLinksThenAgreeOpensClock() {
        SplashActivity activity = start();
        AgreementDialog dialog = (AgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
        assertNotNull(dialog);
        TextView content = dialog.getView().findViewById(R.id.tv_privacy_content);
        String text = content.getText().toString();
        // The offsets pin each six-character link marker: 24 to 30, 31 to 37 and 466 to 472.
        assertEquals("《隐私政策》", text.substring(24, 30));
        assertEquals("《用户协议》", text.substring(31, 37));
        assertEquals("《隐私政策》", text.substring(466, 472));
        // Guards against a doubled character appearing in the text.
        assertFalse(text.contains("详详"));
        // Offsets 24 and 466 both open the privacy dialog, and offset 31 opens the service
        // agreement.
        assertTrue(openLink(dialog, R.id.tv_privacy_content, 24, "PrivacyPolicyChineseDialog", R.id.msgText).contains("桌面时钟隐私政策"));
        assertTrue(openLink(dialog, R.id.tv_privacy_content, 31, "ServiceAgreementDialog", R.id.textContent).contains("桌面时钟用户服务协议"));
        assertTrue(openLink(dialog, R.id.tv_privacy_content, 466, "PrivacyPolicyChineseDialog", R.id.msgText).contains("桌面时钟隐私政策"));
        // Reading the links must not move past the splash screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        int before = server.requests().size();
        dialog.getView().findViewById(R.id.agree_button).performClick();
        // Three seconds of looper time covers initialisation and the splash step.
        idle(3);

        // Agreeing stores the consent flag that later starts read.
        assertTrue(SPUtils.getInstance().getBoolean("agree_warm_prompt", false));
        assertServed(before, "config/get", "config/isOriginal");
        assertClockStarted(activity);
    }

    @Test
    public void firstRunDisagreeOffersQuitOrReadAndAgree() {
        SplashActivity quitting = start();
        dialogView(quitting, "AgreementDialog").findViewById(R.id.disagree_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Disagreeing opens a second dialog whose prompt carries the two links at offsets 3 and
        // 10.
        View second = dialogView(quitting, "CloseAppDialog");
        TextView prompt = second.findViewById(R.id.use_terms_prompt);
        assertEquals("《用户协议》", prompt.getText().toString().substring(3, 9));
        assertEquals("《隐私政策》", prompt.getText().toString().substring(10, 16));
        PrivacyAgreementDialog closeDialog = (PrivacyAgreementDialog) quitting.getSupportFragmentManager().findFragmentByTag("CloseAppDialog");
        assertTrue(openLink(closeDialog, R.id.use_terms_prompt, 3, "ServiceAgreementDialog", R.id.textContent).contains("桌面时钟用户服务协议"));
        assertTrue(openLink(closeDialog, R.id.use_terms_prompt, 10, "PrivacyPolicyChineseDialog", R.id.msgText).contains("桌面时钟隐私政策"));
        // btn_agree on this dialog quits: the activity finishes, no screen starts and consent
        // stays unset.
        second.findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quitting.isFinishing());
        assertNull(shadowOf(quitting).getNextStartedActivity());
        assertFalse(SPUtils.getInstance().getBoolean("agree_warm_prompt", false));

        // A fresh start still shows the consent dialog, because quitting stored nothing.
        SplashActivity agreeing = start();
        dialogView(agreeing, "AgreementDialog").findViewById(R.id.disagree_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The read-policy button accepts consent and proceeds the same way agree does.
        dialogView(agreeing, "CloseAppDialog").findViewById(R.id.btn_read_privacy_policy).performClick();
        idle(3);
        assertTrue(SPUtils.getInstance().getBoolean("agree_warm_prompt", false));
        assertClockStarted(agreeing);
    }

    @Test
    public void laterRunGoesStraightToClock() {
        // With consent stored, start shows no dialog and goes straight to initialisation.
        SPUtils.getInstance().put("agree_warm_prompt", true);
        int before = server.requests().size();
        SplashActivity activity = start();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AgreementDialog"));
        idle(3);
        assertServed(before, "config/get", "config/isOriginal");
        assertClockStarted(activity);
    }

    @Test
    public void initAppStartsSdksSyncsTimeAndLoadsConfig() throws Exception {
        server.setOriginal(true);
        // These statics are cleared so the asserts below prove that this start set them.
        UMConfigure.initialized = false;
        TTAdSdk.config = null;
        WxApiHolder.api = null;
        SPUtils.getInstance().put("agree_warm_prompt", true);
        // a server clock one hour ahead shows that this start's sync asked the stand-in
        server.advanceTime(3_600_000L);
        try {
            start();
            assertTrue(UMConfigure.initialized);
            assertNotNull(TTAdSdk.config);
            assertNotNull(WxApiHolder.api);
            // The stored config is only checked to start like a JSON object.
            assertTrue(SPUtils.getInstance().getString("APP_CONFIG").startsWith("{"));
            assertTrue(SPUtils.getInstance().getBoolean("is_original", false));
            // the time sync runs on its own thread against the stand-in's SNTP port
            for (int i = 0; i < 200 && NtpClient.currentTimeMillis() - System.currentTimeMillis() < 3_000_000L; i++) {
                Thread.sleep(25);
            }
            assertTrue(NtpClient.isSynced());
            // The offset must be within a minute of the hour shift: 3,590,000 ms passes, while
            // 3,500,000 ms fails.
            assertTrue(Math.abs(NtpClient.currentTimeMillis() - System.currentTimeMillis() - 3_600_000L) < 60_000L);
        } finally {
            // The shift is undone in finally, so it is reverted even when an assert fails.
            server.advanceTime(-3_600_000L);
            // later tests of this JVM read the clock without the shift
            NtpClient.instance.syncTime();
        }
    }

    @Test
    public void splashAdShowsAndClosingProceeds() {
        server.setOriginal(true);
        SPUtils.getInstance().put("agree_warm_prompt", true);
        SplashActivity activity = start();
        // The ad is in the container right after start, before any looper time passes, and nothing
        // has launched yet.
        assertTrue(SplashActivity.splashAdShown);
        TextView ad = (TextView) activity.binding.splashContainer.getChildAt(0);
        assertEquals("AD", ad.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After two seconds the ad has closed, the container is empty and the clock has started.
        idle(2);
        assertEquals(0, activity.binding.splashContainer.getChildCount());
        assertClockStarted(activity);
    }

    @Test
    public void failedPlatformFallsBackThenBothFailedProceeds() {
        server.setOriginal(true);
        SPUtils.getInstance().put("agree_warm_prompt", true);
        // failNextLoad makes the next load fail with the given code; this first failure sets
        // gdtFailed, and the other loader's ad fills the container.
        SplashAD.failNextLoad(5004, "no ad");
        SplashActivity fallback = start();
        assertTrue(SplashLoader.gdtFailed);
        assertTrue(SplashActivity.splashAdShown);
        assertEquals(1, fallback.binding.splashContainer.getChildCount());
        idle(3);
        assertClockStarted(fallback);

        // The flags are reset by hand between the two starts within this test.
        SplashLoader.gdtFailed = false;
        SplashActivity.splashAdShown = false;
        SplashAD.failNextLoad(5004, "no ad");
        // With both loads failing, csjFailed is set, no ad is shown and the clock still starts.
        TTAdSdk.failNextLoad(40000, "no ad");
        SplashActivity none = start();
        assertTrue(SplashLoader.csjFailed);
        assertFalse(SplashActivity.splashAdShown);
        assertClockStarted(none);
    }

    @Test
    public void oppoChannelReadsItsOwnPrivacyPolicy() {
        // The channel id changes which privacy text the first link opens, and the check looks for
        // the channel's own name in it.
        DeviceInfo.channelId = "oppo";
        SplashActivity activity = start();
        AgreementDialog dialog = (AgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
        assertTrue(openLink(dialog, R.id.tv_privacy_content, 24, "PrivacyPolicyChineseDialog", R.id.msgText).contains("OPPO"));
    }

    @Test
    public void splashAdGates() {
        // With is_original stored true the ad is allowed; a daily count of 9 still passes, while
        // 10 blocks it, so the cap is reached at 10.
        SPUtils.getInstance().put("is_original", true);
        assertTrue(SplashAdManager.isOriginalAllowed("SPLASH_AD"));
        SPUtils.getInstance().put(SplashAdManager.dailyKey("SPLASH_AD"), 9);
        assertTrue(SplashAdManager.isOriginalAllowed("SPLASH_AD"));
        SPUtils.getInstance().put(SplashAdManager.dailyKey("SPLASH_AD"), 10);
        assertFalse(SplashAdManager.isOriginalAllowed("SPLASH_AD"));
        // With the count back at 0, the channel set here still blocks the ad, and so does
        // is_original set to false.
        SPUtils.getInstance().put(SplashAdManager.dailyKey("SPLASH_AD"), 0);
        DeviceInfo.channelId = "huawei";
        assertFalse(SplashAdManager.isOriginalAllowed("SPLASH_AD"));
        DeviceInfo.channelId = null;
        SPUtils.getInstance().put("is_original", false);
        assertFalse(SplashAdManager.isOriginalAllowed("SPLASH_AD"));
    }

    @Test
    public void gatedSplashAdIsSkippedEvenWhenServerAllowsIt() {
        server.setOriginal(true);
        SPUtils.getInstance().put("agree_warm_prompt", true);
        // A daily count of 10 blocks the ad even though the server allows it, so start goes
        // straight to the clock.
        SPUtils.getInstance().put(SplashAdManager.dailyKey("SPLASH_AD"), 10);
        SplashActivity activity = start();
        assertEquals(0, activity.binding.splashContainer.getChildCount());
        assertFalse(SplashActivity.splashAdShown);
        assertClockStarted(activity);
    }
}
