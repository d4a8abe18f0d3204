/*
 * Shows the countdown scenes in a three-column grid whose item clicks go to a kind-10
 * CallbackHandler. StopWatchService is bound on each resume. loadScenes reads the stored scenes on
 * the io scheduler and hands them to the presenter, which answers through showScenes and
 * showCompleted. addScene appends a scene and rewrites the stored list in the background.
 * applyScene either offers to resume a saved countdown or starts the scene at once. onDestroy
 * unbinds the service, disposes the subscriptions and detaches the presenter.
 */
package com.briroria.welverex.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.databinding.ActivityCountdownSceneBinding;
import com.briroria.welverex.entity.CountdownScene;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.RecordContent;
import com.briroria.welverex.model.dao.AppDataBase;
import com.briroria.welverex.service.StopWatchService;

import java.util.ArrayList;
import java.util.List;

import app.clock.presenter.CountdownPresenter;
import app.clock2.Toaster;
import app.contract.CountdownView;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackHandler;
import app.welverex.adapter.CountdownAdapter;
import app.clock.presenter.AppCallbacks;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Countdown scenes: the stored scenes after the "new scene" tile; a tap starts one in
 * StopWatchService and opens the countdown screen.
 */
public class CountdownSceneActivity extends BaseActivity implements CountdownView {

    public ActivityCountdownSceneBinding binding;
    public CountdownAdapter adapter;
    // the same adapter, under the names the listeners use
    public CountdownAdapter countdownAdapter;
    public CountdownAdapter sceneAdapter;
    public Object presenter;
    /**
     * Set when the bind connects and null after a disconnect. It can still be null right after
     * onResume, because binding is asynchronous.
     */
    public StopWatchService stopWatchService;
    public CountdownScene selectedScene;
    /**
     * Result of the last bindService, so unbindService runs only after a successful bind.
     */
    public boolean bound;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            stopWatchService = ((StopWatchService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stopWatchService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCountdownSceneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new CountdownPresenter(this);
        adapter = new CountdownAdapter();
        countdownAdapter = adapter;
        sceneAdapter = adapter;
        adapter.setOnItemClickListener(new CallbackHandler(this, 10));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(adapter);
        binding.backView.setOnClickListener(new CountdownSceneClickListener(this, 0));
        binding.editIcon.setOnClickListener(new CountdownSceneClickListener(this, 1));
        binding.deleteIcon.setOnClickListener(new CountdownSceneClickListener(this, 2));
        binding.doneView.setOnClickListener(new ActionClickListener(this, 2));
        loadScenes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds on every resume. BIND_AUTO_CREATE creates the service if it is not running.
        bound = bindService(new Intent(this, StopWatchService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        disposables.dispose();
        ((CountdownPresenter) presenter).detach();
        super.onDestroy();
    }

    /**
     * Stored scenes; CallbackHandler kind 5 puts the "new scene" tile first and shows them.
     */
    public void loadScenes() {
        // Errors are ignored. The subscription is disposed in onDestroy.
        disposables.add(AppDataBase.getInstance().getCountdownSceneDao().getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackHandler(presenter, 5), AppCallbacks.ignoreErrorHandler));
    }

    /**
     * Adds the scene to the list and stores the whole list.
     */
    public void addScene(CountdownScene scene) {
        adapter.addData(scene);
        ArrayList<CountdownScene> scenes = new ArrayList<>();
        // Items with an empty scene icon are left out of the stored list.
        for (Object item : adapter.getData()) {
            CountdownScene stored = (CountdownScene) item;
            if (!TextUtils.isEmpty(stored.getSceneIcon())) {
                scenes.add(stored);
            }
        }
        // CallbackDispatcher kind 5 writes the filtered list on the io scheduler. This
        // subscription is not added to disposables, and its errors are ignored.
        Completable.fromAction(new CallbackDispatcher(scenes, 5)).subscribeOn(Schedulers.io()).subscribe(() -> { }, AppCallbacks.ignoreErrorHandler);
    }

    public void onSceneAdded(CountdownScene scene) {
        // Scrolls to the last position, where addData placed the new scene.
        binding.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void selectScene(CountdownScene scene) {
        selectedScene = scene;
    }

    /**
     * Starts the scene; an unfinished countdown is offered first.
     */
    public void applyScene(CountdownScene scene) {
        // A null length counts as 0 seconds, and the same seconds value is passed twice to the
        // record.
        int seconds = scene.getCountdownSecond() == null ? 0 : scene.getCountdownSecond().intValue();
        RecordContent content = new RecordContent(scene.getWhiteNoise(), scene.getRingTongName(), seconds, seconds);
        // A saved record with more than 0 seconds left is offered first. Resume starts the saved
        // record, and cancel goes to CountdownClearDialogListener. The chosen scene's record
        // reaches neither button.
        String saved = SPUtils.getInstance().getString("key_countdown_time_data");
        if (!TextUtils.isEmpty(saved)) {
            RecordContent last = GsonUtils.fromJson(saved, RecordContent.class);
            if (last != null && last.getCountdownSecond() > 0) {
                new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                        .setMessage("是否继续上一个倒计时?")
                        .setPositiveButton("好的", new CountdownStartDialogListener(this, last))
                        .setNegativeButton("取消", new CountdownClearDialogListener(this))
                        .show();
                return;
            }
        }
        // With nothing to resume, the start listener is called directly with a null dialog, as if
        // its positive button had been pressed.
        new CountdownStartDialogListener(this, content).onClick(null, AlertDialog.BUTTON_POSITIVE);
    }

    @Override
    public void showScenes(List<CountdownScene> scenes) {
        adapter.setList(scenes);
    }

    /**
     * The selected scenes were written; leave edit mode.
     */
    @Override
    public void showCompleted() {
        adapter.editMode = false;
        adapter.selectedScenes.clear();
        // Every item is rebound after the edit state changes.
        adapter.notifyDataSetChanged();
        // Afterwards only the edit icon is left visible among these controls.
        binding.deleteIcon.setVisibility(View.GONE);
        binding.doneView.setVisibility(View.GONE);
        binding.selectAllView.setVisibility(View.GONE);
        binding.editIcon.setVisibility(View.VISIBLE);
    }

    public void showLoading(String message) {
    }

    public void hideLoading() {
    }

    public void showMessage(String message, Integer duration, Boolean needFinish) {
        Toaster.showToast(message);
    }

    public void onLoginSuccess(LoginUser loginUser) {
    }

    public void onCodeSent(boolean success) {
    }
}
