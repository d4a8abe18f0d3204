/*
 * Builds a time-picker dialog with hour, minute and second wheels filled with two-digit strings,
 * plus rows for ring tone, repeat tag and name. A default Alarm is created for one minute past the
 * current time with ring tone "a0". Its label and ring tone shown in the UI come from that alarm.
 * Each click handler and the name-text task receive this dialog. A ring-tone result with request
 * 1002 and result 1001 replaces the alarm's tone and its displayed name. show commits while
 * allowing state loss, so calling it after the host has saved its state does not throw.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.clock.main.config.SceneConfig;
import app.clock.main.util.FontUtils;
import app.clock.main.util.RingToneUtils;
import app.clock.main.view.dialog.StopWatchCancelClick;
import app.clock.main.view.dialog.StopWatchNameTextTask;
import app.clock.main.view.dialog.StopWatchRepeatTagClick;
import app.clock.main.view.dialog.StopWatchRingClick;
import app.clock.main.view.dialog.StopWatchRootClick;
import app.clock.main.view.dialog.StopWatchSaveClick;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.databinding.DialogCustomStopwatchBinding;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.entity.RingTone;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @Description 秒表弹窗
 */
public class CustomStopWatchDialog extends BaseDialog {

    public DialogCustomStopwatchBinding binding;
    /**
     * Created in onCreateView and changed by onActivityResult, so a result that arrives before the
     * view is created would find it null.
     */
    public Alarm alarm;
    public StopWatchListener listener;
    /**
     * Holds the repeat-tag text set in onCreateView and shown in stopRepeatTagText.
     */
    public String label;

    public interface StopWatchListener {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog == null) return;
        final Window window = dialog.getWindow();
        if (window == null) return;
        // A transparent background and zero dim leave the drawing to the inflated layout without
        // darkening the screen behind.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.0f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied here because DialogFragment reads it only before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, 2131886332);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View binding_view = inflater.inflate(2131492935, container, false);
        binding = DialogCustomStopwatchBinding.bind(binding_view);

        binding.wheelViewHour.setTip(getString(2131820739));
        binding.wheelViewSecond.setTip(getString(2131820765));
        binding.wheelViewMinute.setTip(getString(2131820822));

        // The Digital-7Mono font, loaded through FontUtils, is applied to the hour and minute
        // titles.
        Typeface myTypeface = FontUtils.getTypeface("Digital-7Mono.ttf");
        binding.hourTitle.setTypeface(myTypeface);
        binding.minuteTitle.setTypeface(myTypeface);

        Calendar calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);

        //响铃时间默认比当前多1分钟
        alarm = Alarm.builder()
                .hour(mHour)
                .minute(mMinute + 1)
                .repeat(0)
                .tag(getString(2131820600))
                .ringTong("a0")
                .isRemindMeLater(true)
                .isEnable(true)
                .build();

        // If no ring tone matches the alarm's file name, the ring text is set to an empty string.
        RingTone mRingTone = RingToneUtils.getRingTone(alarm.getRingTong());
        binding.stopCountDownRingText.setText(mRingTone != null ? mRingTone.getRingName() : "");
        binding.stopCountDownRingLayout.setOnClickListener(new StopWatchRingClick(this));
        binding.cancelText.setOnClickListener(new StopWatchCancelClick(this));
        binding.stopCountDownSaveText.setOnClickListener(new StopWatchSaveClick(this));
        binding.stopCountDownRepeatTagLayout.setOnClickListener(new StopWatchRepeatTagClick(this));
        int sceneIndex = SceneConfig.SCENE_1;
        // The hint is formatted with the int stored under "default_scene_name", or 1 if none is
        // stored.
        binding.stopNameText.setHint(getString(2131820732,
                SPUtils.getInstance().getInt("default_scene_name", 1)));
        // post queues the task on the view's message queue, so it runs after this setup has
        // returned.
        binding.stopNameText.post(new StopWatchNameTextTask(this));

        binding.getRoot().setOnClickListener(new StopWatchRootClick(this));

        label = getString(2131820682);
        binding.stopRepeatTagText.setText(label);

        Bundle bundle = getArguments();
        if (bundle != null) {
            int mSeconds = bundle.getInt("Seconds");
        }

        // Values below 10 get a leading "0", so 7 becomes "07" and 12 stays "12". Each wheel index
        // therefore equals its numeric value.
        ArrayList<String> mHourArray = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mHourArray.add("0" + i);
            } else {
                mHourArray.add("" + i);
            }
        }
        binding.wheelViewHour.setWheelData(mHourArray);

        ArrayList<String> mMinuteArray = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mMinuteArray.add("0" + i);
            } else {
                mMinuteArray.add("" + i);
            }
        }
        binding.wheelViewMinute.setWheelData(mMinuteArray);

        ArrayList<String> mSecondArray = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mSecondArray.add("0" + i);
            } else {
                mSecondArray.add("" + i);
            }
        }
        binding.wheelViewSecond.setWheelData(mSecondArray);
        // Because index equals value, position 20 starts the second wheel at "20".
        binding.wheelViewSecond.setCurrentPosition(20);

        return binding.getRoot();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, at the cost of not restoring it.
        try {
            FragmentTransaction mTransaction = manager.beginTransaction();
            mTransaction.add(this, tag);
            mTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            String mException = e.toString();
            String msg = "show: " + mException;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both extras are read for any request. Only request 1002 with result 1001 stores the file
        // name in the alarm and shows the ring name.
        if (data != null) {
            String ringName = data.getStringExtra("ringToneRingName");
            String ringStr = data.getStringExtra("ringToneFileName");
            switch (requestCode) {
                case 1002:
                    if (1001 == resultCode) {
                        alarm.setRingTong(ringStr);
                        binding.stopCountDownRingText.setText(ringName);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
