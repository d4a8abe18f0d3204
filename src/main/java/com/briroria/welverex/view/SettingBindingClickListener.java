/*
 * Click handler shared by the settings screen and the account binding dialog, chosen by option: 0
 * and 1 toggle settings on SettingActivity, 2 requests an SMS code, and any other value submits a
 * phone binding. The activity, extra and view fields are Object, and their meaning changes with
 * the option, so each constructor call must pass types that match the option. The SMS request
 * subscribes on an io thread, delivers results on the main thread, and its disposable is added to
 * the dialog's disposables.
 */
package com.briroria.welverex.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.briroria.welverex.entity.ClockBindingDTO;

import app.dialog.AccountBindDialogFragment;
import dispatch.ErrorCallback;
import network.ApiClients;
import app.clock.presenter.CallbackHandler;
import setting.AppSetting;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SettingBindingClickListener implements View.OnClickListener {
    public final int option;
    public final Object activity;
    public final Object extra;
    public final Object view;

    /**
     * Stores the TextView in view and the second argument in extra.
     */
    public SettingBindingClickListener(
        Object activity,
        Object extra,
        TextView textView,
        int option) {
        this.option = option;
        this.activity = activity;
        this.extra = extra;
        this.view = textView;
    }

    /**
     * Fixes option 1 and stores the CheckBox in view and the TextView in extra, the order that
     * toggleFollowSystemTime receives them in.
     */
    public SettingBindingClickListener(
        SettingActivity settingActivity, CheckBox checkBox, TextView textView) {
        option = 1;
        this.activity = settingActivity;
        this.view = checkBox;
        this.extra = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (option) {
            case 0:
                ((SettingActivity) activity).toggleBigSecond(
                    (AppSetting) extra, (CheckBox) this.view, view);
                break;
            case 1:
                ((SettingActivity) activity).toggleFollowSystemTime(
                    (CheckBox) this.view, (TextView) extra, view);
                break;
            case 2:
                // 发送验证码
                AccountBindDialogFragment accountBindDialogFragment =
                    (AccountBindDialogFragment) activity;
                EditText editText1 = (EditText) extra;
                Button button = (Button) this.view;
                // The text is trimmed before matching, so surrounding spaces do not fail the
                // check.
                String trim = editText1.getText().toString().trim();
                // Accepts exactly 11 digits that start with 1: 13800138000 passes, 23800138000
                // fails on its first digit, and 1380013800 fails for having only 10 digits.
                if (trim.matches("1[0-9]{10}")) {
                    // The button is disabled before the request goes out, and both result handlers
                    // are given the button.
                    button.setEnabled(false);
                    Completable request = ApiClients.getClockUserApi().fetchSmsAuthCode(trim).subscribeOn(Schedulers.io());
                    Scheduler mainThread = AndroidSchedulers.mainThread();
                    // The request is observed on the main thread, so the success and error
                    // handlers run there.
                    accountBindDialogFragment.disposables.add(request.observeOn(mainThread)
                        .subscribe(new CallbackHandler(accountBindDialogFragment, button, 3),
                            new ErrorCallback(accountBindDialogFragment, button, 4)));
                } else {
                    // An invalid number leaves the button enabled and sets an error message on the
                    // phone field.
                    editText1.setError("\u8bf7\u8f93\u5165\u6709\u6548\u624b\u673a\u53f7\u7801");
                }
                break;
            default:
                // 手机号绑定
                AccountBindDialogFragment dialog = (AccountBindDialogFragment) activity;
                EditText phoneEditText = (EditText) extra;
                // For this option, the view field is the code input and extra is the phone input.
                EditText codeEditText = (EditText) this.view;
                String phone = phoneEditText.getText().toString().trim();
                String code = codeEditText.getText().toString().trim();
                // The phone is checked first with the same 11-digit rule, and the code is then
                // checked only for emptiness; only the first failing field gets an error.
                if (!phone.matches("1[0-9]{10}")) {
                    phoneEditText.setError("\u8bf7\u8f93\u5165\u6709\u6548\u624b\u673a\u53f7\u7801");
                } else if (code.isEmpty()) {
                    codeEditText.setError("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                } else {
                    // Builds a phone-type binding request from the trimmed number and code.
                    ClockBindingDTO bindingDTO = new ClockBindingDTO();
                    bindingDTO.setThirdType("phone");
                    bindingDTO.setPhoneNumber(phone);
                    bindingDTO.setAuthCode(code);
                    // The dialog is dismissed before previewBinding is called, so it closes
                    // whatever the binding's outcome.
                    dialog.alertDialog.dismiss();
                    dialog.presenter.previewBinding(bindingDTO);
                }
                break;
        }
    }
}
