/*
 * Builds the alarm editor from the intent: the "operation" extra and a serialized alarm, or, when
 * no alarm is passed, a fresh one set to the current hour and minute. The time picker, repeat,
 * tag, ring and remind-later rows are filled from that alarm, and each control gets a small
 * listener object, keyed by a kind number, that acts on this activity's public fields. The chosen
 * ring comes back through onActivityResult. The presenter's showContent callback closes the
 * screen, its messages become toasts, and it is detached in onDestroy.
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.os.Bundle;

import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.databinding.ActivityAddAlarmBinding;
import com.briroria.welverex.entity.Alarm;

import java.util.Calendar;
import java.util.List;

import android.widget.TextView;

import app.clock.presenter.AlarmPresenter;
import app.clock2.Toaster;
import app.contract.AlarmView;
import common.AppHelper;

/**
 * Edits one alarm (extra operation 1 with extra alarm) or makes a new one (operation 0).
 */
public class EditAlarmActivity extends BaseActivity implements AlarmView {

    public ActivityAddAlarmBinding binding;
    public Alarm alarm;
    /**
     * Taken from the "operation" extra; an intent without that extra counts as operation 0.
     */
    public int editType;
    /**
     * Typed as Object, so every use casts it to AlarmPresenter, as onDestroy does.
     */
    public Object presenter;
    public TextView repeatText;
    public TextView tagText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddAlarmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new AlarmPresenter(this);
        repeatText = binding.repeatText;
        tagText = binding.tagText;
        editType = getIntent().getIntExtra("operation", 0);
        // getSerializableExtra gives null when no "alarm" extra was sent, which leads into the
        // new-alarm branch below.
        alarm = (Alarm) getIntent().getSerializableExtra("alarm");
        if (alarm == null) {
            // a new alarm starts at the current time with the vibrate ring
            Calendar now = Calendar.getInstance();
            alarm = new Alarm(0, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 0, "", "a0", false, true);
        }
        // The 24-hour view is set before the values, so an alarm at 19:05 shows hour 19 rather
        // than 7 PM.
        binding.timePicker.setIs24HourView(true);
        binding.timePicker.setHour(alarm.getHour());
        binding.timePicker.setMinute(alarm.getMinute());
        // The listener is attached after setHour and setMinute, so loading the stored time does
        // not reach it.
        binding.timePicker.setOnTimeChangedListener(new EditAlarmTimeListener(this));
        // formatRepeat keeps only the low 7 bits: for example, 0x1f gives the working-days text,
        // 0x60 the weekend text and 0 the ring-once text.
        repeatText.setText(AppHelper.formatRepeat(alarm.getRepeat()));
        tagText.setText(alarm.getTag());
        binding.ringText.setText(alarm.getRingTong());
        binding.remindLaterCheck.setChecked(alarm.isRemindMeLater());
        // The second argument picks the action inside each listener: back 0, repeat 1 and ring 2
        // on EditAlarmClickListener; save 0 and tag 1 on EditAlarmTagClickListener.
        binding.remindLaterCheck.setOnCheckedChangeListener(new EditAlarmCheckedListener(this, 0));
        binding.backView.setOnClickListener(new EditAlarmClickListener(this, 0));
        binding.repeatLayout.setOnClickListener(new EditAlarmClickListener(this, 1));
        binding.ringLayout.setOnClickListener(new EditAlarmClickListener(this, 2));
        binding.saveView.setOnClickListener(new EditAlarmTagClickListener(this, 0));
        binding.tagLayout.setOnClickListener(new EditAlarmTagClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        ((AlarmPresenter) presenter).detach();
        super.onDestroy();
    }

    /**
     * SelectRingtoneActivity answers 1001 with the chosen file and its display name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A cancelled picker, another request code or null data
        // leaves the alarm's ring and its label unchanged.
        if (requestCode == 1002 && resultCode == 1001 && data != null) {
            // The alarm stores the file name, while the row shows only the display name.
            alarm.setRingTong(data.getStringExtra("ringToneFileName"));
            binding.ringText.setText(data.getStringExtra("ringToneRingName"));
        }
    }

    @Override
    public void showList(List list) {
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * The alarm is saved and scheduled: back to the list.
     */
    @Override
    public void showContent() {
        finish();
    }

    @Override
    public void showMessage(String message, Integer duration, Boolean needFinish) {
        // Duration and needFinish are ignored, so every message is a toast and the screen stays
        // open.
        Toaster.showToast(message);
    }
}
