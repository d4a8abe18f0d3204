/*
 * Shows a full-screen dialog whose layout holds an edit button and a share button. Each click goes
 * to a shared listener class, which receives this dialog and a numeric action code. The optional
 * ActionCallback is dropped when the dialog is destroyed.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.R;

import com.briroria.welverex.view.ActionClickListener;
import com.briroria.welverex.view.ViewClickHandler;

public class ActionDialog extends BaseFullScreenDialog {
    public static final int DEFAULT_MODE = 0;

    /**
     * Optional and set by the caller; onDestroy clears it so a destroyed dialog keeps no reference
     * to the callback.
     */
    public ActionCallback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.world_clock_view_point_detail_dialog, container);
        view.findViewById(R.id.view_point_diary_edit_button)
                .setOnClickListener(new ActionClickListener(this, 14));
        view.findViewById(R.id.view_point_diary_share_button)
                .setOnClickListener(new ViewClickHandler(this, 12));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    public interface ActionCallback {
        void onConfirm();
    }
}
