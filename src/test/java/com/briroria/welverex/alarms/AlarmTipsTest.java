/*
 * Opens the alarm tips page from the list and checks its WebView: the loaded URL, that the bundled
 * alarm_tips.html calls android.jump(), and the JavaScript bridge registered as "android". It also
 * checks the toast after the bridge's calls, the loading view after the page finishes, and the
 * back button finishing the screen.
 */
package com.briroria.welverex.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.view.AlarmTipsActivity;
import com.briroria.welverex.view.AlarmTipsJsInterface;
import com.briroria.welverex.view.MyAlarmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The alarm tips page, from the alarm list.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTipsTest {

    @Before
    public void setUp() {
        TestServer.get();
        Io.start();
    }

    @After
    public void tearDown() {
        Io.stop();
    }

    @Test
    public void tipsPageLoadsWithItsJsBridge() throws Exception {
        MyAlarmActivity list = AlarmListTest.openFromClock();
        list.findViewById(R.id.tips_view).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(AlarmTipsActivity.class.getName(), started.getComponent().getClassName());
        AlarmTipsActivity tips = Robolectric.buildActivity(AlarmTipsActivity.class, started).setup().get();

        WebView web = tips.binding.webView;
        // The page file is read from assets to confirm it calls jump through the same bridge name
        // looked up below.
        assertEquals(AlarmTipsActivity.TIPS_URL, shadowOf(web).getLastLoadedUrl());
        try (InputStream page = tips.getAssets().open("alarm_tips.html")) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(true, html.contains("android.jump()"));
        }
        // The bridge is fetched under the name the page uses and its methods are called directly,
        // as the page would call them.
        AlarmTipsJsInterface bridge = (AlarmTipsJsInterface) shadowOf(web).getJavascriptInterface("android");
        assertNotNull(bridge);
        bridge.showToast("x");
        bridge.jump();
        // Idling the main looper lets main-thread work from the bridge calls run before the toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // ToastUtils shows its text in a view of its own
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // The latest toast carries jump()'s text, not the "x" from the earlier showToast call.
        assertEquals("请到手机管家设置", toast.getText().toString());

        // once the page has loaded, the loading view shows after 1.5 s
        shadowOf(web).getWebViewClient().onPageFinished(web, AlarmTipsActivity.TIPS_URL);
        // idleFor advances the main looper clock by exactly 1500 ms, so anything posted with that
        // delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, tips.findViewById(R.id.b_loading).getVisibility());

        // The back view finishes the screen.
        tips.binding.backView.performClick();
        assertEquals(true, tips.isFinishing());
    }
}
