/*
 * Shows a transparent, full-screen unlock prompt with a button and a close image.
 * HomePageSelectWhiteNoiseDialog opens it on the "huawei" ROM type. newInstance stores the music
 * video name in the arguments, and onCreate applies the style and reads that name. onCreateView
 * binds the layout, sets the button label and hands taps on the close image and the button to
 * listener objects that receive this dialog.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import core.module.app.view.listener.HuaWeiUnlockButtonClickListener;
import core.module.app.view.listener.HuaWeiUnlockCloseClickListener;

import com.briroria.welverex.databinding.FragmentUnlockRingtoneBinding;
import com.qq.e.R;

public class HuaWeiUnlockMethodDialog extends BaseDialog {

    public FragmentUnlockRingtoneBinding binding;

    public static HuaWeiUnlockMethodDialog newInstance(String musicVideoName) {
        Bundle args = new Bundle();
        HuaWeiUnlockMethodDialog fragment = new HuaWeiUnlockMethodDialog();
        // The name is stored under the same key that SelectUnlockMethodDialog receives, so the two
        // dialogs take their argument the same way.
        args.putString("music_video_name", musicVideoName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Clears the window background and dimming so only the layout's own content shows over the
        // screen. The method returns without changes if the dialog or its window is absent.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.0f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built, for the prompt to open
        // titleless and full screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
        final Bundle arguments = getArguments();
        String musicVideoName = null;
        if (arguments != null) {
            musicVideoName = arguments.getString("music_video_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The lookups below fill missingId in order, so a layout without one of these views
        // throws, naming the first one that is absent.
        final View view = inflater.inflate(2131492964, container, false);
        // bind the layout's views, failing on the first one that is missing
        int missingId = 2131296364;
        final Button button = view.findViewById(2131296364);
        if (button != null) {
            missingId = 2131296593;
            final ImageView firstImageView = view.findViewById(2131296593);
            if (firstImageView != null) {
                missingId = 2131296654;
                final ImageView secondImageView = view.findViewById(2131296654);
                if (secondImageView != null) {
                    missingId = 2131297066;
                    final TextView titleView = view.findViewById(2131297066);
                    if (titleView != null) {
                        missingId = 2131297120;
                        final View bottomView = view.findViewById(2131297120);
                        if (bottomView != null) {
                            // All five views exist. The root is cast to ConstraintLayout, and that
                            // root is what this method returns.
                            binding = new FragmentUnlockRingtoneBinding((ConstraintLayout) view, button,
                                    firstImageView, secondImageView, titleView, bottomView);
                            // The label is set in code from a string resource and replaces any
                            // text the layout defines.
                            button.setText(getString(2131820743));
                            binding.imageView.setOnClickListener(new HuaWeiUnlockCloseClickListener(this));
                            binding.button.setOnClickListener(new HuaWeiUnlockButtonClickListener(this));
                            return binding.constraintLayout;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
