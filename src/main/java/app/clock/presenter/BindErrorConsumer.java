/*
 * Handles failed binding requests from ClockBindPresenter. Type 0 handles the binding-list load,
 * and the other types handle the confirm and preview calls. Each branch first clears the
 * presenter's submitting state, which re-enables the dialog controls. It then returns early if the
 * presenter is detached, and otherwise picks a message and shows it on the bind dialog. An
 * ApiException with a non-null message shows the server's text; any other failure gets a fixed
 * fallback.
 */
package app.clock.presenter;

import contract.AccountBindView;
import app.dialog.AccountBindDialogFragment;
import io.reactivex.functions.Consumer;
import network.ApiException;
import retrofit2.HttpException;

public final class BindErrorConsumer implements Consumer {
    public final ClockBindPresenter presenter;
    public final int type;

    public BindErrorConsumer(ClockBindPresenter clockBindPresenter, int i) {
        this.type = i;
        this.presenter = clockBindPresenter;
    }

    @Override
    public final void accept(Object obj) {
        String message;
        String message2;
        String message3;
        switch (this.type) {
            case 0:
                ClockBindPresenter clockBindPresenter = this.presenter;
                Throwable th = (Throwable) obj;
                clockBindPresenter.setSubmitting(false);
                // setSubmitting(false) runs before this check, so the submitting flag is cleared
                // even when there is no view left to update.
                if (clockBindPresenter.detached) {
                    return;
                }
                AccountBindView accountBindView = clockBindPresenter.view;
                if (!(th instanceof ApiException) || th.getMessage() == null) {
                    // Only the list-load branch puts the HTTP status into the message. For
                    // example, a 503 response produces text containing "HTTP 503".
                    if (th instanceof HttpException) {
                        message3 = "获取绑定列表失败（HTTP " + ((HttpException) th).code() + "），请重试";
                    } else {
                        message3 = "获取绑定列表失败，请检查网络后重试";
                    }
                } else {
                    message3 = th.getMessage();
                }
                ((AccountBindDialogFragment) accountBindView).showError(message3);
                return;
            case 1:
                ClockBindPresenter clockBindPresenter2 = this.presenter;
                Throwable th2 = (Throwable) obj;
                clockBindPresenter2.setSubmitting(false);
                if (clockBindPresenter2.detached) {
                    return;
                }
                AccountBindView accountBindView2 = clockBindPresenter2.view;
                if (!(th2 instanceof ApiException) || th2.getMessage() == null) {
                    message = "操作失败，请重试；确认失败可点重试确认";
                } else {
                    message = th2.getMessage();
                }
                ((AccountBindDialogFragment) accountBindView2).showError(message);
                return;
            // Types 1 and 2 build the same fallback text, so these two branches behave
            // identically.
            default:
                ClockBindPresenter clockBindPresenter3 = this.presenter;
                Throwable th3 = (Throwable) obj;
                clockBindPresenter3.setSubmitting(false);
                if (clockBindPresenter3.detached) {
                    return;
                }
                AccountBindView accountBindView3 = clockBindPresenter3.view;
                if (!(th3 instanceof ApiException) || th3.getMessage() == null) {
                    message2 = "操作失败，请重试；确认失败可点重试确认";
                } else {
                    message2 = th3.getMessage();
                }
                ((AccountBindDialogFragment) accountBindView3).showError(message2);
                return;
        }
    }
}
