/*
 * Adds nothing to BasePresenter; it only gives the feedback presenter a separate type.
 */
package app.contract;

import contract.BasePresenter;

public interface FeedbackPresenterApi extends BasePresenter {
}
