/*
 * Receives a Huawei task success and ignores the result; the HWProvider argument is not stored.
 */
package app.oaid;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.huawei.hmf.tasks.OnSuccessListener;

public final class HwSuccessListener implements OnSuccessListener {
    public HwSuccessListener(final HWProvider caller) {
    }

    public final void onSuccess(Object result) {
    }
}
