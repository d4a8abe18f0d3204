/*
 * Exercises the settings-screen rows through real clicks under Robolectric: feedback with picked
 * photos, contact-us, FAQ, share, agreement and purchase rows, and screen brightness. Each test
 * opens the settings screen from the main screen's settings button with
 * SettingsTogglesTest.openSettings, clicks a row, then checks the dialog added under a tag, the
 * next started intent, or the requests the test backend has recorded. Backend calls run on the
 * calling thread through the trampoline scheduler, and the main looper only moves forward when
 * idle() runs. tearDown clears the static login state and the stored preferences a test can write.
 */
package com.briroria.welverex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.PhotoAlbum;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.CommonProblemActivity;
import com.briroria.welverex.view.ImageSelectActivity;
import com.briroria.welverex.view.InPurchasingActivity;
import com.briroria.welverex.view.SettingActivity;
import com.briroria.welverex.view.WeChatGuideActivity;
import com.briroria.welverex.view.qqapi.QqShareProxyActivity;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import app.clock.UserSession;
import app.clock2.WxApiHolder;
import app.dialog.ChatWebDialog;
import app.dialog.FeedbackDialog;
import app.dialog.OptionsDialogFragment;
import app.dialog.PrivacyPolicyDialog;
import app.dialog.ServiceAgreementDialog;
import app.dialog.VipDialog;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import network.ApiClients;
import server.BackendServer;

/** Jobs 3 to 6, 8 and 9: the settings rows, from the main screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {
    private BackendServer server;
    /**
     * Kept for granting permissions, building files in the cache dir and reaching system services.
     */
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // The session fields are static, so a login left in them would carry over into the next
        // test.
        RxJavaPlugins.reset();
        UserSession.loginUser = null;
        UserSession.isPremium = null;
        SPUtils.getInstance().remove("login_user");
        SPUtils.getInstance().remove("is_premium");
        // Brightness and the swipe setting live in the named preference file, not in the default
        // SPUtils one.
        SPUtils.getInstance("com.briroria.welverex").remove("brightness");
        SPUtils.getInstance("com.briroria.welverex").remove("setting_slide_finger");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private SettingActivity openSettings() {
        ActivityController<ClockActivity> clock = Robolectric.buildActivity(ClockActivity.class).setup();
        idle();
        return SettingsTogglesTest.openSettings(clock).get();
    }

    private static <T extends DialogFragment> T dialog(SettingActivity activity, String tag) {
        // Idles before the lookup so a dialog shown by the click has been added; the result is
        // null when nothing sits under the tag.
        idle();
        @SuppressWarnings("unchecked")
        T dialog = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog;
    }

    /** The text of the last toast (Toaster shows it in its own view, lay_toast). */
    private static String toastText() {
        java.util.List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Takes the newest toast; with no toast shown the index is -1 and the call throws.
        android.widget.Toast toast = toasts.get(toasts.size() - 1);
        return ((android.widget.TextView) toast.getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    /** Logs in as the QQ path does once the SDK answers: clock/user/login, then the saved user. */
    private LoginUser logIn() {
        LoginUser request = new LoginUser();
        request.setThirdType("qq");
        request.setAccessToken("settings-test-token");
        // blockingGet waits for the login response; saving it makes later row clicks see a
        // logged-in user.
        LoginUser user = ApiClients.getClockUserApi().login(request).blockingGet();
        UserSession.saveLoginUser(user);
        return user;
    }

    @Test
    public void feedbackWithPicturesIsUploadedAndConfirmed() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.constraint_layout_wechat_contact_us).performClick();
        FeedbackDialog feedback = dialog(activity, "FeedBackDialog");
        assertNotNull(feedback);
        // The count before sending lets the new feedback report be found by index afterwards.
        int before = server.reports("clock_user_feed_back").size();

        for (int i = 0; i < 3; i++) {
            // The add footer starts the picker; each of the three rounds checks its target and the
            // FEED_BACK picture type.
            feedback.footerView.findViewById(R.id.iv_add).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
            assertEquals("FEED_BACK", pick.getStringExtra("select_picture_type"));
            // the picker with one photo on the device; a tap on it returns the path
            ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
            // An 8 by 8 PNG in the cache dir gives the picker a real file path to return.
            File photo = new File(app.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PhotoAlbum.PhotoItem item = PhotoAlbum.PhotoItem.builder().id((long) i).path(photo.getPath()).build();
            picker.photoAdapter.setList(Collections.singletonList(item));
            // Measure and layout make the recycler bind its one row, so child 0 exists to be
            // clicked.
            picker.binding.photoRecycler.measure(0, 0);
            picker.binding.photoRecycler.layout(0, 0, 400, 400);
            picker.binding.photoRecycler.getChildAt(0).performClick();
            assertTrue(picker.isFinishing());
            // The picker's result is handed to the dialog directly, the way the framework would
            // deliver it.
            feedback.onActivityResult(2021, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        assertEquals(3, feedback.imagePaths.size());
        // After three picked paths the add footer is hidden.
        assertEquals(View.GONE, feedback.footerView.getVisibility());

        feedback.binding.contentInput.setText("The alarm was late");
        // The click on addPhotoButton sends the text and pictures.
        feedback.binding.addPhotoButton.performClick();
        // Polls for up to 50 rounds of 20 ms plus a looper idle, stopping as soon as a new
        // clock_user_feed_back report exists.
        for (int i = 0; i < 50 && server.reports("clock_user_feed_back").size() == before; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        BackendServer.Report report = server.reports("clock_user_feed_back").get(before);
        assertTrue(report.resourceConfig().contains("The alarm was late"));
        assertEquals(3, report.files.size());
        assertFalse(feedback.isAdded());
        // The success toast appears only after the dialog has closed.
        assertEquals("提交成功", toastText());
    }

    @Test
    public void contactUsNeedsLoginThenOpensTheSupportChat() {
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.constraint_layout_contact_us).performClick();
        // Logged out, the row shows the login dialog and no chat.
        assertTrue(dialog(activity, "UserLoginDialog") instanceof VipDialog);
        assertNull(dialog(activity, "ContactUsDialog"));

        LoginUser user = logIn();
        activity.findViewById(R.id.constraint_layout_contact_us).performClick();
        ChatWebDialog chat = dialog(activity, "ContactUsDialog");
        assertNotNull(chat);
        String url = shadowOf(chat.binding.webView).getLastLoadedUrl();
        // The chat URL starts with the backend's base address, the chatDetail route and the
        // logged-in user's id, and carries the app version 4.3.2.
        assertTrue(url, url.startsWith(server.baseUrl() + "backend/#/chatDetail?userId=" + user.getId() + "&"));
        assertTrue(url, url.contains("&appVersion=4.3.2&"));
    }

    @Test
    public void faqListsTheQuestionsAndItsExitItemExits() {
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.text_view_common_problem).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        CommonProblemActivity faq = Robolectric.buildActivity(CommonProblemActivity.class, started).setup().get();
        RecyclerView list = faq.binding.recyclerView;
        list.measure(0, 0);
        // A 4000-pixel-tall layout binds all four FAQ rows, so child 3 is the last one.
        list.layout(0, 0, 1000, 4000);
        assertEquals(4, faq.adapter.getItemCount());
        View last = list.getChildAt(3);
        // Only the last row shows the exit item.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_exit_app).getVisibility());
        View exit = last.findViewById(R.id.tv_exit_app);
        assertEquals(View.VISIBLE, exit.getVisibility());

        SecurityManager previous = System.getSecurityManager();
        int[] exitStatus = {-1};
        // checkPermission allows everything, while checkExit records the status and throws, so
        // System.exit is seen without ending the test VM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            exit.performClick();
        } catch (SecurityException expected) {
            // the app asked the VM to exit
        } finally {
            // Restoring the previous manager in finally keeps the interception from outliving this
            // test.
            System.setSecurityManager(previous);
        }
        // Stays -1 if no exit was requested; 0 is the status the exit item asks for.
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void shareOffersWeChatQqChooserAndCopyLink() {
        // the WeChat API as SplashActivity.initApp registers it: the real SDK, no WeChat app here
        WxApiHolder.api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(app, "YOUR_WEIXIN_APP_ID", true);
        SettingActivity activity = openSettings();
        int[] wechat = {R.id.tv_share_wechat, R.id.tv_share_moments};
        // Both rows tied to that SDK start nothing while the app is missing and still close the
        // share dialog.
        for (int id : wechat) {
            activity.findViewById(R.id.text_view_share_app).performClick();
            OptionsDialogFragment share = dialog(activity, "ShareAppDialog");
            share.getView().findViewById(id).performClick();
            idle();
            // no WeChat here: nothing is handed over (the toast says so)
            assertFalse(WxApiHolder.api.isWXAppInstalled());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(share.isAdded());
        }

        activity.findViewById(R.id.text_view_share_app).performClick();
        OptionsDialogFragment share = dialog(activity, "ShareAppDialog");
        share.getView().findViewById(R.id.tv_share_qq).performClick();
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals(QqShareProxyActivity.class.getName(), qq.getComponent().getClassName());
        // Sets up an answer for the next SDK request, so the proxy activity can finish after
        // setup.
        Tencent.answerNextRequest();
        Activity proxy = Robolectric.buildActivity(QqShareProxyActivity.class, qq).setup().get();
        idle();
        assertTrue(proxy.isFinishing());

        activity.findViewById(R.id.text_view_share_app).performClick();
        share = dialog(activity, "ShareAppDialog");
        share.getView().findViewById(R.id.tv_share_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text ends with the share link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://app.example/clock/"));

        activity.findViewById(R.id.text_view_share_app).performClick();
        share = dialog(activity, "ShareAppDialog");
        share.getView().findViewById(R.id.tv_share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("https://app.example/clock/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy is checked before the idle; the idle then lets the dialog dismissal run.
        idle();
        assertFalse(share.isAdded());
    }

    @Test
    public void agreementIcpMoreAppsAndPurchaseRowsOpenTheirTargets() {
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.text_view_service_agreement).performClick();
        ServiceAgreementDialog agreement = dialog(activity, "ServiceAgreementDialog");
        assertTrue(((android.widget.TextView) agreement.getView().findViewById(R.id.textContent)).getText().toString().contains("用户服务协议"));
        activity.findViewById(R.id.text_view_privacy_policy).performClick();
        assertTrue(dialog(activity, "PrivacyPolicyChineseDialog") instanceof PrivacyPolicyDialog);

        activity.findViewById(R.id.text_view_icp_record).performClick();
        Intent icp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, icp.getAction());
        assertEquals("https://beian.miit.gov.cn/", icp.getDataString());

        // more apps: not installed here, so the market page opens
        RecyclerView more = activity.findViewById(R.id.setting_recycler);
        more.measure(0, 0);
        more.layout(0, 0, 1000, 1000);
        // The first app in the list is not installed, so its click opens a market page.
        more.getChildAt(0).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString(), market.getDataString().startsWith("market://details?id=com.example."));

        // a free, logged-out user sees the free-trial row and may buy
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_view_free_trial).getVisibility());
        activity.findViewById(R.id.text_view_free_trial).performClick();
        // The free-trial row starts WeChatGuideActivity and the pro row starts
        // InPurchasingActivity.
        assertEquals(WeChatGuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.text_view_get_pro_version).performClick();
        assertEquals(InPurchasingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedBrightnessIsAppliedWithAMinimumOf51() {
        SPUtils.getInstance("com.briroria.welverex").put("brightness", 30);
        SettingActivity dim = openSettings();
        // A stored 30 is raised to the minimum 51, so the window gets 51 / 255, about 0.2.
        assertEquals(51 / 255f, dim.getWindow().getAttributes().screenBrightness, 0.001f);
        SPUtils.getInstance("com.briroria.welverex").put("brightness", 120);
        // Built directly, without the main screen, and a stored 120 gives 120 / 255, about 0.47;
        // the keep-screen-on flag is checked too.
        SettingActivity bright = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(120 / 255f, bright.getWindow().getAttributes().screenBrightness, 0.001f);
        assertTrue((bright.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    private static void swipeUp(Activity activity) {
        // One upward drag: down at y 600, five moves of 60 px every 20 ms, up at y 300 at 120 ms,
        // x fixed at 100.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, 600 - 60 * i, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void swipeOnTheClockSetsTheBrightnessEveryScreenApplies() {
        ActivityController<ClockActivity> clock = Robolectric.buildActivity(ClockActivity.class).setup();
        idle();
        swipeUp(clock.get());
        // With the swipe setting cleared in tearDown, a swipe stores no brightness and the read
        // falls back to 0.
        assertEquals(0, SPUtils.getInstance("com.briroria.welverex").getInt("brightness", 0));
        ActivityController<SettingActivity> settings = SettingsTogglesTest.openSettings(clock);
        // The click flips the swipe setting; once settings is destroyed and the main screen
        // resumed, the same drag stores a brightness above 51.
        settings.get().findViewById(R.id.constraint_layout_swipe_finger).performClick();
        settings.pause().stop().destroy();
        clock.resume();
        swipeUp(clock.get());
        int brightness = SPUtils.getInstance("com.briroria.welverex").getInt("brightness", 0);
        assertTrue(String.valueOf(brightness), brightness > 51);
        // Both the main screen's window and a newly opened settings screen take the stored value
        // over 255.
        assertEquals(brightness / 255f, clock.get().getWindow().getAttributes().screenBrightness, 0.001f);
        SettingActivity next = SettingsTogglesTest.openSettings(clock).get();
        assertEquals(brightness / 255f, next.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
