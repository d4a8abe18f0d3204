/*
 * A full-screen, untitled dialog that shows one hint text passed in through its arguments; both
 * the close icon and the action text dismiss it. Showing goes through a plain fragment transaction
 * instead of the base show.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qq.e.R;

public class HintDialog extends BaseFullScreenDialog {
    public String hintText;

    /**
     * Keeps the text in the fragment arguments, which the framework restores when it recreates the
     * fragment, and onCreate reads it back from there.
     */
    public static HintDialog newInstance(String hintDetails) {
        Bundle args = new Bundle();
        args.putString("hintDetails", hintDetails);
        HintDialog fragment = new HintDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.DialogFullScreen;
        setStyle(style, theme);
        if (getArguments() != null) {
            hintText = getArguments().getString("hintDetails");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_hint, container, false);
        
        TextView tvHintDetails = rootView.findViewById(R.id.hint_details);
        tvHintDetails.setText(hintText);

        // The close icon and the action text both only dismiss; neither passes a result back.
        rootView.findViewById(R.id.icon_close).setOnClickListener(v -> dismiss());

        TextView view = rootView.findViewById(R.id.action);
        view.setOnClickListener(v -> dismiss());

        return rootView;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A commit can throw IllegalStateException, for example once the host has saved its state;
        // that exception is caught, so the call just returns without showing the dialog.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.toString();
        }
    }

    public static final int NO_FLAGS = 0;
}
