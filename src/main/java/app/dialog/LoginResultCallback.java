/*
 * Passes login results back to a VipDialog through two entry points. As a Consumer it takes an
 * EventMsg and closes the dialog allowing state loss. As a LoginDialog callback, onSuccess posts
 * an event with code 1 on RawQuery's subject and then closes the dialog normally.
 */
package app.dialog;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;
import app.clock2.RawQuery;
import com.briroria.welverex.entity.EventMsg;
import java.util.Objects;

public final class LoginResultCallback implements Consumer, LoginDialog.LoginCallback {
    public final VipDialog dialog;

    public LoginResultCallback(VipDialog vipDialog) {
        this.dialog = vipDialog;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        VipDialog vipDialog = this.dialog;
        // An argument of any other type throws ClassCastException.
        EventMsg eventMsg = (EventMsg) obj;
        Objects.requireNonNull(vipDialog);
        eventMsg.toString();
        vipDialog.dismissAllowingStateLoss();
    }

    @Override // app.dialog.LoginDialog.LoginCallback
    public void onSuccess() {
        VipDialog vipDialog = this.dialog;
        Objects.requireNonNull(vipDialog);
        ((Subject) RawQuery.getInstance().args).onNext(new EventMsg("", 1));
        vipDialog.dismiss();
    }
}
