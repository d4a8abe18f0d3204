package com.briroria.welverex.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.TestServer;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.clock.UserSession;
import com.briroria.welverex.entity.LoginUser;
import network.ApiClients;
import network.ClockUserApi;
import app.dialog.VipDialog;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.BackendServer;

/** Shared set-up of the account tests: the server stand-in, io work run in line, a fresh user state. */
public abstract class AccountTestBase {
    protected BackendServer server;

    @Before
    public void setUpServer() {
        server = TestServer.get();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetUser() {
        RxJavaPlugins.reset();
        UserSession.loginUser = null;
        UserSession.isPremium = null;
        UserSession.agreementChecked = false;
        UserSession.listener = null;
        SPUtils.getInstance().clear(true);
    }

    protected static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    /** Work on the real io scheduler (classes that kept Schedulers.io()): idles until done, bounded. */
    protected static boolean waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    /** The program from its launcher (consent given on an earlier run) on to the main screen. */
    protected static ClockActivity startClock() {
        SPUtils.getInstance().put("agree_warm_prompt", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ClockActivity.class.getName(), next.getComponent().getClassName());
        ClockActivity activity = Robolectric.buildActivity(ClockActivity.class, next).setup().get();
        idle();
        return activity;
    }

    /** The login hub as the main screen's VIP entry opens it for a logged-out user. */
    protected static VipDialog openHub(ClockActivity activity) {
        activity.findViewById(com.briroria.welverex.R.id.vip_view).performClick();
        idle();
        return (VipDialog) activity.getSupportFragmentManager().findFragmentByTag("UserLoginDialog");
    }

    /** A user logged in by phone at the server, saved as the app saves a login. */
    protected LoginUser loginByPhone(String phone) {
        ClockUserApi api = ApiClients.getClockUserApi();
        api.fetchSmsAuthCode(phone).blockingAwait();
        LoginUser request = new LoginUser();
        request.setThirdType("phone");
        request.setThirdIdPrimary(phone);
        request.setAuthCode(server.lastSmsCode(phone));
        LoginUser user = api.login(request).blockingGet();
        UserSession.saveLoginUser(user);
        return user;
    }

    protected static Fragment find(FragmentManager fm, String tag) {
        return fm.findFragmentByTag(tag);
    }
}
