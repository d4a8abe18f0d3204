/*
 * Lets the user pick a ringtone from a four-column grid and previews each choice. The list comes
 * from RingToneLoader, and the grid preselects the entry whose file name matches the
 * "ringToneFileName" extra. playRingtone loads sounds into a SoundPool lazily and caches their ids
 * per grid position in soundIds. It stops the previous stream before playing, and it treats the
 * file names "a0" (a vibration pattern) and "a00" (silence) specially. On back, whatever
 * selectedRingTone holds is returned with result code 1001. A VipTipFragment can be shown in
 * fragment_container and is hidden through its Listener callbacks.
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.RingTone;
import com.umeng.analytics.MobclickAgent;

import app.clock.UserActionTracker;
import app.clock2.RingToneLoader;
import app.welverex.adapter.RingToneAdapter;
import vip.VipTipFragment;

import java.util.Arrays;
import java.util.List;

public class SelectRingtoneActivity extends BaseActivity implements VipTipFragment.Listener {

    public Toolbar toolbar;
    public VipTipFragment ringtoneFragment;
    public SoundPool soundPool;
    public RingToneAdapter ringtoneAdapter;
    public FrameLayout fragmentContainer;
    public List<RingTone> ringTones;

    public RingTone selectedRingTone;
    /**
     * -1 means no stream has been started yet; playRingtone checks this before stopping a stream.
     */
    public int currentStreamId = -1;
    public int soundId = 0;
    /**
     * Maps grid position to SoundPool sound id; get returns 0 for an absent key, which
     * playRingtone reads as "not loaded yet".
     */
    public SparseIntArray soundIds = new SparseIntArray(30);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ringtone);

        // At most five streams can sound at once; load completions are delivered to
        // RingtoneLoadListener.
        soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        soundPool.setOnLoadCompleteListener(new RingtoneLoadListener(this));
        initView();

        ringTones = Arrays.asList(RingToneLoader.getRingTones());
        ringTones.toString();
        ringTones.size();

        RecyclerView rvRingtone = findViewById(R.id.rv_ringtone);
        rvRingtone.setLayoutManager(new GridLayoutManager(this, 4));
        ringtoneAdapter = new RingToneAdapter();
        rvRingtone.setAdapter(ringtoneAdapter);
        ringtoneAdapter.setOnItemClickListener(new RingtoneItemClickListener(this));

        String ringToneFileName = getIntent().getStringExtra("ringToneFileName");
        // Only the first matching file name is selected; if nothing matches, the adapter keeps its
        // default selection.
        for (int i = 0; i < ringTones.size(); i++) {
            if (ringToneFileName.equals(ringTones.get(i).getFileName())) {
                ringtoneAdapter.setSelectedPosition(i);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soundPool != null) soundPool.release();
        // Removing the pending callbacks stops vibrateRunnable from reposting itself after the
        // activity is gone.
        handler.removeCallbacks(vibrateRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ringtone_select");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ringtone_select");
        MobclickAgent.onResume(this);

        // The same list is handed to the adapter on every resume, not only on the first.
        ringtoneAdapter.setList(ringTones);
    }

    @Override
    public void onOpenVip() {
        UserActionTracker.recordAction(getClass().getSimpleName(), "vip");
        // The purchase screen is opened through an implicit action, and then the tip is hidden as
        // in onClose.
        startActivity(new Intent("com.briroria.welverex.purchase"));

        if (ringtoneFragment == null) return;
        FragmentUtils.remove(ringtoneFragment);
        fragmentContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClose() {
        if (ringtoneFragment == null) return;
        FragmentUtils.remove(ringtoneFragment);
        fragmentContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When nothing was chosen, no result is set and the caller receives the default cancelled
        // result.
        if (selectedRingTone != null) {
            String ringName = selectedRingTone.getRingName();
            String ringId = selectedRingTone.getFileName();
            Intent intent = new Intent();
            intent.putExtra("ringToneRingName", ringName);
            intent.putExtra("ringToneFileName", ringId);
            setResult(1001, intent);
        }
        super.onBackPressed();
    }

    public static void showRingtoneFragment(SelectRingtoneActivity activity) {
        // One fragment instance is created lazily and reused; it is added to the container only
        // once.
        if (activity.ringtoneFragment == null) {
            activity.ringtoneFragment = new VipTipFragment();
        }
        if (!activity.ringtoneFragment.isAdded()) {
            FragmentUtils.add(activity.getSupportFragmentManager(), activity.ringtoneFragment, R.id.fragment_container);
        }
        FragmentUtils.show(activity.ringtoneFragment);
        FragmentUtils.dispatchBackPress(activity.ringtoneFragment);
        activity.fragmentContainer.setVisibility(View.VISIBLE);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new RingtoneConfirmListener(this));
        getSupportActionBar().setTitle(getResources().getString(R.string.select_ringtone));

        fragmentContainer = findViewById(R.id.fragment_container);
    }

    public static void playRingtone(SelectRingtoneActivity activity, int position, String ringToneFileName) {
        try {
            // Each new preview first cancels any pending or ongoing vibration and resets the
            // count, so patterns from earlier taps do not overlap.
            activity.vibrateCount = 0;
            activity.handler.removeCallbacks(activity.vibrateRunnable);
            VibrateUtils.cancel();
            int soundId = activity.soundIds.get(position);
            // The first tap on a position opens the asset and loads it; later taps reuse the
            // cached id.
            if (soundId == 0) {
                AssetFileDescriptor fileDescriptor = BaseApplication.instance.openRingtoneFd(ringToneFileName);
                soundId = activity.soundPool.load(fileDescriptor, 1);
                // The descriptor is closed as soon as the load call returns; the sound id is then
                // cached under the grid position.
                fileDescriptor.close();
                activity.soundIds.put(position, soundId);
            }
            activity.soundId = soundId;
            // Only one preview sounds at a time, because the previous stream is stopped first.
            if (activity.currentStreamId != -1) {
                activity.soundPool.stop(activity.currentStreamId);
            }
            // 不管是不是振动，都加载
            if ("a0".equals(ringToneFileName)) {
                // For "a0": a 500 ms pulse now, then vibrateRunnable at 1 s and 2 s adds two more,
                // giving three pulses one second apart.
                VibrateUtils.vibrate(500L);
                activity.handler.postDelayed(activity.vibrateRunnable, 1000);
            } else if ("a00".equals(ringToneFileName)) {
            } else {
                // Plays once at full volume on both channels, with priority 0, no loop and normal
                // rate; the stream id is kept so the next preview can stop it.
                activity.currentStreamId = activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
            }
        } catch (Exception ignore) {
        }
    }

    public int pendingCount = 0;
    public int vibrateCount = 0;
    public final Handler handler = new Handler();
    /**
     * Trace: at 1 s the count goes from 0 to 1 with a pulse, at 2 s from 1 to 2 with a pulse, and
     * at 3 s the count is 2, so it resets to 0 and the runnable stops reposting.
     */
    public final Runnable vibrateRunnable = new Runnable() {
        @Override
        public void run() {
            if (vibrateCount < 2) {
                VibrateUtils.vibrate(500L);
                handler.postDelayed(vibrateRunnable, 1000);
                vibrateCount++;
            } else {
                vibrateCount = 0;
                handler.removeCallbacks(vibrateRunnable);
            }
        }
    };

}
