/*
 * Turns the submit button of AccountInputFragment on or off as the user types. After each edit it
 * checks the trimmed input and swaps the button's background and clickable state to match.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.R;

public class ButtonStateWatcher implements TextWatcher {
    public final AccountInputFragment owner;

    public ButtonStateWatcher(AccountInputFragment accountInputFragment) {
        this.owner = accountInputFragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // Trimming makes whitespace-only input count as empty. For example, "  " disables the
        // button and "a " enables it.
        if (StringUtils.isEmpty(editable.toString().trim())) {
            owner.binding.submitButton.setBackgroundResource(R.drawable.shape_login_btn_normal);
            // Turning off clickability is what blocks submission, not just the look of the button.
            owner.binding.submitButton.setClickable(false);
            return;
        }
        owner.binding.submitButton.setBackgroundResource(R.drawable.shape_login_btn_selected);
        owner.binding.submitButton.setClickable(true);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
