/*
 * Presenter bound to a FeedbackView, to which FeedbackUploadTask reports its outcome.
 */
package app.clock.presenter;

import app.contract.FeedbackPresenterApi;
import contract.FeedbackView;

public class FeedbackPresenter extends MvpPresenter implements FeedbackPresenterApi {
    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }
}
