/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent both pass the intent to the shared
 * WxApiHolder.api, which calls onReq or onResp on this activity. The code from a successful
 * SendAuth response goes through WeixinLoginTask and PipelineStep.submitUser on an io thread, and
 * the outcome reaches CallbackHandler on success or CallbackDispatcher on error, both kind 0, on
 * the main thread. Every other path finishes the activity at once.
 */
package com.briroria.welverex.view.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.clock2.WeixinLoginTask;
import app.clock2.WxApiHolder;
import app.core.PipelineStep;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackHandler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * WeChat answers here. A granted sign-in code logs the user in with the backend; the result opens
 * the clock screen (CallbackHandler / CallbackDispatcher, default kind).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final int DEFAULT_STATE = 0;
    public static int state = DEFAULT_STATE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        handle(intent);
    }

    public void handle(Intent intent) {
        // The activity finishes when the API is still null, for example before
        // SplashActivity.initApp has set it, or when handleIntent rejects the intent.
        if (WxApiHolder.api == null || !WxApiHolder.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only an auth response with ERR_OK continues; any other response type or error code falls
        // through to finish.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) baseResp).code;
            // The subscription is not stored, so nothing here cancels it if the activity goes away
            // first.
            Single.fromCallable(new WeixinLoginTask(code))
                    .flatMap(PipelineStep.submitUser)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallbackHandler(this, 0), new CallbackDispatcher(this, 0));
            // Returning without finish keeps the activity open for the login callbacks that act on
            // it.
            return;
        }
        // denied or cancelled
        finish();
    }
}
