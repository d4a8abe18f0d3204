/*
 * Edits the text label of an alarm in a full-screen dialog. The starting text comes from the "tag"
 * argument and fills an EditText with the cursor at its end. The confirm view copies the edited
 * text back into tag and reports it to TagChangeListener before closing.
 */
package com.briroria.welverex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.R;

public class AlarmTagDialog extends BaseDialog {

    public static final int DEFAULT_VALUE = 0;

    public TagChangeListener listener;
    public String tag;

    public AlarmTagDialog() {
        // Starts empty so that setSelection(tag.length()) is valid even without arguments.
        this.tag = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);

        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            this.tag = bundle.getString("tag", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(2131492930, container);
        // Closes without saving; tag and the listener are left untouched.
        root.findViewById(2131296535).setOnClickListener(v -> dismiss());
        EditText reminderEditText = root.findViewById(2131296508);
        reminderEditText.setFocusable(true);
        reminderEditText.setFocusableInTouchMode(true);
        // Focus is requested so that typing can start at once.
        reminderEditText.requestFocus();
        reminderEditText.setText(tag);
        reminderEditText.setSelection(tag.length());
        TextView yesText = root.findViewById(2131296942);
        yesText.setOnClickListener(v -> {
            tag = reminderEditText.getText().toString();
            if (listener != null) {
                listener.onTagChanged(tag);
            }
            dismiss();
        });
        // A tap on the background hides the soft keyboard but keeps the dialog open.
        root.setOnClickListener(v -> {
            InputMethodManager manager = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
        });
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    public interface TagChangeListener {
        void onTagChanged(String tag);
    }
}
