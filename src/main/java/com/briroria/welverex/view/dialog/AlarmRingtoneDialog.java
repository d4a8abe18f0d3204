/*
 * Offers the ring tones from RingToneProvider in a single-choice AlertDialog, previews the chosen
 * tone with a SoundPool, and hands the final choice back through the parent fragment manager.
 * onCreateDialog reads the preselected file name from the arguments, builds the labels from each
 * tone's name, and checks the first tone whose file name matches. Tapping a different row stops
 * the current preview, loads that tone's raw resource and plays it. SELECT posts a result bundle
 * keyed by this class's simple name, and the SoundPool made here is released in onDestroy.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import c.d.a.c_2;
import c.d.a.e_2;
import c.d.a.f.a;
import c.d.a.i.d_2;
import c.d.a.i.f_2;

import com.clock.app.data.RingToneProvider;
import com.briroria.welverex.entity.RingTone;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlarmRingtoneDialog extends BaseDialog {

    public static final int DEFAULT_INDEX = 0;

    public RingTone[] ringTones;
    public String selectedFileName;
    public RingTone selectedRingTone;
    /**
     * Index of the checked row, or -1 when no tone matched the requested file name, which leaves
     * every row unchecked.
     */
    public int selectedIndex;

    public SoundPool soundPool;
    // 当前要播放的声音的Id
    public int soundIndex = -1;

    /**
     * Stream id returned by the last play call; 0 means nothing has been played yet and nothing
     * needs stopping.
     */
    public int playingStreamId = 0;
    public AlertDialog alertDialog;

    /**
     * Maps a sample id to a state, where -1 marks a sample the load-complete listener has already
     * played; 30 is only the initial capacity.
     */
    public SparseIntArray loadedStreams;

    public AlarmRingtoneDialog() {
        selectedIndex = -1;
        loadedStreams = new SparseIntArray(30);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            // A bundle without the key falls back to "a0", while no arguments at all fall back to
            // "a1". Either is selected only if some tone has that file name.
            selectedFileName = bundle.getString("ringToneFileName", "a0");
        } else {
            selectedFileName = "a1";
        }

        ringTones = RingToneProvider.getRingTones();
        // At most five sounds can play at once from this pool.
        soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            // Samples not yet in the map read as 0, so the first completed load of a sample is
            // played. Marking it -1 keeps later completions of the same id from playing it again.
            int streamId = loadedStreams.get(sampleId, 0);
            if (streamId != -1) {
                loadedStreams.put(sampleId, -1);
                // Plays at half volume on both channels, priority 0, no loop, at 0.8 of normal
                // speed; the same values are used when a row is tapped.
                playingStreamId = soundPool.play(sampleId, 0.5f, 0.5f, 0, 0, 0.8f);
            }
        });

        e_2 ringToneStream = e_2.E(ringTones);
        Iterator nameIterator = new f_2<>(ringToneStream.a, (a<RingTone, String>) RingTone::getRingName);
        List<String> names = new ArrayList<>();
        while (nameIterator.hasNext()) {
            names.add((String) nameIterator.next());
        }
        int size = names.size();
        // Sizes at or above 2147483639 are rejected with IllegalArgumentException before the names
        // are copied into an array.
        if (size >= 2147483639L) {
            throw new IllegalArgumentException("Stream size exceeds max array size");
        }
        String[] labels = names.toArray(new String[size]);

        // select the first ring tone whose file name matches
        e_2 indexStream = e_2.F(0, ringTones.length);
        Iterator matchIterator = new d_2<>(indexStream.a,
                index -> ringTones[(Integer) index].getFileName().equals(selectedFileName));
        c_2 firstMatch;
        if (matchIterator.hasNext()) {
            firstMatch = new c_2<>(matchIterator.next());
        } else {
            firstMatch = c_2.b;
        }
        // If several tones share the file name, the lowest index wins. With no match,
        // selectedIndex stays -1 and selectedRingTone stays null.
        Object matchedIndex = firstMatch.a;
        if (matchedIndex != null) {
            Integer index = (Integer) matchedIndex;
            selectedIndex = index;
            selectedRingTone = ringTones[index.intValue()];
        }

        alertDialog = new AlertDialog.Builder(getActivity(), 2131886091)
                .setTitle(getResources().getString(2131820594))
                .setSingleChoiceItems(labels, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping the row that is already checked does nothing, so the preview is
                        // not restarted.
                        if (selectedIndex != which) {
                            // 记录当前选中的声音
                            selectedIndex = which;
                            selectedRingTone = ringTones[which];
                            // 停止之前的播放
                            if (playingStreamId != 0) {
                                soundPool.stop(playingStreamId);
                            }
                            // 记录要播放的声音id
                            soundIndex = which;
                            // The file name is looked up as a raw resource in the app package;
                            // getIdentifier returns 0 when no such resource exists.
                            int resId = getResources().getIdentifier(selectedRingTone.getFileName(), "raw", getActivity().getPackageName());
                            int soundId = soundPool.load(getActivity(), resId, 1);
                            if (soundId != 0) {
                                playingStreamId = soundPool.play(soundId, 0.5f, 0.5f, 0, 0, 0.8f);
                            } else {
                                loadedStreams.put(soundId, 0);
                            }
                        }
                    }
                })
                .setPositiveButton("SELECT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // With no tone chosen, no result is posted; the button still closes the
                        // dialog, as AlertDialog buttons do by default.
                        if (selectedRingTone == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("ringToneName", selectedRingTone.getRingName());
                        bundle.putString("ringToneFileName", selectedRingTone.getFileName());
                        // Listeners registered under this class's simple name receive both the
                        // display name and the file name.
                        getParentFragmentManager().setFragmentResult(AlarmRingtoneDialog.class.getSimpleName(), bundle);
                    }
                })
                .setNegativeButton("CANCEL", (dialog, which) -> {})
                .create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Button colors are set on show because getButton can return null before the
                // dialog has been shown.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.LTGRAY);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
            }
        });
        return alertDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the loaded samples and stops playback; the pool cannot be used after this.
        soundPool.release();
    }
}
