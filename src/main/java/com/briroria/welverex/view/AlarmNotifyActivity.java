/*
 * Shows a ringing alarm over the lock screen. onCreate parses the alarm from the "alarm" JSON
 * extra, fills in its time and tag, and wires the close and later buttons. It then either disables
 * a one-shot alarm on an io thread or sets a repeating one again, and finally binds
 * AlarmNotifyService. The connection starts the ring once the service is bound, and onDestroy
 * unbinds it.
 */
package com.briroria.welverex.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.databinding.ActivityAlarmNotifyBinding;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.service.AlarmNotifyService;

import java.util.Locale;

import app.clock2.AlarmScheduler;
import app.dispatch.CallbackDispatcher;
import app.clock.presenter.AppCallbacks;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import json.GsonHolder;

/**
 * The ringing alarm, started by AlarmReceiver with the alarm as JSON in extra "alarm". The ring
 * and vibration run in AlarmNotifyService while this screen is bound to it.
 */
public class AlarmNotifyActivity extends BaseActivity {

    public static final int NOTIFY_FLAG = 0;

    public ActivityAlarmNotifyBinding binding;
    public Alarm alarm;
    /**
     * When this is set before the service connects, the ring is not started.
     */
    public boolean silenced;
    public boolean bound;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Plays only if the alarm was parsed and the screen is not silenced at connect time;
            // setSilenced only sets the flag, so it affects only a connection that has not arrived
            // yet.
            if (!silenced && alarm != null && service instanceof AlarmNotifyService.NotifyBinder) {
                ((AlarmNotifyService.NotifyBinder) service).getService().play(alarm.getRingTong());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked and setTurnScreenOn exist from API 27; older versions get the same
        // effect through window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        binding = ActivityAlarmNotifyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String json = getIntent().getStringExtra("alarm");
        // Without an alarm the screen closes before bindService, so bound stays false and
        // onDestroy has nothing to unbind.
        if (TextUtils.isEmpty(json)) {
            finish();
            return;
        }
        alarm = GsonHolder.getGson().fromJson(json, Alarm.class);
        // Zero-padded text: hour 7 and minute 5 give "07:05", and Locale.ENGLISH keeps the digits
        // ASCII.
        binding.timeText.setText(String.format(Locale.ENGLISH, "%02d:%02d", alarm.getHour(), alarm.getMinute()));
        binding.tagText.setText(alarm.getTag());
        binding.closeView.setOnClickListener(new ViewClickHandler(this, 0));
        binding.laterView.setOnClickListener(new ActionClickListener(this, 0));
        binding.laterView.setVisibility(alarm.isRemindMeLater() ? View.VISIBLE : View.GONE);
        if (alarm.getRepeat() == 0) {
            // a one-shot alarm is switched off once it has rung
            Completable.fromAction(new CallbackDispatcher(this, 0)).subscribeOn(Schedulers.io()).subscribe(() -> { }, AppCallbacks.ignoreErrorHandler);
        } else {
            // a repeating alarm is set again for its next day
            AlarmScheduler.setAlarm(alarm);
        }
        // The result of bindService is kept so onDestroy unbinds only a binding that was made;
        // BIND_AUTO_CREATE starts the service if it is not running.
        bound = bindService(new Intent(this, AlarmNotifyService.class), connection, BIND_AUTO_CREATE);
    }

    public void setSilenced(boolean silenced) {
        this.silenced = silenced;
    }

    @Override
    public void onDestroy() {
        // unbinding stops the ring and the vibration
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }
}
