/*
 * Forwards a settings click that involves two related checkboxes to SettingActivity: option 0 goes
 * to the Chinese week handler and any other value to the lunar date handler. Both checkboxes are
 * passed in the order given at construction, A then B, so callers must keep that order.
 */
package com.briroria.welverex.view;

import android.view.View;
import android.widget.CheckBox;

public final class SettingPairClickListener2 implements View.OnClickListener {
    public final int option;
    public final SettingActivity settingActivity;
    public final CheckBox checkBoxA;
    public final CheckBox checkBoxB;

    public SettingPairClickListener2(
        SettingActivity settingActivity,
        CheckBox checkBoxA,
        CheckBox checkBoxB,
        int option) {
        this.option = option;
        this.settingActivity = settingActivity;
        this.checkBoxA = checkBoxA;
        this.checkBoxB = checkBoxB;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                SettingActivity.onChineseWeekClick(settingActivity, checkBoxA, checkBoxB, view);
                break;
            default:
                SettingActivity.onLunarDateClick(settingActivity, checkBoxA, checkBoxB, view);
                break;
        }
    }
}
