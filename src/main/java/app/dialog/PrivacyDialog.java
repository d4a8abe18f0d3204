/*
 * Shows the privacy consent as a non-cancelable full-screen dialog. Its confirm button is first
 * enabled from the agreed flag and afterwards driven by the checkbox listener.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.briroria.welverex.view.ActionClickListener;
import com.briroria.welverex.view.EditAlarmCheckedListener;
import com.qq.e.R;

/**
 * Asks for the privacy terms to be accepted: confirm stays disabled until the box is ticked, and
 * confirming stores the acceptance (ActionClickListener 20).
 */
public class PrivacyDialog extends BaseFullScreenDialog {
    /**
     * Not saved to the bundle, so a recreated fragment starts with it false again; the view reads
     * it when built.
     */
    public boolean agreed = false;
    public Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        // Back presses and outside taps cannot close the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy_check, container, false);
        CheckBox agreeBox = view.findViewById(R.id.cb_privacy_agree);
        // Kept in a field rather than a local, so it stays reachable through the fragment after
        // this method returns.
        confirmButton = view.findViewById(R.id.btn_privacy_confirm);
        confirmButton.setEnabled(agreed);
        agreeBox.setOnCheckedChangeListener(new EditAlarmCheckedListener(this, 1));
        confirmButton.setOnClickListener(new ActionClickListener(this, 20));
        return view;
    }
}
