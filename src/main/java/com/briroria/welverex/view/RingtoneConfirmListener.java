/*
 * Confirm-button handler on the ringtone picker that returns the chosen ringtone to the caller,
 * reports the choice to Analytics and closes the screen.
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.view.View;

import app.core.Analytics;

public class RingtoneConfirmListener implements View.OnClickListener {
    public final SelectRingtoneActivity activity;

    public RingtoneConfirmListener(SelectRingtoneActivity selectRingtoneActivity) {
        this.activity = selectRingtoneActivity;
    }

    @Override
    public void onClick(View view) {
        String ringName;
        // With a selection, result code 1001 carries the ring name and file name as extras; with
        // none, no result is set and only the fixed "震动" label is reported.
        if (this.activity.selectedRingTone != null) {
            ringName = this.activity.selectedRingTone.getRingName();
            Intent intent = new Intent();
            String fileName = this.activity.selectedRingTone.getFileName();
            intent.putExtra("ringToneRingName", ringName);
            intent.putExtra("ringToneFileName", fileName);
            this.activity.setResult(1001, intent);
        } else {
            ringName = "震动";
        }
        Analytics.reportRingUse(ringName);
        this.activity.finish();
    }
}
