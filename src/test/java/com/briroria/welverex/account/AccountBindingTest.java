package com.briroria.welverex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.briroria.welverex.view.ClockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.AccountBindDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest extends AccountTestBase {

    /** Job 7 (list): the binding dialog loads the user's bindings from the server; the phone row shows bound. */
    @Test
    public void bindingListShowsTheBoundPhone() {
        loginByPhone("13800138401");
        ClockActivity clock = startClock();
        AccountBindDialogFragment dialog = new AccountBindDialogFragment();
        dialog.show(clock.getSupportFragmentManager(), "AccountBindDialog");
        waitFor(() -> dialog.bindingsLoaded);
        idle();
        assertTrue(server.requests().contains("POST /app/clock/user/bindings/list"));
        View phone = null;
        for (int i = 0; i < dialog.optionContainer.getChildCount(); i++) {
            if ("bound".equals(dialog.optionContainer.getChildAt(i).getTag())) {
                phone = dialog.optionContainer.getChildAt(i);
            }
        }
        assertTrue(phone != null && ((android.widget.TextView) phone).getText().toString().startsWith("手机号"));
        assertEquals(1, dialog.bindings.size());
    }
}
