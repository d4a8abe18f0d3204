package app.contract;

import contract.PayView;

/**
 * The purchase screen while an order is made.
 */
public interface OrderView extends PayView {
    void hideLoading();

    void enablePayButton();
}
