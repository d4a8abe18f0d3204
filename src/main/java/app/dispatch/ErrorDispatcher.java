package app.dispatch;

import app.clock.presenter.FeedbackPresenter;
import contract.FeedbackView;

/**
 * Error consumers of presenter requests; {@code kind} selects the call site.
 */
public final class ErrorDispatcher implements io.reactivex.functions.Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public ErrorDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable throwable) {
        // Kind 6: the feedback upload failed.
        FeedbackPresenter presenter = (FeedbackPresenter) target;
        FeedbackView view = (FeedbackView) presenter.view;
        if (view != null) {
            view.hideLoading();
            view.showMessage("提交失败", 1000, Boolean.TRUE);
        }
    }
}
