package app.dispatch;

import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.PayOrder;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.clock.ClockBindingSession;
import app.clock.UserSession;
import app.clock2.WxApiHolder;
import app.payment.OrderVerifier;

/**
 * Shared stateless callbacks; {@code kind} selects the behaviour of the call site that uses it.
 * DEFAULT is also the download confirm listener handed to the GDT ads, and the binding session's
 * timeout policy is BINDING_TIMEOUT_POLICY.
 */
public final class AdDownloadConfirms implements
        DownloadConfirmListener,
        io.reactivex.functions.Consumer,
        io.reactivex.functions.Action,
        ClockBindingSession.TimeoutPolicy {

    // Download confirm listener of the ads; as a consumer, sends a created order to WeChat Pay
    public static final AdDownloadConfirms DEFAULT = new AdDownloadConfirms(0);
    // Alipay returned: verify the pending order
    public static final AdDownloadConfirms instance = new AdDownloadConfirms(1);
    // Stores the user the server returned after a sync
    public static final AdDownloadConfirms userSyncHandler = new AdDownloadConfirms(2);
    // Timeout policy of the account binding session
    public static final AdDownloadConfirms BINDING_TIMEOUT_POLICY = new AdDownloadConfirms(3);
    // Progress of the daily white-noise list download
    public static final AdDownloadConfirms WHITE_NOISE_LIST_PROGRESS = new AdDownloadConfirms(4);
    // Results of fire-and-forget reports
    public static final AdDownloadConfirms ON_REPORT_RESULT = new AdDownloadConfirms(5);
    public static final AdDownloadConfirms ON_REPORTED = new AdDownloadConfirms(6);
    public static final AdDownloadConfirms SKIN_USE_REPORTED = new AdDownloadConfirms(7);
    public static final AdDownloadConfirms WHITE_NOISE_REPORTED = new AdDownloadConfirms(8);
    public static final AdDownloadConfirms TEXT_EVENT_REPORTED = new AdDownloadConfirms(9);
    public static final AdDownloadConfirms UNION_ID_FAIL_REPORTED = new AdDownloadConfirms(10);
    public static final AdDownloadConfirms FUNCTION_CLICK_REPORTED = new AdDownloadConfirms(11);
    public static final AdDownloadConfirms RING_USE_REPORTED = new AdDownloadConfirms(12);
    public static final AdDownloadConfirms TIMING_SUCCESS = new AdDownloadConfirms(13);
    public static final AdDownloadConfirms COUNTDOWN_SUCCESS = new AdDownloadConfirms(14);

    public final int kind;

    public AdDownloadConfirms(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Completion of a fire-and-forget report needs no follow-up.
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0: {
                // The order is kept as pending before WeChat opens, so it is verified on return.
                PayOrder order = (PayOrder) o;
                OrderVerifier.Holder.INSTANCE.savePendingOrder(order);
                PayOrder.WxPayOrder wx = order.getWxPayOrder();
                PayReq req = new PayReq();
                req.appId = wx.getAppId();
                req.partnerId = wx.getPartnerId();
                req.prepayId = wx.getPrepayId();
                req.packageValue = wx.getPackageValue();
                req.nonceStr = wx.getNonceStr();
                req.timeStamp = wx.getTimeStamp();
                req.sign = wx.getSign();
                WxApiHolder.getApi().sendReq(req);
                return;
            }
            case 1:
                // payV2 has returned; the server decides whether the order is paid.
                OrderVerifier.Holder.INSTANCE.startVerify(true);
                return;
            case 2:
                UserSession.saveLoginUser((LoginUser) o);
                return;
            default:
                // Progress and report results need no follow-up.
                return;
        }
    }
}
