/*
 * Receives a Huawei task failure and does nothing with the exception; the HWProvider argument is
 * not stored.
 */
package app.oaid;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnFailureListener;

public final class HwFailureListener implements OnFailureListener {
    public HwFailureListener(final HWProvider caller) {
    }

    public final void onFailure(Exception e) {
    }
}
