/*
 * Forwards a single-checkbox settings click to SettingActivity by option: 0 the 24-hour handler, 1
 * individuality, 2 hourly chime, and any other value do not disturb. The CheckBox fixed at
 * construction and the clicked view are both passed along, so one class serves four rows.
 */
package com.briroria.welverex.view;

import android.view.View;
import android.widget.CheckBox;

public final class SettingToggleClickListener implements View.OnClickListener {
    public final int option;
    public final SettingActivity settingActivity;
    public final CheckBox checkBox;

    public SettingToggleClickListener(
        SettingActivity settingActivity, CheckBox checkBox, int option) {
        this.option = option;
        this.settingActivity = settingActivity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                SettingActivity.on24HourClick(settingActivity, checkBox, view);
                break;
            case 1:
                SettingActivity.onIndividualityClick(settingActivity, checkBox, view);
                break;
            case 2:
                SettingActivity.onHourlyChimeClick(settingActivity, checkBox, view);
                break;
            default:
                SettingActivity.onDoNotDisturbClick(settingActivity, checkBox, view);
                break;
        }
    }
}
