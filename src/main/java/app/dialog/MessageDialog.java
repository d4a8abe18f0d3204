/*
 * Shows a title and a body in a full-screen dialog that the cancel gestures cannot close. The two
 * strings come from the two-argument constructor and are saved in the instance state. onCreate
 * reads them back, so a dialog recreated through the no-argument constructor shows the same text.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.R;

public class MessageDialog extends BaseFullScreenDialog {
    /**
     * Empty by default, so the no-argument constructor shows blank text unless saved state
     * supplies it.
     */
    public String title = "";
    public String content = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Set only after both null checks pass; the dialog then ignores back presses and outside
        // taps and must be dismissed in code.
        getDialog().setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        if (savedInstanceState != null) {
            // The current field value is the default when a key is absent, so a missing entry
            // keeps the empty string.
            title = savedInstanceState.getString("title", title);
            content = savedInstanceState.getString("content", content);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.privacy_update_remind_dialog, container, false);

        TextView titleView = root.findViewById(R.id.title_view);
        TextView contentView = root.findViewById(R.id.content_view);
        // Text comes from the constructor arguments (or the saved state after recreation), so it
        // is set again every time the view is created.
        titleView.setText(title);
        contentView.setText(content);

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public MessageDialog() {
    }

    public MessageDialog(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
