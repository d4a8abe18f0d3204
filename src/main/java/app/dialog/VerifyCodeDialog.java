/*
 * Full-screen dialog that asks the server to generate an authorization code for the logged-in user
 * as soon as its view is created. The request runs on the IO scheduler, and its result and error
 * arrive on the main thread at CallbackHandler and CallbackDispatcher. onDestroyView disposes the
 * request and cancels countDownTimer. CodeCountDownTimer shows the remaining time in countdownView
 * and dismisses the dialog when it finishes.
 */
package app.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briroria.welverex.entity.GenerateAuthCodeDTO;
import com.briroria.welverex.view.ViewClickHandler;
import com.qq.e.R;

import app.clock.UserSession;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackHandler;
import app.rx.IoScheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import network.ApiClients;
import network.ClockUserApi;

/**
 * 授权码对话框 - 请求生成授权码
 */
public class VerifyCodeDialog extends BaseFullScreenDialog {

    public static final int DEFAULT_MODE = 0;

    public Disposable requestDisposable;

    public TextView titleView;
    public CountDownTimer countDownTimer;
    /**
     * CodeCountDownTimer writes "mm:ss" here: 125000 ms left gives 125 s, shown as "02:05".
     */
    public TextView countdownView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏样式
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(@NonNull android.view.LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_code_dialog, container);

        titleView = view.findViewById(R.id.login_qrcode_dialog_title_view);
        countdownView = view.findViewById(R.id.tv_code);

        view.findViewById(R.id.close_button).setOnClickListener(new ViewClickHandler(this, 8));

        // 发送请求生成验证码
        ClockUserApi clockUserApi = ApiClients.getClockUserApi();
        // Requires a logged-in user, since getLoginUser() is dereferenced without a check.
        Long userId = UserSession.getLoginUser().getId();
        GenerateAuthCodeDTO generateAuthCodeDTO = new GenerateAuthCodeDTO();
        generateAuthCodeDTO.setUserId(userId);
        generateAuthCodeDTO.setSessionId(UserSession.getLoginUser().getSessionId());
        // The request is sent again each time the view is rebuilt, because it starts in
        // onCreateView.
        requestDisposable = clockUserApi
                .generateAuthCode(generateAuthCodeDTO)
                .subscribeOn(IoScheduler.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CallbackHandler(this, 20),
                        new CallbackDispatcher(this, 16));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Disposing stops a late response from reaching the callbacks after the views are gone.
        if (this.requestDisposable != null && !requestDisposable.isDisposed()) {
            this.requestDisposable.dispose();
        }
    }
}
