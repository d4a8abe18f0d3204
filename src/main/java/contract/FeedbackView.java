/*
 * Feedback dialog view: loading, plus a timed message and hiding the loader.
 */
package contract;

import app.runtime.LoadingView;

/**
 * The feedback dialog.
 */
public interface FeedbackView extends LoadingView {
    void showMessage(String message, Integer duration, Boolean needFinish);

    void hideLoading();
}
