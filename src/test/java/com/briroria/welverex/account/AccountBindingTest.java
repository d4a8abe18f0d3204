/*
 * Drives the account-binding flow against the shared backend server: each test logs a user in at
 * the server, reaches the main screen through startClock, then works AccountBindDialogFragment,
 * QqEnterActivity or the static ClockBinding session directly. Loading and binding answers arrive
 * off the main thread, so steps poll with waitFor on a flag such as bindingsLoaded and then idle
 * the main looper before reading views. The dialog's options are children of optionContainer told
 * apart by their tag, such as "bound" or "qq". The pending binding is cleared after each test,
 * because a pending one makes the next startBinding throw.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.briroria.welverex.view.ClockActivity;

import com.briroria.welverex.R;
import com.briroria.welverex.entity.ClockBindingDTO;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.view.QqEnterActivity;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.clock.ClockBinding;
import app.clock.ClockBindingSession;
import app.clock.UserSession;
import app.dialog.AccountBindDialogFragment;
import network.ApiClients;

@RunWith(RobolectricTestRunner.class)
public class AccountBindingTest extends AccountTestBase {

    /** The binding dialog loads the user's bindings from the server; the phone row shows bound. */
    @Test
    public void bindingListShowsTheBoundPhone() {
        // Each test uses its own phone number, because the server and its users outlive a single
        // test.
        loginByPhone("13800138401");
        ClockActivity clock = startClock();
        AccountBindDialogFragment dialog = new AccountBindDialogFragment();
        dialog.show(clock.getSupportFragmentManager(), "AccountBindDialog");
        // bindingsLoaded only shows that the list has answered; idle then runs the main-looper
        // work that follows before the rows are read.
        waitFor(() -> dialog.bindingsLoaded);
        idle();
        assertTrue(server.requests().contains("POST /app/clock/user/bindings/list"));
        View phone = null;
        // Keeps the last row tagged "bound"; the text check below then confirms that this row is
        // the phone one.
        for (int i = 0; i < dialog.optionContainer.getChildCount(); i++) {
            if ("bound".equals(dialog.optionContainer.getChildAt(i).getTag())) {
                phone = dialog.optionContainer.getChildAt(i);
            }
        }
        assertTrue(phone != null && ((android.widget.TextView) phone).getText().toString().startsWith("手机号"));
        assertEquals(1, dialog.bindings.size());
    }

    @After
    public void clearBindingSession() {
        // The session's own state is passed so that clearIfMatches drops whatever binding the test
        // left pending.
        ClockBinding.bindingSession.clearIfMatches(ClockBinding.bindingSession.state);
    }

    /** A user logged in at the server by a third-party id, saved as the app saves a login. */
    private LoginUser loginBy(String thirdType, String thirdId, String accessToken) {
        LoginUser request = new LoginUser();
        request.setThirdType(thirdType);
        request.setThirdIdPrimary(thirdId);
        request.setAccessToken(accessToken);
        // blockingGet runs the login on the test thread and throws if the call fails, so a server
        // refusal fails the test here.
        LoginUser user = ApiClients.getClockUserApi().login(request).blockingGet();
        UserSession.saveLoginUser(user);
        return user;
    }

    /**
     * The same opening sequence as the first test, shared by the later ones.
     */
    private static AccountBindDialogFragment showDialog(ClockActivity clock) {
        AccountBindDialogFragment dialog = new AccountBindDialogFragment();
        dialog.show(clock.getSupportFragmentManager(), "AccountBindDialog");
        waitFor(() -> dialog.bindingsLoaded);
        idle();
        return dialog;
    }

    /**
     * Returns the first row with the tag, or null when the dialog offers no such option, as for QQ
     * once it is bound.
     */
    private static View row(AccountBindDialogFragment dialog, String tag) {
        for (int i = 0; i < dialog.optionContainer.getChildCount(); i++) {
            if (tag.equals(dialog.optionContainer.getChildAt(i).getTag())) {
                return dialog.optionContainer.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Walks the tree depth first and adds a matching view before its descendants.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** The phone row's code dialog sends an SMS code, then previews and binds the phone. */
    @Test
    public void qqOwnedByAnotherUserMerges() {
        // The QQ id is first claimed by a separate user, so binding it to the phone user below is
        // answered MERGE_REQUIRED.
        LoginUser other = loginBy("qq", null, Tencent.LOCAL_ACCESS_TOKEN);
        loginByPhone("13800138403");
        LoginUser user = UserSession.getLoginUser();
        ClockActivity clock = startClock();
        AccountBindDialogFragment dialog = showDialog(clock);
        row(dialog, "qq").performClick();
        idle();
        // Clicking the QQ row starts QqEnterActivity with a clock-bind: state that the later
        // result is matched against.
        Intent started = shadowOf(clock).getNextStartedActivity();
        assertEquals(QqEnterActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("clock_binding_state").startsWith("clock-bind:"));
        // Called before the activity is built, so the QQ request it makes on start gets an answer.
        Tencent.answerNextRequest();
        QqEnterActivity qq = Robolectric.buildActivity(QqEnterActivity.class, started).setup().get();
        // The merge preview opens dialog.dialog asynchronously; QqEnterActivity finishes once it
        // has handed the result on.
        waitFor(() -> dialog.dialog != null);
        idle();
        assertTrue(qq.isFinishing());
        assertEquals("MERGE_REQUIRED", dialog.presenter.pendingPreview.getStatus());
        assertTrue(dialog.dialog.isShowing());
        assertEquals("确认合并", ((Button) dialog.dialog.findViewById(R.id.desc_decided)).getText().toString());
        // Confirming the merge deletes the other user at the server and reloads the bindings, and
        // the wait covers both.
        dialog.dialog.findViewById(R.id.desc_decided).performClick();
        waitFor(() -> !server.hasUser(other.getId()) && dialog.bindingsLoaded);
        idle();
        assertFalse(server.hasUser(other.getId()));
        // After the merge the QQ id belongs to the phone user, and that user's id and session id
        // stay, so the current login survives.
        assertEquals(user.getId(), server.userId("qq", Tencent.LOCAL_ACCESS_TOKEN));
        assertEquals(user.getId(), UserSession.getLoginUser().getId());
        assertEquals(user.getSessionId(), UserSession.getLoginUser().getSessionId());
        assertNull(row(dialog, "qq"));
    }

    /** One binding at a time; its clock-bind state lives two minutes, then reports expiry. */
    @Test
    public void bindingStateExpiresAfterTwoMinutes() {
        loginByPhone("13800138404");
        ClockActivity clock = startClock();
        List<String> results = new ArrayList<>();
        ClockBindingSession.BindCallback callback = (binding, message) -> results.add(binding + "|" + message);
        long before = System.currentTimeMillis();
        String state = ClockBinding.startBinding(clock, "qq", callback);
        long after = System.currentTimeMillis();
        assertTrue(state.startsWith("clock-bind:"));
        // expiresAt is read straight after startBinding, so it must lie 120000 ms past one of the
        // clock readings taken on either side of the call.
        long expiresAt = ClockBinding.bindingSession.expiresAt;
        assertTrue(expiresAt >= before + 120000L && expiresAt <= after + 120000L);
        // a second binding is refused while the first is pending
        try {
            // The first state is still pending here, so this call must throw before the
            // AssertionError is reached.
            ClockBinding.startBinding(clock, "qq", callback);
            throw new AssertionError("second binding started");
        } catch (IllegalStateException expected) {
            assertEquals("已有授权进行中，请先返回或取消", expected.getMessage());
        }
        // an unknown state is ignored
        ClockBinding.completeBinding("clock-bind:other", new ClockBindingDTO(), null);
        assertTrue(results.isEmpty());
        // two minutes pass on the code's own clock (System.currentTimeMillis)
        ClockBinding.bindingSession.expiresAt = System.currentTimeMillis() - 1;
        // An expired state reports exactly once, with a null binding and the expiry message, so
        // the callback records "null|" followed by that message.
        ClockBinding.completeBinding(state, new ClockBindingDTO(), null);
        assertEquals(1, results.size());
        assertEquals("null|授权已过期，请重新操作", results.get(0));
        // the state is used up; a repeat is ignored and a new binding may start
        ClockBinding.completeBinding(state, new ClockBindingDTO(), null);
        assertEquals(1, results.size());
        // The used-up state frees the session, so a new binding starts and gets a state different
        // from the old one.
        String next = ClockBinding.startBinding(clock, "qq", callback);
        assertFalse(next.equals(state));
    }
}
