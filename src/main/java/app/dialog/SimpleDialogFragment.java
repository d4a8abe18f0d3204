/*
 * Full-screen, untitled dialog built from dialog_app_usage_permission, with agree and cancel
 * buttons. The back key goes through BackKeyListener, which reads callback. show adds the fragment
 * with commitAllowingStateLoss and swallows IllegalStateException, so showing it late does not
 * throw.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briroria.welverex.R;
import com.briroria.welverex.view.ActionClickListener;
import com.briroria.welverex.view.ViewClickHandler;

public class SimpleDialogFragment extends BaseFullScreenDialog {
    /**
     * BackKeyListener casts this to StopWatchDialogCallback, and onDetach resets it to null.
     */
    public DialogCallback callback;

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.getWindow();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        this.setStyle(1, com.qq.e.R.style.DialogFullScreen);
    }

    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(
            R.layout.dialog_app_usage_permission, container);
        view.findViewById(R.id.btn_agree).
            setOnClickListener(new ViewClickHandler(
                this, 11));
        view.findViewById(R.id.btn_cancel).
            setOnClickListener(new ActionClickListener(
                this, 13));
        this.getDialog().setOnKeyListener(new BackKeyListener(this));
        return view;
    }

    public void onDetach() {
        super.onDetach();
        // Clearing it stops BackKeyListener from reaching an activity the fragment has left.
        this.callback = null;
    }

    public void show(final FragmentManager fragmentManager, final String tag) {
        try {
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            // Allows the commit after the activity has saved its state, in which case the added
            // fragment is not kept in that saved state.
            ft.commitAllowingStateLoss();
        } catch (final IllegalStateException ignore0) {
            ignore0.toString();
        }
    }

    public interface DialogCallback {
    }
}
