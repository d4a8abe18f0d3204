/*
 * Full-screen stopwatch dialog that binds StopWatchService for as long as the fragment exists.
 * onCreate binds the service, the connection stores the binder's service in the service field, and
 * onDestroy unbinds and clears it. onCreateView wires the buttons and, on API 33 and above,
 * registers four silent notification channels. show adds the fragment itself rather than calling
 * the base class's show.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briroria.welverex.service.StopWatchService;
import com.briroria.welverex.view.ActionClickListener;
import com.qq.e.R;

public class StopWatchDialog extends BaseFullScreenDialog {
    public static final int DEFAULT_STATE = 0;
    public StopWatchService service;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();

        if (dialog == null) {
            return;
        }

        final Window window = dialog.getWindow();

        if (window == null) {
            return;
        }

        // A color value of 0 is fully transparent, so only the inflated layout is visible and no
        // window background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886332);
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(getContext(), StopWatchService.class);
            // BIND_AUTO_CREATE starts the service if it is not already running. The connection
            // field initializer runs during construction, so it is already set when this line
            // executes.
            activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_dkj, container);
        view.findViewById(R.id.clkj).setOnClickListener(new CountdownDialogClickHandler(this, 0));
        view.findViewById(R.id.macameranot).setOnClickListener(new ActionClickListener(this, 23));
        view.findViewById(R.id.macamerano).setOnClickListener(new CountdownDialogClickHandler(this, 1));
        // The four channels are created only on API 33 and above. Creating a channel again with an
        // existing ID does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel ch_stopwatch_countdown = new NotificationChannel("channel_stopwatch_countdown", getString(R.string.countdownjs), NotificationManager.IMPORTANCE_LOW);
                    // Passing a null sound and null attributes makes each channel silent, whatever
                    // its importance.
                    ch_stopwatch_countdown.setSound(null, null);
                    notificationManager.createNotificationChannel(ch_stopwatch_countdown);

                    NotificationChannel ch_stopwatch_bell = new NotificationChannel("channel_stopwatch_bell", getString(R.string.yjtx), NotificationManager.IMPORTANCE_HIGH);
                    ch_stopwatch_bell.setSound(null, null);
                    notificationManager.createNotificationChannel(ch_stopwatch_bell);

                    NotificationChannel ch_alarm = new NotificationChannel("channel_alarm", getString(R.string.alarm_xz), NotificationManager.IMPORTANCE_HIGH);
                    ch_alarm.setSound(null, null);
                    notificationManager.createNotificationChannel(ch_alarm);

                    NotificationChannel ch_float_clock = new NotificationChannel("channel_float_clock", getString(R.string.fxsz), NotificationManager.IMPORTANCE_HIGH);
                    ch_float_clock.setSound(null, null);
                    notificationManager.createNotificationChannel(ch_float_clock);
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        if (activity != null) {
            // The unbind happens only when an activity is present, which matches the condition
            // under which onCreate bound the service.
            activity.unbindService(connection);
            service = null;
        }
    }

    /**
     * Shared by bindService and unbindService, so the same instance must be passed to both calls.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            StopWatchService.LocalBinder binder = (StopWatchService.LocalBinder) iBinder;
            // Works only when the service runs in this process and returns a LocalBinder.
            // Otherwise the cast throws.
            service = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            service.setCallback(null);
        }
    };

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Adding the fragment directly skips the base class's removal of an existing same-tag
        // fragment, so calling show twice can add two instances. commitAllowingStateLoss lets the
        // add go through after state has been saved.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.toString();
        }
    }

}
