/*
 * View type that adds nothing beyond the loading view it extends.
 */
package contract;

import app.runtime.LoadingView;

public interface HandlerView extends LoadingView {
}
