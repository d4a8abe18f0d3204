/*
 * Routes a settings checkbox click to one of three static SettingActivity handlers, chosen by
 * option: 0 the battery display, 1 the weather display, and any other value the swipe finger
 * handler. Each handler receives the activity, the CheckBox bound at construction and the clicked
 * view.
 */
package com.briroria.welverex.view;

import android.view.View;
import android.widget.CheckBox;

public final class SettingCheckBoxClickListener implements View.OnClickListener {
    public final int option;
    public final SettingActivity settingActivity;
    public final CheckBox checkBox;

    public SettingCheckBoxClickListener(
        SettingActivity settingActivity, CheckBox checkBox, int option) {
        this.option = option;
        this.settingActivity = settingActivity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                SettingActivity.onShowBatteryClick(settingActivity, checkBox, view);
                break;
            case 1:
                SettingActivity.onShowWeatherClick(settingActivity, checkBox, view);
                break;
            default:
                // Any option other than 0 or 1 ends up here.
                SettingActivity.onSwipeFingerClick(settingActivity, checkBox, view);
                break;
        }
    }
}
