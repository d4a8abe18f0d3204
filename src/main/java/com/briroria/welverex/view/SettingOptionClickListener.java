/*
 * Routes a settings row click to one of five static SettingActivity handlers, picked by the option
 * given at construction: 0 the guide, 1 feedback, 2 service agreement, 3 account deletion, and any
 * other value common problems. Each handler receives the activity and the clicked view, so one
 * class serves five rows.
 */
package com.briroria.welverex.view;

import android.view.View;

public final class SettingOptionClickListener implements View.OnClickListener {
    public final int option;
    public final SettingActivity settingActivity;

    public SettingOptionClickListener(SettingActivity settingActivity, int option) {
        this.option = option;
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                SettingActivity.onWeChatGuideClick(settingActivity, view);
                break;
            case 1:
                SettingActivity.onFeedbackClick(settingActivity, view);
                break;
            case 2:
                SettingActivity.onServiceAgreementClick(settingActivity, view);
                break;
            case 3:
                SettingActivity.onDeleteAccountClick(settingActivity, view);
                break;
            default:
                SettingActivity.onCommonProblemClick(settingActivity, view);
                break;
        }
    }
}
