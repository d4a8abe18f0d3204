/*
 * Builds the log-out confirmation as a full-screen dialog with a see-through window. Its layout
 * supplies the visible panel, and the two text views get their click handlers when the view is
 * built. The caller's listener is held only until the fragment is destroyed.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.briroria.welverex.view.ActionClickListener;
import com.briroria.welverex.view.ViewClickHandler;
import com.qq.e.R;

/**
 * Asks to confirm logging out. Cancel only closes (ActionClickListener 18); confirm tells the
 * listener, then closes (ViewClickHandler 16).
 */
public class ConfirmDialogFragment extends BaseFullScreenDialog {
    /**
     * Set by the caller before showing; it is cleared in onDestroy.
     */
    public OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_out, container, false);
        view.findViewById(R.id.tv_confirm_cancel).setOnClickListener(new ActionClickListener(this, 18));
        view.findViewById(R.id.tv_confirm_ok).setOnClickListener(new ViewClickHandler(this, 16));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is null when the fragment is hosted as a plain view rather than shown as a
        // dialog.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference means the destroyed fragment no longer keeps the caller
        // reachable.
        listener = null;
    }
}
