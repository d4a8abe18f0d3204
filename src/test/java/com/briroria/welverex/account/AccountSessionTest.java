/*
 * Covers how a login ends: a repeat login elsewhere, logging out from settings, and deleting the
 * account. repeatLogin builds the -100 case by logging the same phone in twice at the server,
 * putting the first login back on this device, and making one account request from the purchase
 * screen; the test then checks that the main screen raises RepeatLoginRemindDialog. The settings
 * tests reach SettingActivity through the main screen's settings view and confirm through dialogs
 * looked up by fragment tag.
 */
package com.briroria.welverex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.briroria.welverex.R;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.view.ClockActivity;
import com.briroria.welverex.view.SettingActivity;
import com.briroria.welverex.view.InPurchasingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.clock.UserSession;
import app.dialog.LoginDialog;
import app.dialog.LogoutDialog;
import network.ApiClients;

@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest extends AccountTestBase {

    /**
     * The same user logs in on another device; this device's next account request (generating an
     * auth code on the purchase screen) is answered -100 and the main screen raises the dialog.
     */
    private LogoutDialog repeatLogin(String phone) {
        loginByPhone(phone);
        // The first login's user, kept so it can be put back after the second login overwrites the
        // saved user.
        LoginUser saved = UserSession.loginUser;
        ClockActivity clock = startClock();
        loginByPhone(phone); // the other device
        // With the first session restored, this device's next request carries the session that the
        // second login replaced.
        UserSession.saveLoginUser(saved);
        clock.findViewById(R.id.vip_view).performClick();
        InPurchasingActivity purchase = Robolectric.buildActivity(InPurchasingActivity.class,
                shadowOf(clock).getNextStartedActivity()).setup().get();
        // Generating an auth code is the account request that draws the -100 answer.
        purchase.binding.authCodeView.performClick();
        waitFor(() -> clock.getSupportFragmentManager().findFragmentByTag("RepeatLoginRemindDialog") != null);
        LogoutDialog dialog = (LogoutDialog) clock.getSupportFragmentManager().findFragmentByTag("RepeatLoginRemindDialog");
        // On failure the message shows the last four requests and the latest toast, so it is clear
        // what the server received.
        assertNotNull(server.requests().subList(Math.max(0, server.requests().size() - 4), server.requests().size())
                + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), dialog);
        return dialog;
    }

    /** State -100 raises the repeat-login dialog; logging out locally clears the user. */
    @Test
    public void repeatLoginLogOutLocally() {
        LogoutDialog dialog = repeatLogin("13800138005");
        // The cancel button logs out on this device only and closes the dialog.
        dialog.binding.cancelButton.performClick();
        idle();
        assertNull(UserSession.getLoginUser());
        assertFalse(dialog.isAdded());
    }

    /** Logging in again from the repeat-login dialog opens the phone login; its login closes the dialog. */
    @Test
    public void repeatLoginLogInAgain() {
        LogoutDialog dialog = repeatLogin("13800138006");
        // The login button opens PhoneLoginDialog on the activity, which is found below by its
        // tag.
        dialog.binding.loginButton.performClick();
        idle();
        LoginDialog phone = (LoginDialog) dialog.getActivity().getSupportFragmentManager().findFragmentByTag("PhoneLoginDialog");
        phone.binding.etPhone.setText("13800138006");
        phone.binding.codeButton.performClick();
        idle();
        phone.binding.loginButton.performClick(); // the agreement box
        // The code is read from the server after the code button has asked for it.
        phone.binding.etCode.setText(server.lastSmsCode("13800138006"));
        // In this dialog switchButton submits the phone and code.
        phone.binding.switchButton.performClick();
        idle();
        // A successful login closes both the phone dialog and the repeat-login dialog.
        assertFalse(phone.isAdded());
        assertFalse(dialog.isAdded());
    }

    private SettingActivity openSettings() {
        ClockActivity clock = startClock();
        // The settings view starts SettingActivity, which is built from the intent it sends.
        clock.binding.settingView.performClick();
        Intent intent = shadowOf(clock).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    /** Log out from settings clears the user and premium. */
    @Test
    public void logOutClearsUserAndPremium() {
        loginByPhone("13800138007");
        // Premium is granted first, so the test shows that logging out clears it too.
        UserSession.grantPremium();
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.text_view_log_out).performClick();
        idle();
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("LoginOutDialog");
        // tv_confirm_ok is the confirm button of LoginOutDialog.
        confirm.getView().findViewById(R.id.tv_confirm_ok).performClick();
        idle();
        assertNull(UserSession.getLoginUser());
        assertFalse(UserSession.isPremiumUser());
    }

    /** Delete account deletes the user at the server and logs out. */
    @Test
    public void deleteAccountAtServer() {
        LoginUser user = loginByPhone("13800138008");
        assertTrue(server.hasUser(user.getId()));
        SettingActivity settings = openSettings();
        // text_view_login opens DeleteAccountDialog, and view_point_diary_share_button is that
        // dialog's confirm button.
        settings.findViewById(R.id.text_view_login).performClick();
        idle();
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("DeleteAccountDialog");
        confirm.getView().findViewById(R.id.view_point_diary_share_button).performClick();
        idle();
        // The user is gone at the server, not only from the local session.
        assertFalse(server.hasUser(user.getId()));
        assertNull(UserSession.getLoginUser());
    }
}
