/*
 * Handles successful binding responses for ClockBindPresenter. Type 0 receives the binding list,
 * type 1 the user returned by a confirmed merge, and any other type a bind preview. Every branch
 * clears submitting first and stops unless checkSession still matches the logged-in user. A
 * preview is stored as pendingPreview and routed by its status string. MERGE_REQUIRED opens a
 * confirmation dialog whose accept button runs a BindPreviewRunnable. BOUND or ALREADY_BOUND apply
 * the returned user directly, and any other status shows a retry message.
 */
package app.clock.presenter;

import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.briroria.welverex.R;
import com.briroria.welverex.entity.ClockBindPreviewVO;
import com.briroria.welverex.entity.ClockBindingVO;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.view.ViewClickHandler;
import contract.AccountBindView;
import app.dialog.AccountBindDialogFragment;
import app.dialog.BaseFullScreenDialog;
import app.dialog.CancelMergeListener;
import app.dialog.DismissRunnableClickListener;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class BindResultConsumer implements Consumer {
    public final int type;
    public final ClockBindPresenter presenter;

    public BindResultConsumer(ClockBindPresenter clockBindPresenter, int i) {
        this.type = i;
        this.presenter = clockBindPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ClockBindPresenter clockBindPresenter = this.presenter;
                List<ClockBindingVO> configs = (List<ClockBindingVO>) obj;
                clockBindPresenter.setSubmitting(false);
                if (clockBindPresenter.checkSession()) {
                    AccountBindView accountBindView = clockBindPresenter.view;
                    List<ClockBindingVO> bindingVOS = clockBindPresenter.filterBindings(configs);
                    ((AccountBindDialogFragment) accountBindView).setBindings(bindingVOS);
                    AccountBindDialogFragment accountBindDialogFragment = (AccountBindDialogFragment) clockBindPresenter.view;
                    // bindingsLoaded is set before refreshOptions runs. setSubmitting also reads
                    // this flag when deciding which option views are enabled.
                    accountBindDialogFragment.bindingsLoaded = true;
                    accountBindDialogFragment.refreshOptions();
                    return;
                }
                return;
            case 1:
                ClockBindPresenter clockBindPresenter2 = this.presenter;
                LoginUser loginUser = (LoginUser) obj;
                clockBindPresenter2.setSubmitting(false);
                if (clockBindPresenter2.checkSession()) {
                    clockBindPresenter2.applyBoundUser(loginUser);
                    return;
                }
                return;
            default:
                ClockBindPresenter clockBindPresenter3 = this.presenter;
                ClockBindPreviewVO clockBindPreviewVO = (ClockBindPreviewVO) obj;
                clockBindPresenter3.setSubmitting(false);
                if (clockBindPresenter3.checkSession()) {
                    // Stored before branching, so that BindPreviewRunnable and confirmMerge can
                    // check by identity that the dialog still belongs to the latest preview.
                    clockBindPresenter3.pendingPreview = clockBindPreviewVO;
                    if ("MERGE_REQUIRED".equals(clockBindPreviewVO.getStatus())) {
                        AccountBindView accountBindView2 = clockBindPresenter3.view;
                        BindPreviewRunnable bindPreviewRunnable = new BindPreviewRunnable(clockBindPresenter3, clockBindPreviewVO);
                        AccountBindDialogFragment accountBindDialogFragment2 = (AccountBindDialogFragment) accountBindView2;
                        // If the fragment is no longer added, no dialog is shown, but
                        // pendingPreview stays set.
                        if (accountBindDialogFragment2.isAdded()) {
                            String q = clockBindPreviewVO.getTargetNickname() == null ? "另一个账号" : clockBindPreviewVO.getTargetNickname();
                            // Long nicknames are cut to 40 characters
                            String q2 = q.length() > 40 ? q.substring(0, 40) : q;
                            // A target VIP value of byte 1 is shown as permanent membership.
                            // Otherwise the end time is quoted when present, and otherwise no
                            // membership text is added.
                            String vipText = Byte.valueOf((byte) 1).equals(clockBindPreviewVO.getTargetIsVip()) ? "对方为永久会员。" : clockBindPreviewVO.getTargetVipEndTime() != null ? "对方会员到期：" + clockBindPreviewVO.getTargetVipEndTime() + "。" : "";
                            Dialog dialog = new Dialog(accountBindDialogFragment2.requireContext());
                            // 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
                            // setContentView.
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.dialog_before_clock);
                            ((TextView) dialog.findViewById(R.id.content)).setText("　　此登录方式已属于「" + q2 + "」。" + vipText + "\n\n　　确认后，双方登录方式和会员将归入当前账号。永久会员保留；限时会员取较晚到期，不累加时长。合并后不支持撤销。");
                            // Only the desc_decided button is wired to the BindPreviewRunnable.
                            // Cancelling the dialog goes to CancelMergeListener, so it never
                            // confirms the merge.
                            dialog.setOnCancelListener(new CancelMergeListener(accountBindDialogFragment2));
                            dialog.findViewById(R.id.desc_decision).setOnClickListener(new ViewClickHandler(dialog, 7));
                            dialog.findViewById(R.id.desc_decided).setOnClickListener(new DismissRunnableClickListener(dialog, bindPreviewRunnable));
                            accountBindDialogFragment2.dialog = dialog;
                            Window window = dialog.getWindow();
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                            BaseFullScreenDialog.applyImmersiveMode(dialog);
                            dialog.show();
                            int i = accountBindDialogFragment2.getResources().getDisplayMetrics().widthPixels;
                            // The width is the smaller of 400dp and the screen width minus 32dp,
                            // and the height is -2, which is WRAP_CONTENT. For example, a 1080px
                            // screen at density 3 gives min(1200, 1080 - 96) = 984px.
                            window.setLayout(Math.min(accountBindDialogFragment2.dp(400), i - accountBindDialogFragment2.dp(32)), -2);
                            return;
                        }
                        return;
                    } else if ("BOUND".equals(clockBindPreviewVO.getStatus()) || "ALREADY_BOUND".equals(clockBindPreviewVO.getStatus())) {
                        clockBindPresenter3.applyBoundUser(clockBindPreviewVO.getUser());
                        return;
                    } else {
                        AccountBindDialogFragment accountBindDialogFragment3 = (AccountBindDialogFragment) clockBindPresenter3.view;
                        if (accountBindDialogFragment3.statusView != null) {
                            accountBindDialogFragment3.setStatusText("无法识别绑定结果，请重试");
                            return;
                        }
                        return;
                    }
                }
                return;
        }
    }
}
