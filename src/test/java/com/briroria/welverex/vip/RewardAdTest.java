package com.briroria.welverex.vip;

import static org.junit.Assert.assertEquals;

import com.briroria.welverex.account.AccountTestBase;
import com.briroria.welverex.view.ClockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.AdCallback;
import app.clock.UserSession;
import app.core.RewardAdLauncher;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest extends AccountTestBase {

    private static final class Recorder implements AdCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onFailure() {
            calls.add("failure");
        }
    }

    /** Job 5: a premium user gets no ad. */
    @Test
    public void premiumUserGetsNoAd() {
        ClockActivity clock = startClock();
        UserSession.grantPremium();
        Recorder recorder = new Recorder();
        RewardAdLauncher.showRewardAd(clock, recorder);
        assertEquals(List.of("failure"), recorder.calls);
    }
}
