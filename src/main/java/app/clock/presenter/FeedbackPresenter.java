package app.clock.presenter;

import app.contract.FeedbackPresenterApi;
import app.contract.FeedbackView;

/**
 * Adds nothing to the base class; uploads run in FeedbackUploadTask.
 */
public class FeedbackPresenter extends androidx.appcompat.widget.l_2 implements FeedbackPresenterApi {
    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }
}
