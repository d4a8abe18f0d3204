/*
 * Handles clicks on VipDialog buttons, with the behavior picked by the action code given at
 * construction. Code 0 dismisses the dialog. Code 1 goes on only when the dialog's shake() returns
 * true; it then checks that a given app package is installed, informs the dialog's listener and
 * starts the entry activity. Any other code opens a LoginDialog in mode 1 as a child of the
 * VipDialog.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.clock2.AppContextHolder;
import app.clock2.Toaster;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.view.QqEnterActivity;

import java.util.Objects;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0 closes, 1 runs the package check and entry flow, and any other value opens phone login.
     */
    public final int action;
    public final VipDialog dialog;

    public ButtonClickListener(VipDialog vipDialog, int action) {
        this.action = action;
        this.dialog = vipDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                VipDialog vipDialog = this.dialog;
                // When shake() returns false, the click does nothing more and the dialog stays
                // open.
                if (vipDialog.shake()) {
                    Context context = AppContextHolder.appContext;
                    // QQ login is only offered when the QQ app is installed
                    boolean qqInstalled = true;
                    // getPackageInfo throws NameNotFoundException when the package is absent, and
                    // that is how this check detects it; a missing app context also counts as not
                    // installed.
                    if (context != null) {
                        try {
                            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            qqInstalled = false;
                        }
                    } else {
                        qqInstalled = false;
                    }
                    if (!qqInstalled) {
                        // Shows a string resource as a toast and leaves the dialog open.
                        Toaster.showToast(vipDialog.getString(2131820913));
                        return;
                    }
                    VipDialog.VipDialogListener listener = vipDialog.listener;
                    if (listener != null) {
                        listener.onConfirm2();
                    }
                    // A static flag on BaseApplication, cleared just before leaving for the new
                    // activity.
                    BaseApplication.appLaunchFlag = false;
                    vipDialog.startActivity(new Intent(vipDialog.getContext(), QqEnterActivity.class));
                    vipDialog.dismiss();
                    return;
                }
                return;
            default:
                VipDialog vipDialog2 = this.dialog;
                Objects.requireNonNull(vipDialog2);
                // The callback is assigned after show(), which still works because show() only
                // commits a fragment transaction and the dialog is not yet created.
                LoginDialog loginDialog = new LoginDialog(1);
                loginDialog.show(vipDialog2.getChildFragmentManager(), "PhoneLoginDialog");
                // On success this callback posts the login event and dismisses this VipDialog.
                loginDialog.listener = new LoginResultCallback(vipDialog2);
                return;
        }
    }
}
