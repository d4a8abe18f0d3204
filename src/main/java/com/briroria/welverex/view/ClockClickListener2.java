/*
 * One click listener whose int action picks what a tap on the clock screen does: open the alarm
 * list, show the stopwatch dialog, show the white-noise picker, or go to purchasing. The
 * white-noise branch reads and updates SharedPreferences and HomePageStore before building its
 * dialog, and hands the dialog's result back to the activity through MusicVideoListener. The
 * purchase branch checks UserSession first and otherwise shows a VipDialog login prompt that is
 * reused across taps.
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.MusicVideo;

import java.util.Objects;

import app.clock.HomePageStore;
import app.clock.UserSession;
import app.dialog.MusicVideoDialog3;
import app.dialog.StopWatchDialog;
import app.dialog.VipDialog;

public final class ClockClickListener2 implements View.OnClickListener {
    public final int action;
    public final ClockActivity activity;

    public ClockClickListener2(ClockActivity clockActivity, int i) {
        this.action = i;
        this.activity = clockActivity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 2 are matched explicitly; any other value takes the purchase branch.
        switch (this.action) {
            case 0:
                ClockActivity clockActivity = this.activity;
                Objects.requireNonNull(clockActivity);
                clockActivity.startActivity(new Intent(clockActivity, MyAlarmActivity.class));
                return;
            case 1:
                ClockActivity clockActivity2 = this.activity;
                Objects.requireNonNull(clockActivity2);
                final StopWatchDialog stopWatchDialog = new StopWatchDialog();
                stopWatchDialog.show(clockActivity2.getSupportFragmentManager(), "SelectTimekeepingDialog");
                return;
            case 2:
                ClockActivity clockActivity3 = this.activity;
                Objects.requireNonNull(clockActivity3);
                MusicVideo homeMusicVideo = HomePageStore.loadHomeMusicVideo();
                // With no stored home video, the dialog gets an empty name.
                String videoName = homeMusicVideo != null ? homeMusicVideo.getVideoName() : "";
                boolean playVideo = true;
                // use_white_noise defaults to true, so on the first run video playback is switched
                // on and the flag is cleared; later taps use the stored HomePageStore setting
                // instead.
                if (SPUtils.getInstance().getBoolean("use_white_noise", true)) {
                    HomePageStore.setHomePlayVideo(true);
                    SPUtils.getInstance().put("use_white_noise", false);
                } else {
                    playVideo = HomePageStore.isHomePlayVideo();
                }
                final MusicVideoDialog3 newInstance = MusicVideoDialog3.newInstance(videoName, playVideo, 0);
                newInstance.show(clockActivity3.getSupportFragmentManager(), "HomePageSelectWhiteNoiseDialog");
                // Choices made in the dialog reach the activity through this callback.
                newInstance.callback = new MusicVideoListener(clockActivity3);
                return;
            default:
                ClockActivity clockActivity4 = this.activity;
                Objects.requireNonNull(clockActivity4);
                if (UserSession.getLoginUser() != null) {
                    clockActivity4.startActivity(new Intent(clockActivity4, InPurchasingActivity.class));
                    return;
                }
                // The login dialog is built once per activity and reused, and its confirm is
                // routed to a ClockActivityListener.
                if (clockActivity4.loginDialog == null) {
                    VipDialog vipDialog = new VipDialog();
                    clockActivity4.loginDialog = vipDialog;
                    vipDialog.listener = new ClockActivityListener(clockActivity4);
                }
                clockActivity4.loginDialog.show(clockActivity4.getSupportFragmentManager(), "UserLoginDialog");
                return;
        }
    }
}
