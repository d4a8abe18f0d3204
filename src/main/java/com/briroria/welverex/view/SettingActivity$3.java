package com.briroria.welverex.view;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.R;

import app.dialog.ConfirmDialogFragment;
import app.clock.UserSession;
import app.clock2.Toaster;

/**
 * Log-out click handler for SettingActivity. It asks for confirmation first. Only confirming
 * clears the session, hides the account area, resets the purchase label and refreshes the
 * membership views.
 */
class SettingActivity$3 implements View.OnClickListener {
    public SettingActivity$3(SettingActivity activity, ConstraintLayout layout) {
        this.settingActivity = activity;
        this.constraintLayoutAccountManager = layout;
    }

    void performLogOut(ConstraintLayout constraintLayoutAccountManager) {
        UserSession.saveLoginUser(null);
        UserSession.clearPremium();
        constraintLayoutAccountManager.setVisibility(View.GONE);
        settingActivity.findViewById(R.id.layout_account_manage_dot).setVisibility(View.GONE);
        settingActivity.tvGetProVersion.setText(settingActivity.getString(R.string.text_view_get_pro_version));
        SPUtils.getInstance().put("report_received_vip", false);
        SPUtils.getInstance().put("enter_guide_fragment", false);
        // This runs after the session is cleared, so the trial and purchase rows are recomputed
        // for a logged-out user.
        settingActivity.initVipView();
        Toaster.showToast(settingActivity.getString(R.string.log_out_success));
    }

    @Override
    public void onClick(View view) {
        ConfirmDialogFragment confirmLayoutFragment = new ConfirmDialogFragment();
        confirmLayoutFragment.show(settingActivity.getSupportFragmentManager(), "LoginOutDialog");
        // The layout is captured for the confirm callback.
        ConstraintLayout layout = constraintLayoutAccountManager;
        confirmLayoutFragment.listener = () -> performLogOut(layout);
    }

    public final SettingActivity settingActivity;
    public final ConstraintLayout constraintLayoutAccountManager;
}
