/*
 * Shows a full-screen dialog for editing a text tag. onCreate takes the starting text from the
 * "tag" argument, and onCreateView puts it into an EditText that has focus, with the cursor at the
 * end. The confirm view gets DialogClickListener with this fragment and the EditText, and the root
 * and close views get ActionClickListener. The listener reference is cleared in onDestroy.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briroria.welverex.view.ActionClickListener;
import com.qq.e.R;

public class TagEditDialogFragment extends BaseFullScreenDialog {
    public static final int DEFAULT_TAG_VALUE = 0;

    /**
     * The starting text. It defaults to empty so that setText and setSelection below always get a
     * non-null value.
     */
    public String tag = "";
    public TagListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.DialogFullScreen);

        Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            // A bundle without the key also yields the empty default.
            tag = arguments.getString("tag", "");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131492929, container);

        rootView.findViewById(2131296559).setOnClickListener(new ActionClickListener(this, 8));
        EditText etTag = rootView.findViewById(2131296520);
        // Focus is requested and the selection is placed after the last character, so the cursor
        // follows the existing text. For tag "abc", the selection index is 3.
        etTag.setFocusable(true);
        etTag.setFocusableInTouchMode(true);
        etTag.requestFocus();
        etTag.setText(tag);
        etTag.setSelection(tag.length());
        ((TextView) rootView.findViewById(2131296970)).setOnClickListener(new DialogClickListener(this, etTag, 2));
        // Clicks on the root go to ActionClickListener action 9, bound to the root view itself.
        rootView.setOnClickListener(new ActionClickListener(rootView, 9));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener on destroy stops the fragment from holding the caller.
        listener = null;
    }

    public interface TagListener {}
}
