/*
 * Handles AppUpdateDialog's close and upgrade buttons. Action 0 dismisses the dialog; any other
 * code opens this app's store page through a market URI and then dismisses.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core.DeviceInfo;

public final class UpdateClickListener implements View.OnClickListener {
    public final int action;
    public final AppUpdateDialog dialog;

    public UpdateClickListener(AppUpdateDialog appUpdateDialog, int i) {
        this.action = i;
        this.dialog = appUpdateDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                AppUpdateDialog appUpdateDialog = this.dialog;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.briroria.welverex"));
                // On one channel the intent is limited to that channel's store app; elsewhere the
                // system picks the handler.
                if ("huawei".equals(DeviceInfo.getChannelId())) {
                    intent.setPackage("com.huawei.appmarket");
                }
                intent.addFlags(268435456);
                appUpdateDialog.startActivity(intent);
                appUpdateDialog.dismiss();
                return;
        }
    }
}
