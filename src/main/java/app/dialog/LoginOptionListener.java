/*
 * Handles three VipDialog click actions. Action 0 starts a WX authorization request, action 1
 * toggles the shared agreement flag and its check icon, and any other code opens AuthCodeDialog.
 * Action 0 and the default action proceed only when the dialog's shake() returns true, and both
 * dismiss VipDialog after acting.
 */
package app.dialog;

import android.view.View;

import com.briroria.welverex.base.BaseApplication;
import com.qq.e.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.clock.UserSession;
import app.clock2.Toaster;
import app.clock2.WxApiHolder;

public final class LoginOptionListener implements View.OnClickListener {
    public final int action;
    public final VipDialog dialog;

    public LoginOptionListener(VipDialog loginDialog, int i) {
        this.action = i;
        this.dialog = loginDialog;
    }

    @Override
    public final void onClick(View view) {
                switch (this.action) {
                    case 0:
                        VipDialog loginDialog = this.dialog;
                        if (loginDialog.shake()) {
                            // If the WX app is not installed, it only shows a tip and keeps the
                            // dialog open.
                            if (!WxApiHolder.api.isWXAppInstalled()) {
                                Toaster.showToast(loginDialog.getString(R.string.wx_api_register_error_tip));
                                return;
                            }
                            BaseApplication.appReady = false;
                            loginDialog.getContext();
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "none";
                            WxApiHolder.api.sendReq(req);
                            loginDialog.dismiss();
                            return;
                        }
                        return;
                    case 1:
                        VipDialog loginDialog2 = this.dialog;
                        // UserSession.agreementChecked is static, so the toggled value is shared
                        // with every other reader and outlives this dialog; the icon is set to
                        // match the new value.
                        boolean z = !UserSession.agreementChecked;
                        UserSession.agreementChecked = z;
                        if (z) {
                            loginDialog2.icon.setImageResource(R.drawable.i_selected);
                            return;
                        } else {
                            loginDialog2.icon.setImageResource(R.drawable.i_unselected);
                            return;
                        }
                    default:
                        VipDialog loginDialog3 = this.dialog;
                        if (loginDialog3.shake()) {
                            // AuthCodeDialog is shown on the activity's fragment manager rather
                            // than this dialog's child manager, so it stays up after VipDialog
                            // dismisses just below.
                            new AuthCodeDialog().show(loginDialog3.getActivity().getSupportFragmentManager(), "AuthCodeLoginDialog");
                            loginDialog3.dismiss();
                            return;
                        }
                        return;
                }
    }
}
