/*
 * Builds a transparent, undimmed full-screen dialog with close, confirm and cancel buttons.
 * onCreateView gates the confirm button on ViewFinder.getUsageCount(). Above 50 the button is
 * disabled and greyed; otherwise it is enabled and a reward ad starts loading for the current
 * activity. Close and cancel go to VipClickListener and confirm goes to ActionClickListener, each
 * with this dialog and an action code. dismissPending lets the dialog close itself on its next
 * resume.
 */
package app.dialog;

import ads.RewardAdManager;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.R;

import app.dialog.databinding.MusicVideoDialogBinding;
import app.util.ViewFinder;
import com.briroria.welverex.view.ActionClickListener;

/**
 * Full-screen dialog for the music video passed in the "music_video_name" argument.
 */
public class MusicVideoDialog extends BaseFullScreenDialog {
    public static final int DEFAULT_MODE = 0;

    /**
     * Replaced by the argument in onCreate; Bundle.getString yields null when the key is missing,
     * so this field can become null.
     */
    public String musicVideoName = "";
    public boolean dismissPending = false;
    public DismissListener listener;
    public MusicVideoDialogBinding binding;

    public interface DismissListener {
    }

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
        // A fully transparent background and zero dim let the activity show around the dialog's
        // own content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setDimAmount(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        Bundle bundle = getArguments();
        if (bundle != null) {
            musicVideoName = bundle.getString("music_video_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = MusicVideoDialogBinding.inflate(inflater, container, false);
        binding.closeButton.setOnClickListener(new VipClickListener(this, 0));

        // A count of 51 or more disables confirm; exactly 50 still enables it.
        if (ViewFinder.getUsageCount() > 50) {
            binding.confirmButton.setEnabled(false);
            binding.confirmButton.setBackgroundResource(R.drawable.button_dialog_action_disabled);
            binding.confirmButton.setTextColor(Color.GRAY);
        } else {
            binding.confirmButton.setEnabled(true);
            binding.confirmButton.setBackgroundResource(R.drawable.button_dialog_action);
            // The reward video loads while the dialog shows, so the confirm button can play it.
            RewardAdManager.getInstance().loadRewardAd(requireActivity());
        }
        // The click listener is attached in both branches, but a disabled button does not deliver
        // clicks.
        binding.confirmButton.setOnClickListener(new ActionClickListener(this, 27));
        binding.cancelButton.setOnClickListener(new VipClickListener(this, 1));
        return binding.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so a flag raised while the dialog was paused closes it as soon
        // as it returns.
        if (dismissPending) {
            dismiss();
        }
    }
}
