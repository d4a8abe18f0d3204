/*
 * Callbacks that receive order verification events on the main thread.
 */
package app.payment;

import com.briroria.welverex.entity.PayOrder;

public interface OrderListener {
    void onSuccess();

    void onVerified(PayOrder order);

    void onError();

    void onCancel();
}
