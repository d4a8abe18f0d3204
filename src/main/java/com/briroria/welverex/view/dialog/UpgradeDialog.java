/*
 * Shows an app update prompt with release notes, a version label, a confirm action and close and
 * option views handled by listener classes. The AppUpdate comes in through the constructor and
 * survives recreation by being saved as JSON in the instance state and parsed back in onCreate.
 * For an optional update a ten-second countdown runs and dismisses the dialog when it ends. For a
 * forced update the countdown, confirm button and close icon are hidden and no timer starts.
 * onDestroy cancels the timer.
 */
package com.briroria.welverex.view.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.clock.main.view.dialog.UpgradeCloseClickListener;
import app.clock.main.view.dialog.UpgradeConfirmClickListener;
import app.clock.main.view.dialog.UpgradeOptionClickListener;

import com.blankj.utilcode.util.GsonUtils;
import com.briroria.welverex.entity.config.AppUpdate;
import com.qq.e.R;

public class UpgradeDialog extends BaseDialog {

    /**
     * Must be non-null by the time onCreateView runs, which reads it without a check.
     */
    public AppUpdate appUpdate;
    public TextView confirmButton;
    public TextView releaseNoteView;
    public TextView versionTextView;

    public UpgradeDialog() {
    }

    public UpgradeDialog(AppUpdate appUpdate) {
        this.appUpdate = appUpdate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setStyle(
                DialogFragment.STYLE_NO_TITLE,
                R.style.DialogFullScreen
        );
        // When the framework recreates the fragment it uses the no-argument constructor, so
        // appUpdate would be null. It is restored here from the JSON that onSaveInstanceState
        // wrote under the same "appUpdate" key.
        if (savedInstanceState != null) {
            appUpdate = GsonUtils.fromJson(savedInstanceState.getString("appUpdate"), AppUpdate.class);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("appUpdate", GsonUtils.toJson(appUpdate));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_upgrade, container);
        layout.findViewById(2131296593).setOnClickListener(new UpgradeCloseClickListener(this));

        layout.findViewById(R.id.fr_go_upgrade).setOnClickListener(new UpgradeConfirmClickListener(this));

        layout.findViewById(2131297069).setOnClickListener(new UpgradeOptionClickListener(this));

        releaseNoteView = layout.findViewById(R.id.txt_release_note);
        versionTextView = layout.findViewById(R.id.txt_version);

        // Lets long release notes scroll inside the TextView instead of being cut off.
        releaseNoteView.setMovementMethod(ScrollingMovementMethod.getInstance());

        releaseNoteView.setText(appUpdate.getReleaseNote());
        versionTextView.setText("v" + appUpdate.getVersion());

        countdownText = layout.findViewById(R.id.txt_countdown);
        confirmButton = layout.findViewById(R.id.fr_go_upgrade);
        closeIcon = layout.findViewById(2131296593);

        // Runs 10,000 ms in total with a tick about every 1,000 ms; each tick updates the
        // countdown text.
        countDownTimer = new CountDownTimer(10*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 剩余秒数向上取整
                int sec = (int) millisUntilFinished / 1000;
                // Example: 9,400 ms left gives 9 whole seconds plus a 400 ms remainder, so 10 is
                // shown; exactly 9,000 ms shows 9.
                if (millisUntilFinished % 1000 > 0) {
                    sec++;
                }
                // The seconds value is formatted into the string resource as its argument.
                countdownText.setText(getString(R.string.ad_to_get_vip_reward_tip, sec));

            }

            @Override
            public void onFinish() {
                // dismissAllowingStateLoss is used because the timer can finish after the activity
                // saved its state, when a plain dismiss would throw IllegalStateException.
                UpgradeDialog.this.dismissAllowingStateLoss();
            }
        };

        // A forced update gives no way out through the countdown, the close icon or this confirm
        // view. In that branch the timer is built but never started.
        if (appUpdate.getIsForce()) {
            countdownText.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.GONE);
            closeIcon.setVisibility(View.INVISIBLE);
        } else {
            countdownText.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }

        return layout;
    }

    public TextView countdownText;
    public ImageView closeIcon;
    public CountDownTimer countDownTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops pending ticks and onFinish from reaching a destroyed dialog. The null
        // check covers a fragment destroyed before onCreateView ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
