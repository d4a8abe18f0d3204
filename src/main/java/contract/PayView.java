package contract;

import app.runtime.LoadingView;

/**
 * The purchase screen as the pay button reaches it; OrderView extends it with the order
 * results, so the purchase screen is both.
 */
public interface PayView extends LoadingView {
    void showLoading(String message);
}
