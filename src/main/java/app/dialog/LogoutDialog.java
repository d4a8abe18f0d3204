/*
 * Shows a full-screen dialog that cannot be cancelled, offering to log out or log in again; the
 * button logic lives in DialogButtonClickListener. onCreateView binds four required views and
 * fails with the id of the first one missing. The image view is wired to the logout action (0),
 * the login button to re-login (1), and the cancel button to the shared action listener. logout()
 * clears the stored user and premium state and resets two preference flags.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.clock.UserSession;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.view.ActionClickListener;
import com.qq.e.R;
import databinding.LogoutBinding;
import app.util.ViewFinder;

public class LogoutDialog extends BaseFullScreenDialog {
    public LogoutBinding binding;
    /**
     * DialogButtonClickListener casts this to ClockActivityCallback, so it must be one; when null,
     * both actions do nothing.
     */
    public Listener listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Turns off cancelling, so back presses and outside touches do not close the dialog.
        getDialog().setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(2131492952, null, false);
        // id of the view looked up last, reported when it is missing
        int missingId = 2131296618;
        // missingId is advanced before each lookup, so the exception names the first absent view.
        ImageView closeView = (ImageView) ViewFinder.findChildViewById(view, 2131296618);
        if (closeView != null) {
            missingId = 2131296964;
            TextView textView = (TextView) ViewFinder.findChildViewById(view, 2131296964);
            if (textView != null) {
                missingId = 2131297052;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(view, 2131297052);
                if (textView2 != null) {
                    missingId = 2131297093;
                    TextView textView3 = (TextView) ViewFinder.findChildViewById(view, 2131297093);
                    if (textView3 != null) {
                        // The layout root is cast to FrameLayout, so it must be one.
                        binding = new LogoutBinding((FrameLayout) view, closeView, textView, textView2, textView3);
                        // This image view triggers the logout action, not a plain close.
                        closeView.setOnClickListener(new DialogButtonClickListener(this, 0));
                        // Cancel uses the shared ActionClickListener with code 22.
                        binding.cancelButton.setOnClickListener(new ActionClickListener(this, 22));
                        binding.loginButton.setOnClickListener(new DialogButtonClickListener(this, 1));
                        LogoutBinding logoutBinding = binding;
                        FrameLayout root = logoutBinding.root;
                        return root;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Called by DialogButtonClickListener before it asks the presenter to refresh the user, so
     * that refresh runs after the saved user is cleared.
     */
    public final void logout() {
        UserSession.saveLoginUser(null);
        UserSession.clearPremium();
        SPUtils spUtils = SPUtils.getInstance();
        spUtils.put("report_received_vip", false);
        spUtils.put("enter_guide_fragment", false);
    }


    /**
     * Declares no methods; users cast the value to ClockActivityCallback.
     */
    public interface Listener {
    }


}
