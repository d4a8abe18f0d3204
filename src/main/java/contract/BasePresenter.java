package contract;

import app.contract.FeedbackContract;

/**
 * Presenter held by a screen through its base type.
 */
public interface BasePresenter extends FeedbackContract {
}
