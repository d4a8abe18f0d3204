/*
 * Attaches the verify-and-bind handler to the phone binding dialog's positive button once the
 * dialog is shown. DialogClickListener built that dialog and registered this listener before
 * calling show.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.briroria.welverex.view.SettingBindingClickListener;

public final class PhoneBindShowListener implements DialogInterface.OnShowListener {
    public final AccountBindDialogFragment fragment;
    public final EditText phoneInput;
    public final EditText codeInput;

    public PhoneBindShowListener(AccountBindDialogFragment accountBindDialogFragment, EditText editText, EditText editText2) {
        this.fragment = accountBindDialogFragment;
        this.phoneInput = editText;
        this.codeInput = editText2;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AccountBindDialogFragment accountBindDialogFragment = this.fragment;
        // -1 is DialogInterface.BUTTON_POSITIVE. Replacing the button's own click listener skips
        // AlertDialog's automatic dismiss, so the dialog stays open unless
        // SettingBindingClickListener code 3 closes it after checking the phone and code fields.
        accountBindDialogFragment.alertDialog.getButton(-1).setOnClickListener(new SettingBindingClickListener(accountBindDialogFragment, this.phoneInput, this.codeInput, 3));
    }
}
