/*
 * Builds its whole view in code. onCreate makes the presenter with the user API, the IO scheduler
 * for work and the main thread for results. onCreateView draws the rows at once and then asks the
 * presenter for the bindings. setBindings rebuilds the rows from a new list. onDestroyView
 * detaches the presenter, disposes both sets of subscriptions, stops the resend timer and
 * dismisses any open dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.briroria.welverex.entity.ClockBindingVO;
import com.briroria.welverex.view.ViewClickHandler;
import com.qq.e.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.clock.presenter.ClockBindPresenter;
import contract.AccountBindView;
import contract.LoginCallbacks;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import network.ApiClients;

/**
 * Lists the login methods bound to the signed-in account and lets the user bind another one:
 * phone through a code dialog, the others through the platform's authorization page. One row per
 * method; a bound row is tagged "bound" and stays disabled.
 */
public class AccountBindDialogFragment extends BaseFullScreenDialog implements AccountBindView {
    public static final int defaultFlag = 0;

    /**
     * The methods offered, in display order.
     */
    public static final String[] ACCOUNT_TYPES = {"phone", "weixin", "qq", "huawei"};

    public ClockBindPresenter presenter;
    public TextView statusView;
    public View closeButton;
    public LinearLayout optionContainer;
    /**
     * False until the server list arrives; rows stay disabled meanwhile.
     */
    public boolean bindingsLoaded;
    public List<ClockBindingVO> bindings = new ArrayList<>();
    public AlertDialog alertDialog;
    public Dialog dialog;
    public Runnable pendingTask;
    public String pendingThirdType;
    /**
     * Cancelled and cleared in onDestroyView so it cannot tick after the view is gone.
     */
    public CountDownTimer resendTimer;
    /**
     * The fragment's own subscriptions, kept apart from the presenter's; onDestroyView clears
     * both.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The login hooks handed to the presenter; none are needed beyond the session itself.
     */
    public static class SessionCallbacks implements LoginCallbacks {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the full-screen style to apply.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        presenter = new ClockBindPresenter(this, ApiClients.getClockUserApi(), new SessionCallbacks(),
                Schedulers.io(), AndroidSchedulers.mainThread());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // ARGB colour: alpha 0xE6 is 230 of 255, so the dark grey background is about 90% opaque.
        root.setBackgroundColor(0xE6202020);
        root.setPadding(dp(24), dp(24), dp(24), dp(24));

        TextView title = new TextView(requireContext());
        title.setText("账号绑定");
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        root.addView(title);

        optionContainer = new LinearLayout(requireContext());
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(optionContainer);

        statusView = new TextView(requireContext());
        statusView.setTextColor(Color.WHITE);
        root.addView(statusView);

        Button close = new Button(requireContext());
        close.setText("关闭");
        close.setOnClickListener(new ViewClickHandler(this, 6));
        closeButton = close;
        root.addView(close);

        // Draws the rows before any data arrives; with bindingsLoaded still false, every row
        // starts disabled.
        refreshOptions();
        presenter.loadBindings();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the presenter detached and disposes its subscriptions, so no request it started
        // keeps running past this view.
        presenter.detached = true;
        presenter.disposables.clear();
        disposables.clear();
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Later status calls go through setStatusText, whose null check turns them into no-ops.
        statusView = null;
    }

    public void setBindings(List<ClockBindingVO> list) {
        // A null list becomes empty, so refreshOptions can iterate without a check.
        bindings = list == null ? new ArrayList<>() : list;
        refreshOptions();
    }

    /**
     * Rebuilds one row per offered method that the presenter shows for this login. A method found
     * in the bindings shows its masked identity and is tagged "bound".
     */
    public void refreshOptions() {
        // Returns early if called before onCreateView has built the container.
        if (optionContainer == null) {
            return;
        }
        optionContainer.removeAllViews();
        for (String type : ACCOUNT_TYPES) {
            if (!presenter.isTypeVisible(type)) {
                continue;
            }
            ClockBindingVO bound = null;
            for (ClockBindingVO vo : bindings) {
                // The server's type is trimmed and lowercased before comparing, so " WeiXin "
                // matches "weixin". The loop does not break, so if several entries match, the last
                // one is used.
                if (vo.getThirdType() != null && type.equals(vo.getThirdType().trim().toLowerCase(Locale.ROOT))) {
                    bound = vo;
                }
            }
            TextView row = new TextView(requireContext());
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(48));
            if (bound != null) {
                // Falls back to "已绑定" when the server gives no masked identity.
                row.setText(getAccountLabel(type) + "：" + (bound.getMaskedIdentity() == null ? "已绑定" : bound.getMaskedIdentity()));
                row.setTag("bound");
            } else {
                row.setText(getAccountLabel(type) + "：去绑定");
                row.setTag(type);
                row.setOnClickListener(new DialogClickListener(this, type, 0));
            }
            // A row is enabled only when the list has loaded, the method is unbound and the
            // presenter is not submitting; bound rows therefore never take clicks.
            row.setEnabled(bindingsLoaded && bound == null && !presenter.submitting);
            optionContainer.addView(row);
        }
    }

    /**
     * Returns the type string itself for a type not listed here.
     */
    public String getAccountLabel(String type) {
        if ("phone".equals(type)) {
            return "手机号";
        } else if ("weixin".equals(type)) {
            return "微信";
        } else if ("qq".equals(type)) {
            return "QQ";
        } else if ("huawei".equals(type)) {
            return "华为账号";
        }
        return type;
    }

    public void setStatusText(String text) {
        if (statusView != null) {
            statusView.setText(text);
        }
    }

    /**
     * Both this and showError route to setStatusText and share its null guard.
     */
    public void setStatus(String text) {
        setStatusText(text);
    }

    public void showError(String message) {
        setStatusText(message);
    }

    /**
     * Multiplies by the screen density and rounds; for example, 15 at density 1.5 gives 22.5,
     * which rounds to 23 px.
     */
    public int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public int dp2px(int value) {
        return dp(value);
    }
}
