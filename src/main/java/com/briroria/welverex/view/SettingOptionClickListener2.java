package com.briroria.welverex.view;

import android.view.View;

/**
 * Routes a settings row click to one of six static SettingActivity handlers by option: 0 purchase,
 * 1 contact us, 2 privacy policy, 3 share app, 4 ICP record, and any other value navigation. Each
 * handler receives the activity and the clicked view, so an unexpected option such as 9 ends up in
 * the navigation handler.
 */
public final class SettingOptionClickListener2 implements View.OnClickListener {
    public final int option;
    public final SettingActivity settingActivity;

    public SettingOptionClickListener2(SettingActivity settingActivity, int option) {
        this.option = option;
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                SettingActivity.onPurchaseClick(settingActivity, view);
                break;
            case 1:
                SettingActivity.onContactUsClick(settingActivity, view);
                break;
            case 2:
                SettingActivity.onPrivacyPolicyClick(settingActivity, view);
                break;
            case 3:
                SettingActivity.onShareAppClick(settingActivity, view);
                break;
            case 4:
                SettingActivity.onIcpRecordClick(settingActivity, view);
                break;
            default:
                SettingActivity.onNavigationClick(settingActivity, view);
                break;
        }
    }
}
