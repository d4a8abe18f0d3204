/*
 * Shows a full-screen, undimmed dialog with two unlock buttons and a clickable image, each handled
 * by a separate listener class that is given this dialog. onCreate applies the style and reads the
 * optional music_video_name argument. onCreateView inflates the binding, wires the three clicks
 * and uses PayResultActivity.b.S() to decide whether the second button is enabled. Setting
 * dismissOnResume makes the dialog close itself the next time it resumes.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.clock.main.view.dialog.UnlockFirstButtonClickListener;
import app.clock.main.view.dialog.UnlockImageClickListener;
import app.clock.main.view.dialog.UnlockSecondButtonClickListener;

import com.alipay.sdk.app.PayResultActivity;
import com.briroria.welverex.databinding.DialogSelectUnlockMethodBinding;
import com.qq.e.R;

public class SkinSelectUnlockMethodDialog extends BaseDialog {

    public interface UnlockListener {
        void onConfirm();
    }

    /**
     * Starts empty, but Bundle.getString returns null for an absent key. So when arguments exist
     * without music_video_name, this becomes null.
     */
    public String musicVideoName;
    /**
     * Nothing in this class sets it to true; it is a public switch read in onResume.
     */
    public boolean dismissOnResume;
    public UnlockListener listener;

    public DialogSelectUnlockMethodBinding binding;

    public SkinSelectUnlockMethodDialog() {
        musicVideoName = "";
        dismissOnResume = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = this.getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        Drawable transparent = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(transparent);
        //去除黑暗度
        window.setDimAmount(0.0f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setStyle(
                DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);

        // Arguments exist only if they were attached before the dialog was shown; otherwise the
        // empty default stays.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.musicVideoName = arguments.getString("music_video_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogSelectUnlockMethodBinding.inflate(inflater, container, false);
        binding.imageView.setOnClickListener(new UnlockImageClickListener(this));

        // The threshold is strict: a value of 50 keeps the button enabled and 51 disables it. Both
        // branches set the background, so neither state carries over. Only the disabled branch
        // changes the text colour, so an enabled button keeps the colour from the layout.
        if (PayResultActivity.b.S() > 50) {
            binding.secondButton.setEnabled(false);
            binding.secondButton.setBackgroundResource(R.drawable.button_border_background);
            binding.secondButton.setTextColor(Color.GRAY);
        } else {
            binding.secondButton.setEnabled(true);
            binding.secondButton.setBackgroundResource(R.drawable.button_border_orangere);
        }

        // The listener is attached in both cases; a disabled view does not deliver clicks, so it
        // only fires when the button is enabled.
        binding.secondButton.setOnClickListener(new UnlockSecondButtonClickListener(this));

        binding.firstButton.setOnClickListener(new UnlockFirstButtonClickListener(this));

        return binding.root;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, including the first one after showing, so setting the flag
        // beforehand closes the dialog as soon as it appears.
        if (dismissOnResume) {
            dismiss();
        }
    }
}
