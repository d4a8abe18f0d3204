package app.runtime;

/**
 * Root of the MVP views: every view a presenter holds is one, so dispatchers can cast a
 * presenter's view to it before the specific view type.
 */
public interface LoadingView {
}
