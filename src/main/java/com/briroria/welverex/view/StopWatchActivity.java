/*
 * Shows a count-up or countdown timer driven by StopWatchService, chosen by the "type" intent
 * extra. The activity binds to the service in onResume, and the connection installs a callback
 * through which the service pushes seconds, milliseconds, background state and countdown
 * completion. The activity formats these for display and rebroadcasts them to a floating window.
 * It also plays the chosen white-noise audio and video, hides the controls after ten idle seconds,
 * and on destroy saves the last time as JSON in preferences, which recoverTimekeeping reads on the
 * next count-up session.
 */
package com.briroria.welverex.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.entity.MusicVideo;
import com.briroria.welverex.entity.RecordContent;
import com.briroria.welverex.service.StopWatchService;
import com.briroria.welverex.view.custom.DigitalTextView;
import com.briroria.welverex.view.custom.DigitalTextView2;
import com.umeng.analytics.MobclickAgent;

import app.clock.DigitBitmapLoader;
import app.clock.HomePageStore;
import app.clock.UserSession;
import app.dispatch.ActionConsumer;
import app.dispatch.AdDownloadConfirms;
import network.ApiClients;
import app.runtime.LoadingView;
import setting.AppSetting;
import app.clock2.Toaster;
import app.clock2.TypefaceCache;
import app.dialog.SimpleDialogFragment;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

/**
 * 功能描述：计时器、秒表页面
 */
public class StopWatchActivity extends BaseActivity implements LoadingView {
    /**
     * Main-looper handler that holds only the delayed hide task. Touch-down and onPause clear all
     * of its messages, and touch-up reposts the task.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public static final int INITIAL_VALUE = 0;

    /**
     * Created once with the activity, so it is the same connection on every bind in onResume and
     * on the unbind in onDestroy.
     */
    public final ServiceConnection serviceConnection = new StopWatchConnection(this);
    public StopWatchService stopWatchService;
    public int mode = 1; // 正计时是 1，倒计时是 2
    public DigitalTextView timeText;
    public DigitalTextView2 millisecondText;
    public String type;
    public ImageView backgroundView;
    public Toolbar toolbar;
    /**
     * Created lazily by playMusicVideo and reused for each track, and released and nulled in
     * onDestroy.
     */
    public MediaPlayer mediaPlayer;

    /**
     * 视频播放相关
     */
    public VideoView videoView;
    public String videoUrl;
    /**
     * Copied from the service's isActive flag on connect; playVideo returns early while it is
     * false.
     */
    public boolean videoEnabled = true; // 视频是否允许播放
    public ImageView shareView;
    public ImageView settingsView;
    /**
     * Last total seconds reported by the service. It is sent in the floating broadcast and saved
     * in the record on destroy.
     */
    public int countdownSecond = INITIAL_VALUE;
    public String whiteNoise; //白噪音

    /**
     * An inner class, so countdownSecond and broadcastTime reach the enclosing activity. It is the
     * same activity as connection.activity, because the connection is created in that activity's
     * field initializer.
     */
    public class ServiceTimeCallback implements StopWatchService.StopWatchCallback {

        public final StopWatchConnection connection;

        public ServiceTimeCallback(StopWatchConnection connection) {
            this.connection = connection;
        }

        @Override
        public void onBackgroundChanged(int state) {
            // States 0, 2 and 3 show the big clock and state 1 shows the running image. Any other
            // value leaves the current background unchanged.
            switch (state) {
                case 0:
                case 2:
                case 3:
                    connection.activity.backgroundView.setBackgroundResource(R.drawable.plush_big_clock);
                    break;
                case 1:
                    connection.activity.backgroundView.setBackgroundResource(R.drawable.plush_run);
                    break;
            }
        }

        @Override
        public void onTimeUpdated(int totalSeconds, int millisecond) {
            // countdownSecond is stored before broadcasting so the floating window receives the
            // new second together with its milliseconds.
            countdownSecond = totalSeconds;
            broadcastTime(millisecond);

            int originalTotalSeconds = totalSeconds;

            // 非VIP用户倒计时且毫秒数大于0时，显示的秒数加1
            boolean vip = AppSetting.getInstance().isVip();
            // Only the displayed seconds are rounded up, and only for non-VIP countdowns where the
            // hidden milliseconds would make the figure look one second short. For example, 59 s
            // plus 400 ms shows 01:00, while countdownSecond stays 59.
            if (!vip
                    && "countdown".equals(connection.activity.type)
                    && millisecond > 0) {
                originalTotalSeconds = originalTotalSeconds + 1;
            }

            // For example, 3725 s gives 1 h, 2 min and 5 s, shown as "01:02:05". Under an hour
            // only minutes and seconds appear, as "MM:SS". Locale.ENGLISH keeps the digits ASCII
            // whatever the device locale.
            int hours = originalTotalSeconds / 3600;
            int minutes = (originalTotalSeconds % 3600) / 60;
            int seconds = originalTotalSeconds % 60;

            String timeString = hours == 0 ? String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds) : String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
            connection.activity.timeText.setText(timeString);

            if (vip) {
                connection.activity.millisecondText.setMillisecondText(millisecond);
            }

            // Despite its name, screenWidth holds the height of the time text. With a 300 px time
            // text and a 60 px millisecond view, the margin is 150-60+30 = 120 under an hour and
            // 100-60-30 = 10 from an hour on, so the milliseconds sit higher when three fields are
            // shown.
            int screenWidth = connection.activity.timeText.getHeight();
            int imageHeight = connection.activity.millisecondText.getHeight();
            ConstraintLayout.LayoutParams textParams = (ConstraintLayout.LayoutParams) connection.activity.millisecondText.getLayoutParams();
            if (totalSeconds >= 3600) {
                textParams.topMargin = screenWidth / 3 - connection.activity.millisecondText.getHeight() - 30;
            } else {
                textParams.topMargin = screenWidth / 2 - connection.activity.millisecondText.getHeight() + 30;
            }
            connection.activity.millisecondText.setLayoutParams(textParams);
        }

        @Override
        public void onMillisecondUpdated(int millisecond) {
            // Non-VIP users get neither the millisecond display nor a broadcast from these ticks;
            // they see whole-second updates from onTimeUpdated only.
            if (AppSetting.getInstance().isVip()) {
                connection.activity.millisecondText.setMillisecondText(millisecond);
                // 发送时间广播到伴生界面
                connection.activity.broadcastTime(millisecond);
            }
        }

        @Override
        public void onCountdownTimeFinished() {
            // The service keeps ringing until the dialog's stop button reaches it through
            // StopWatchDialogCallback.
            SimpleDialogFragment dialog = new SimpleDialogFragment();
            dialog.callback = new StopWatchDialogCallback(this);
            dialog.show(connection.activity.getSupportFragmentManager(), "CountdownFinishedDialog");
        }
    }


    public class StopWatchConnection implements ServiceConnection {
        public final StopWatchActivity activity;

        public StopWatchConnection(StopWatchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only for a local binding, where the service runs in this process and
            // returns its own binder type.
            StopWatchService.LocalBinder binder = (StopWatchService.LocalBinder) service;
            activity.stopWatchService = binder.getService();
            int state = activity.stopWatchService.state;
            // 清除服务中待执行的消息
            activity.stopWatchService.mainHandler.removeCallbacksAndMessages(null);

            // 设置回调
            activity.stopWatchService.setCallback(new ServiceTimeCallback(this));

            // 设置计时的白噪音
            activity.whiteNoise = activity.stopWatchService.extraKey;
            activity.videoEnabled = activity.stopWatchService.isActive;
            StopWatchActivity.playMusicVideo(activity, activity.whiteNoise);

            // 计时器恢复
            if ("timekeeping".equals(activity.type)) {
                activity.recoverTimekeeping();
            }
        }

        /**
         * Android calls this only when the service connection is lost unexpectedly, not on
         * unbindService. Clearing the callback stops updates from reaching this activity.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 解除回调
            activity.stopWatchService.setCallback(null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch-down cancels the pending hide so controls stay visible while the finger is down,
        // and touch-up schedules animateTextColors 10 000 ms later. The event is still passed to
        // super so views receive it normally.
        Objects.toString(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_UP:
                handler.postDelayed(this::animateTextColors, 1000 * 10);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_stop_watch);
        // 设置 toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new StopWatchControlListener(this, 0));

        // The time text gets a loaded Typeface, while the millisecond view takes the same font by
        // file name through its own setter.
        String fontFileName = "DSEG7Classic-Regular.ttf";
        Typeface typeface = TypefaceCache.loadTypeface(fontFileName);
        timeText = findViewById(R.id.timeText);
        timeText.setTypeface(typeface);
        timeText.setText("00:00");

        millisecondText = findViewById(R.id.millisecondText);
        millisecondText.setTypeface(fontFileName);
        millisecondText.setTextColor(Color.parseColor("#07f7b0"));
        // Millisecond digits are shown only to VIP users, which matches the VIP checks in the
        // service callbacks.
        if (AppSetting.getInstance().isVip()) {
            millisecondText.setVisibility(View.VISIBLE);
        } else {
            millisecondText.setVisibility(View.GONE);
        }

        // 开始、暂停按钮
        findViewById(R.id.playAndPause).setOnClickListener(new StopWatchControlListener(this, 1));

        shareView = findViewById(R.id.shareView);
        shareView.setOnClickListener(new StopWatchClickListener(this, 0));

        backgroundView = findViewById(R.id.background);
        backgroundView.setOnClickListener(new StopWatchControlListener(this, 2));

        settingsView = findViewById(R.id.settingsView);
        settingsView.setOnClickListener(new StopWatchClickListener(this, 1));

        type = getIntent().getStringExtra("type");
        // Without a "type" extra, mode stays 1 and no usage report is sent.
        if (type == null) {
            return;
        }
        switch (type) {
            case "timekeeping":
                // Builds text/plain form parts: the user id part stays null when no one is logged
                // in. The report is sent on the IO scheduler, and any exception while building it
                // is dropped so the screen still opens.
                try {
                    RequestBody requestFile = null;
                    if (UserSession.getLoginUser() != null) {
                        final Long value = UserSession.getLoginUser().getId();
                        final String string = String.valueOf(value);
                        requestFile = RequestBody.create(MediaType.parse("text/plain"), string);
                    }
                    RequestBody timing = RequestBody.create(MediaType.parse("text/plain"), "Use_Timing");
                    ApiClients.getReportApi().submitReport(null, null, null, timing, requestFile)
                            .subscribeOn(Schedulers.io())
                            .subscribe(AdDownloadConfirms.TIMING_SUCCESS, ActionConsumer.TIMING_ERROR);
                } catch (Exception ex) {
                }
                // Count-up is mode 1 and countdown is mode 2.
                mode = 1;

                break;
            case "countdown":
                try {
                    RequestBody requestFile = null;
                    if (UserSession.getLoginUser() != null) {
                        final Long value = UserSession.getLoginUser().getId();
                        final String string = String.valueOf(value);
                        requestFile = RequestBody.create(MediaType.parse("text/plain"), string);
                    }
                    RequestBody timing = RequestBody.create(MediaType.parse("text/plain"), "Use_Countdown");
                    ApiClients.getReportApi().submitReport(null, null, null, timing, requestFile)
                            .subscribeOn(Schedulers.io())
                            .subscribe(AdDownloadConfirms.COUNTDOWN_SUCCESS, ActionConsumer.COUNTDOWN_ERROR);
                } catch (Exception ex) {
                }

                mode = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 将 “是否计时中” 置为 false
        SPUtils.getInstance("com.briroria.welverex")
                .put("key_countdown_state", false);

        // A non-zero countdown is saved one second higher, so 59 remaining seconds is stored as
        // 60; a finished countdown at 0 stays 0.
        if ("countdown".equals(type)
                && countdownSecond != 0) {
            countdownSecond = countdownSecond + 1;
        }
        RecordContent remind;
        // Without a bound service, ringtone "a0" is used and the original length is taken to be
        // the remaining seconds.
        if (stopWatchService != null) {
            remind = RecordContent.builder()
                    .ringTongName(stopWatchService.ringtoneKey)
                    .whiteNoise(whiteNoise)
                    .countdownSecond(countdownSecond)
                    .originalTotalSeconds(stopWatchService.durationSeconds)
                    .build();
        } else {
            remind = RecordContent.builder()
                    .ringTongName("a0")
                    .whiteNoise(whiteNoise)
                    .countdownSecond(countdownSecond)
                    .originalTotalSeconds(countdownSecond)
                    .build();
        }

        // 将时长缓存在本地
        if (type != null) {
            // Count-up and countdown save to separate keys, and count-up's saved record is what
            // recoverTimekeeping reads.
            switch (type) {
                case "timekeeping":
                    SPUtils.getInstance().put("key_timekeeping_time_data", GsonUtils.toJson(remind));
                    break;
                case "countdown":
                    SPUtils.getInstance().put("key_countdown_time_data", GsonUtils.toJson(remind));
                    break;
            }
        }

        // The callback is detached and the timer stopped before unbinding, so the service does not
        // call back into a destroyed activity.
        if (stopWatchService != null) {
            stopWatchService.setCallback(null);
            stopWatchService.stopTimer();
        }
        // serviceConnection is a final field set at construction, so this check always passes and
        // unbind always runs.
        if (Objects.nonNull(serviceConnection)) {
            unbindService(serviceConnection);
        }

        // The video is stopped only if playing; the audio player is stopped if playing and then
        // always released.
        if (this.videoView != null && this.videoView.isPlaying()) {
            videoView.stopPlayback();
            this.videoView = null;
        }
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("timer");
        MobclickAgent.onPause(this);

        // Media is paused rather than released so onResume can resume it, and the pending hide
        // task is dropped while the screen is not visible.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (this.videoView != null && this.videoView.isPlaying() && this.videoView.canPause()) {
            videoView.pause();
        }
        // 取消延迟隐藏任务
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("timer");
        MobclickAgent.onResume(this);

        // BIND_AUTO_CREATE starts the service if it is not running; onServiceConnected then
        // installs the callback and restores media.
        Intent intent = new Intent(this, StopWatchService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        if (this.mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        if (this.videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }

        // 隐藏控件并恢复文字颜色
        animateTextColors();
    }

    /**
     * 恢复计时任务
     */
    public void recoverTimekeeping() {
        String timekeepingString = SPUtils.getInstance().getString("key_timekeeping_time_data");
        Objects.toString(stopWatchService);

        if (this.stopWatchService != null) {
            if (StringUtils.isEmpty(timekeepingString)) {
                this.stopWatchService.startWithParams("timekeeping", null, null, null, null);
            } else {
                RecordContent remindContent = GsonUtils.fromJson(timekeepingString, RecordContent.class);
                remindContent.toString();
                if (remindContent.getCountdownSecond() <= 0) {
                    this.stopWatchService.startWithParams("timekeeping", null, null, null, null);
                } else {
                    // 询问是否继续上次的计时
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                    builder.setMessage("是否继续上一个计时器?")
                            .setPositiveButton("好的", new RecordRestoreListener(this, remindContent))
                            .setNegativeButton("取消", new TimekeepingClearListener(this))
                            .setCancelable(false);
                    builder.show();
                }
            }

        }

    }

    /**
     * Static and called from onServiceConnected, so the service is bound whenever a downloaded
     * match sets its isActive flag. The player is created before the early return so lifecycle
     * methods always have one to pause or resume once this has run.
     */
    public static void playMusicVideo(StopWatchActivity activity, String fileName) {
        activity.videoView = activity.findViewById(R.id.videoView);
        activity.mediaPlayer = (activity.mediaPlayer == null) ? new MediaPlayer() : activity.mediaPlayer;

        // An empty name, or one equal to the plain_message string resource, means no white noise,
        // so nothing is played.
        if (TextUtils.isEmpty(fileName) || activity.getString(R.string.plain_message).equals(fileName)) {
            return;
        }
        // 查找名称匹配的第一个白噪音
        final Stream stream = Stream.of(HomePageStore.refreshVipStatus());
        final Iterator iterator = stream.filter(new DigitBitmapLoader(fileName)).iterator();
        final Optional first;
        if (iterator.hasNext()) {
            first = Optional.of(iterator.next());
        } else {
            first = Optional.empty();
        }
        if (first.isPresent()) {
            MusicVideo musicVideo = (MusicVideo) first.get();
            final String musicLocalUrl = musicVideo.getMusicLocalUrl();
            final String videoLocalUrl = musicVideo.getVideoLocalUrl();
            // Both the audio and video files must exist locally; if either is missing, only a
            // toast naming the sound is shown.
            if (FileUtils.isFileExists(musicLocalUrl) && FileUtils.isFileExists(videoLocalUrl)) {
                activity.videoUrl = videoLocalUrl;
                musicVideo.getMusicLocalUrl();
                musicVideo.getVideoLocalUrl();

                activity.videoEnabled = true;
                activity.stopWatchService.isActive = true;
                activity.playMusic(musicLocalUrl);
                activity.playVideo(videoLocalUrl);
            } else {
                Toaster.showToast(fileName + "白噪音未下载");
            }
        }
    }

    public final void playVideo(String videoUrl) {
        // An empty path stops and hides the video view. A disabled flag returns with the view left
        // as it is.
        if (TextUtils.isEmpty(videoUrl)) {
            videoView.stopPlayback();
            videoView.setVisibility(View.INVISIBLE);
            return;
        }
        if (!videoEnabled) {
            return;
        }

        // Colour 0 makes the view background transparent so the video frames show through.
        videoView.setBackgroundColor(0);
        videoView.setVisibility(View.VISIBLE);
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        videoView.setVideoPath(videoUrl);
        videoView.setOnPreparedListener(new MusicVideoPreparedListener(this, 0));
        // Returning false leaves the error unhandled, so VideoView's own default error handling
        // still runs.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
    }

    public final void playMusic(String fileName) {
        // An empty name stops and resets the player only if it is playing, and returns.
        if (TextUtils.isEmpty(fileName)) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // reset returns the player to the idle state, which setDataSource requires, whatever state
        // the last track left it in.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepareAsync();
            // PreparedListener kind 0 starts and loops the track once async preparation completes.
            // A failed setDataSource is dropped, leaving the player reset and silent.
            mediaPlayer.setOnPreparedListener(new PreparedListener(this, 0));
            mediaPlayer.setOnErrorListener(ErrorListenerHolder.STOP_WATCH);
        } catch (IllegalStateException | IOException ex) {
        }
    }


    public final void broadcastTime(int millis) {
        // Sends only while the floating stopwatch setting is on, and setPackage restricts delivery
        // to this app's own receivers. The extras carry the last whole seconds and the given
        // milliseconds.
        if (SPUtils.getInstance("com.briroria.welverex").getBoolean("key_floating_stop_watch")) {
            Intent intent = new Intent("stop_watch_time");
            intent.setPackage(getPackageName());
            intent.putExtra("stop_watch_second_time", countdownSecond);
            intent.putExtra("stop_watch_million_time", millis);
            sendBroadcast(intent);
        }
    }

    public final void animateTextColors() {
        // Hides the background, share, settings and toolbar views together; a later touch-up
        // schedules this again.
        backgroundView.setVisibility(View.INVISIBLE);
        shareView.setVisibility(View.INVISIBLE);
        settingsView.setVisibility(View.INVISIBLE);
        toolbar.setVisibility(View.INVISIBLE);

        int currentColor = timeText.getTextColor();
        // The fade runs only when the time text is not already white, and the millisecond text is
        // animated on the same condition.
        if (currentColor != Color.WHITE) {
            ValueAnimator colorAnimator = ObjectAnimator.ofInt(timeText, "textColor",
                    Color.parseColor("#07f7b0"), Color.WHITE);
            colorAnimator.setDuration(1000);
            // ArgbEvaluator blends each colour channel separately. Without it, ofInt would
            // interpolate the packed int and pass through unrelated colours.
            colorAnimator.setEvaluator(new ArgbEvaluator());
            colorAnimator.start();

            ValueAnimator millisecondColorAnimator = ObjectAnimator.ofInt(millisecondText, "textColor",
                    Color.parseColor("#07f7b0"), Color.WHITE);
            millisecondColorAnimator.setDuration(1000);
            millisecondColorAnimator.setEvaluator(new ArgbEvaluator());
            millisecondColorAnimator.start();
        }
    }
}
