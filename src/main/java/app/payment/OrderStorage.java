package app.payment;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.PayOrder;

/**
 * Preference store for the pending and confirmed pay order, in the app's "com.briroria.welverex"
 * store where the login step reads KEY_PAY_ORDER back.
 */
public final class OrderStorage {
    public final SPUtils prefs;
    public final int kind;

    public OrderStorage(int kind) {
        this.kind = kind;
        this.prefs = SPUtils.getInstance("com.briroria.welverex");
    }

    /**
     * The form an order is stored in: the order itself.
     */
    public static PayOrder toStored(PayOrder order) {
        return order;
    }
}
