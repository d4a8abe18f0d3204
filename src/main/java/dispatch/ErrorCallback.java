package dispatch;

import android.widget.Button;

import app.clock2.Toaster;
import io.reactivex.functions.Consumer;

/**
 * Error side of the phone-binding code request (kind 4): the send button, disabled before the
 * request, is enabled again so the user can retry, and the failure is shown.
 */
public final class ErrorCallback implements Consumer<Throwable> {
    public final Object target;
    public final Object argument;
    public final int kind;

    public ErrorCallback(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        ((Button) argument).setEnabled(true);
        Toaster.showToast("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
    }
}
