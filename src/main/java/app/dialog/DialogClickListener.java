/*
 * Holds three click actions for dialog fragments, chosen by an action code. Code 0 binds an
 * account on AccountBindDialogFragment: it either builds a phone-and-code form or starts a
 * third-party authorization. Code 1 packs RepeatDialogFragment's checked flags into a bitmask for
 * EditAlarmActivity. Any other code writes TagEditDialogFragment's text into the alarm's tag. The
 * owner and argument casts must match the code used at construction.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.briroria.welverex.view.EditAlarmActivity;
import com.briroria.welverex.view.SettingBindingClickListener;

import app.clock.ClockBinding;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackHandler;
import common.AppHelper;

import java.util.Objects;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Fragment that owns the clicked view; its concrete type depends on action.
     */
    public final Object owner;
    /**
     * Payload for the action: an account type String for 0, a boolean[] of seven flags for 1, or
     * the tag EditText otherwise.
     */
    public final Object argument;

    public DialogClickListener(DialogFragment dialogFragment, Object obj, int i) {
        this.action = i;
        this.owner = dialogFragment;
        this.argument = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AccountBindDialogFragment accountBindDialogFragment = (AccountBindDialogFragment) this.owner;
                String str = (String) this.argument;
                Objects.requireNonNull(accountBindDialogFragment);
                if ("phone".equals(str)) {
                    LinearLayout linearLayout = new LinearLayout(accountBindDialogFragment.requireContext());
                    // 1 is LinearLayout.VERTICAL, so the labels, fields and button stack top to
                    // bottom.
                    linearLayout.setOrientation(1);
                    linearLayout.setPadding(accountBindDialogFragment.dp2px(20), accountBindDialogFragment.dp2px(12), accountBindDialogFragment.dp2px(20), accountBindDialogFragment.dp2px(12));
                    TextView textView = new TextView(accountBindDialogFragment.requireContext());
                    textView.setText("手机号码");
                    linearLayout.addView(textView);
                    EditText editText = new EditText(accountBindDialogFragment.requireContext());
                    // 3 is InputType TYPE_CLASS_PHONE, which brings up the phone keypad for the
                    // number.
                    editText.setInputType(3);
                    editText.setSingleLine(true);
                    editText.setContentDescription("手机号码");
                    linearLayout.addView(editText);
                    TextView textView2 = new TextView(accountBindDialogFragment.requireContext());
                    textView2.setText("短信验证码");
                    linearLayout.addView(textView2);
                    EditText editText2 = new EditText(accountBindDialogFragment.requireContext());
                    // 2 is InputType TYPE_CLASS_NUMBER, digits only, for the SMS code.
                    editText2.setInputType(2);
                    editText2.setSingleLine(true);
                    editText2.setContentDescription("短信验证码");
                    linearLayout.addView(editText2);
                    Button button = new Button(accountBindDialogFragment.requireContext());
                    button.setText("获取验证码");
                    button.setMinHeight(accountBindDialogFragment.dp2px(48));
                    linearLayout.addView(button);
                    // The fetch-code button gets its handler from SettingBindingClickListener with
                    // code 2 and the phone field as input.
                    button.setOnClickListener(new SettingBindingClickListener(accountBindDialogFragment, editText, button, 2));
                    AlertDialog.Builder builder = new AlertDialog.Builder(accountBindDialogFragment.requireContext());
                    builder.setTitle("绑定手机号码");
                    builder.setView(linearLayout);
                    builder.setNegativeButton("取消", null);
                    // The positive button gets a null listener here. Its real handler is attached
                    // in PhoneBindShowListener once the dialog is shown, because the button does
                    // not exist before then.
                    builder.setPositiveButton("验证并绑定", null);
                    // Kept on the fragment so PhoneBindShowListener can reach the dialog's buttons
                    // later.
                    accountBindDialogFragment.alertDialog = builder.create();
                    accountBindDialogFragment.alertDialog.setOnShowListener(new PhoneBindShowListener(accountBindDialogFragment, editText, editText2));
                    accountBindDialogFragment.alertDialog.show();
                    return;
                }
                try {
                    // Non-phone types show a status prompt telling the user to finish
                    // authorization and come back, then hand off to ClockBinding.
                    accountBindDialogFragment.setStatusText("请完成" + accountBindDialogFragment.getAccountLabel(str) + "授权，返回后继续绑定");
                    // The value that startBinding returns is kept as pendingThirdType, so the
                    // result that reaches CallbackHandler code 19 can be matched to this request.
                    accountBindDialogFragment.pendingThirdType = ClockBinding.startBinding(accountBindDialogFragment.requireActivity(), str, new CallbackHandler(accountBindDialogFragment, 19));
                    return;
                } catch (Exception e) {
                    // If the exception has no message, a fixed text saying the authorization page
                    // could not open is shown instead.
                    accountBindDialogFragment.setStatus(e.getMessage() == null ? "无法打开授权页面" : e.getMessage());
                    return;
                }
            case 1:
                RepeatDialogFragment repeatDialogFragment = (RepeatDialogFragment) this.owner;
                boolean[] zArr = (boolean[]) this.argument;
                RepeatDialogFragment.RepeatListener repeatListener = repeatDialogFragment.listener;
                if (repeatListener != null) {
                    // Flag k sets bit k (values 1 to 64). For example, flags 0 and 2 checked give
                    // 1 | 4 = 5, and all seven give 127.
                    int i = 0;
                    if (zArr[0]) {
                        i = 1;
                    }
                    if (zArr[1]) {
                        i |= 2;
                    }
                    if (zArr[2]) {
                        i |= 4;
                    }
                    if (zArr[3]) {
                        i |= 8;
                    }
                    if (zArr[4]) {
                        i |= 16;
                    }
                    if (zArr[5]) {
                        i |= 32;
                    }
                    if (zArr[6]) {
                        i |= 64;
                    }
                    // Assumes the listener is a CallbackDispatcher whose target is
                    // EditAlarmActivity. Any other listener type fails the cast.
                    EditAlarmActivity editAlarmActivity = (EditAlarmActivity) ((CallbackDispatcher) repeatListener).target;
                    editAlarmActivity.alarm.setRepeat(i);
                    // The label is built from alarm.getRepeat(), so it shows the stored value
                    // rather than the local mask.
                    editAlarmActivity.repeatText.setText(AppHelper.formatRepeat(editAlarmActivity.alarm.getRepeat()));
                }
                // Dismissal happens even without a listener, so the dialog always closes on
                // confirm.
                repeatDialogFragment.dismiss();
                return;
            default:
                TagEditDialogFragment tagEditDialogFragment = (TagEditDialogFragment) this.owner;
                EditText editText3 = (EditText) this.argument;
                TagEditDialogFragment.TagListener tagListener = tagEditDialogFragment.listener;
                if (tagListener != null) {
                    // The raw text is stored without trimming, so an empty field gives an empty
                    // tag.
                    String obj = editText3.getText().toString();
                    // The tag listener must be a CallbackHandler targeting EditAlarmActivity for
                    // this cast to succeed.
                    EditAlarmActivity editAlarmActivity2 = (EditAlarmActivity) ((CallbackHandler) tagListener).target;
                    editAlarmActivity2.alarm.setTag(obj);
                    editAlarmActivity2.tagText.setText(obj);
                }
                tagEditDialogFragment.dismiss();
                return;
        }
    }
}
