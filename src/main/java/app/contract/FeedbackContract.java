package app.contract;

/**
 * Presenter of the feedback dialog, as FeedbackClickListener holds it.
 */
public interface FeedbackContract {
}
