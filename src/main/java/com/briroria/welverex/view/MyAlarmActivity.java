/*
 * Lists the stored alarms in a RecyclerView and keeps them current through AlarmPresenter.
 * onResume asks it to load, showList puts the result into the adapter, and showContent loads again
 * after a change. The adapter gets this activity as its AlarmActionListener, and edit mode is a
 * flag on the adapter that setEditMode flips. The add button opens EditAlarmActivity for a new
 * alarm, and onDestroy detaches the presenter.
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.databinding.ActivityMyAlarmBinding;
import com.briroria.welverex.entity.Alarm;

import java.util.List;

import app.clock.presenter.AlarmPresenter;
import app.clock2.Toaster;
import app.contract.AlarmView;
import app.welverex.adapter.AlarmAdapter;

/**
 * The alarm list: tap to edit, long press or "edit" to delete, "add" for a new alarm.
 */
public class MyAlarmActivity extends BaseActivity implements AlarmAdapter.AlarmActionListener, AlarmView {

    public static int initialFlag = 0;

    public ActivityMyAlarmBinding binding;
    public AlarmAdapter adapter;
    // the same adapter, under the name MyAlarmClickListener uses
    public AlarmAdapter alarmAdapter;
    /**
     * Typed as Object, so each use casts it to AlarmPresenter.
     */
    public Object presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyAlarmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new AlarmPresenter(this);
        // This activity is passed as the adapter's AlarmActionListener, so row actions come back
        // here.
        adapter = new AlarmAdapter(this);
        alarmAdapter = adapter;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // Kind numbers choose the action inside the listeners: 4 for back on ActionClickListener,
        // and 0 and 1 for tips and edit on MyAlarmClickListener.
        binding.backView.setOnClickListener(new ActionClickListener(this, 4));
        binding.tipsView.setOnClickListener(new MyAlarmClickListener(this, 0));
        binding.editView.setOnClickListener(new MyAlarmClickListener(this, 1));
        binding.addView.setOnClickListener(v -> {
            // operation 0 makes a new alarm
            Intent intent = new Intent(this, EditAlarmActivity.class);
            intent.putExtra("operation", 0);
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        // Loading on resume rather than in onCreate means that returning from EditAlarmActivity
        // shows the saved alarm.
        super.onResume();
        ((AlarmPresenter) presenter).loadAlarms();
    }

    @Override
    public void onDestroy() {
        ((AlarmPresenter) presenter).detach();
        super.onDestroy();
    }

    /**
     * Edit mode swaps each row's switch for its delete icon.
     */
    public void setEditMode(boolean editMode) {
        adapter.editMode = editMode;
        // Every row is rebound, because each row's look depends on the flag.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showList(List list) {
        // The adapter keeps the presenter's list object itself; the cast is unchecked.
        adapter.alarms = (List<Alarm>) list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * After a delete or save the list is read again.
     */
    @Override
    public void showContent() {
        ((AlarmPresenter) presenter).loadAlarms();
    }

    @Override
    public void showMessage(String message, Integer duration, Boolean needFinish) {
        // Duration and needFinish are ignored; the message is only toasted.
        Toaster.showToast(message);
    }
}
