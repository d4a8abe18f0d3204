/*
 * Handles three actions of AddAlarmDialogFragment. Action 0 opens the white-noise dialog. Action 1
 * reads the three wheels, checks for a positive duration, fills in a default name when none is
 * typed and passes the scene to the fragment's callback. Any other action hides the keyboard.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.dispatch.CallbackDispatcher;
import app.clock2.Toaster;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.view.CountdownSceneCallback;

public final class SceneClickListener implements View.OnClickListener {

    public final int action;
    public final AddAlarmDialogFragment fragment;

    public SceneClickListener(AddAlarmDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AddAlarmDialogFragment fragment = this.fragment;
                String musicVideoName = fragment.musicVideoName;
                Bundle bundle = new Bundle();
                bundle.putString("musicVideoName", musicVideoName);
                // The white-noise dialog is shown as a child of the fragment with the current name
                // as an argument. Its listener is a CallbackDispatcher bound to the fragment with
                // action 18.
                MusicVideoPlayerDialog whiteNoiseDialog = new MusicVideoPlayerDialog();
                whiteNoiseDialog.setArguments(bundle);
                whiteNoiseDialog.show(fragment.getChildFragmentManager(), "SelectWhiteNoiseDialog");
                whiteNoiseDialog.listener = new CallbackDispatcher(fragment, 18);
                break;
            }

            case 1: {
                AddAlarmDialogFragment fragment = this.fragment;
                String hourStr = fragment.binding.wheelHour.getSelectedData();
                String minuteStr = fragment.binding.wheelMinute.getSelectedData();
                String secondStr = fragment.binding.wheelSecond.getSelectedData();
                try {
                    int hour = Integer.parseInt(hourStr);
                    int minute = Integer.parseInt(minuteStr);
                    int second = Integer.parseInt(secondStr);
                    // Wheel labels are parsed as decimal numbers. For example, "01", "30" and "05"
                    // give 3600+1800+5 = 5405 seconds, while all zeros give 0 and show the error
                    // toast.
                    int totalSeconds = hour * 60 * 60 + minute * 60 + second;
                    if (totalSeconds < 1) {
                        Toaster.showToast(fragment.getString(2131820915));
                    } else {
                        String name = fragment.binding.etSceneName.getText().toString();
                        // An empty name falls back to the hint and advances the counter, so the
                        // next dialog's hint shows the following number. A counter of 3 names this
                        // scene with 3 and stores 4.
                        if (TextUtils.isEmpty(name)) {
                            name = fragment.binding.etSceneName.getHint().toString();
                            int defaultIndex = SPUtils.getInstance().getInt("default_scene_name", 1);
                            SPUtils.getInstance().put("default_scene_name", defaultIndex + 1);
                        }
                        // The dialog is not dismissed here. With no callback set, only the
                        // validation and the counter update take effect.
                        if (fragment.callback != null) {
                            String ringTong = fragment.alarm.getRingTong();
                            String musicVideoName = fragment.musicVideoName;
                            ((CountdownSceneCallback) fragment.callback).onSceneConfirmed(name, totalSeconds, ringTong, musicVideoName);
                        }
                    }
                } catch (NumberFormatException e) {
                    // Integer.parseInt throws NumberFormatException for null or non-digit labels,
                    // which shows the same toast as a zero duration.
                    Toaster.showToast(fragment.getString(2131820915));
                }
                break;
            }

            default: {
                KeyboardUtils.hideSoftInput(fragment.binding.root);
                break;
            }
        }
    }
}
