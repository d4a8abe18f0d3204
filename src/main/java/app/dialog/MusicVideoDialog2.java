/*
 * Full-screen dialog fragment offering an ad button and a VIP button for a music video named by
 * the music_video_name argument. The ad button is disabled when ViewFinder.getCount() is above 50;
 * otherwise a reward ad starts loading while the dialog is shown. After a reward,
 * WhiteNoiseCallback sets pendingDismiss and notifies listener, and onResume closes the dialog
 * once it sees the flag.
 */
package app.dialog;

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

import com.briroria.welverex.view.ViewClickHandler;
import com.qq.e.R;
import databinding.DialogMusicVideoAdBinding;
import app.util.ViewFinder;
import ads.RewardAdManager;

public class MusicVideoDialog2 extends BaseFullScreenDialog {

    public DialogMusicVideoAdBinding binding;
    /**
     * Stays empty only when there is no arguments bundle. With a bundle that lacks the key,
     * Bundle.getString returns null.
     */
    public String videoName = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent background and zero dim draw the layout with no window backdrop and no
        // darkening behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate
        // rather than in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoName = arguments.getString("music_video_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogMusicVideoAdBinding.inflate(inflater, container,
                false);
        binding.btnClose.setOnClickListener(new PurchaseClickHandler(this, 0));
        // The comparison is strict: a count of 51 greys out and disables the button, while 50
        // keeps it enabled and starts loading the ad.
        if (ViewFinder.getCount() > 50) {
            binding.btnWatchAd.setEnabled(false);
            binding.btnWatchAd.setBackgroundResource(R.drawable.bg_round_stroke_2);
            binding.btnWatchAd.setTextColor(Color.GRAY);
        } else {
            binding.btnWatchAd.setEnabled(true);
            binding.btnWatchAd.setBackgroundResource(R.drawable.bg_round_stroke_1);
            // The reward video loads while the dialog shows, so the ad button can play it.
            RewardAdManager.getInstance().loadRewardAd(requireActivity());
        }
        // The click listener is attached in both branches, but a disabled button delivers no
        // clicks.
        binding.btnWatchAd.setOnClickListener(new ViewClickHandler(this, 19));
        binding.btnVip.setOnClickListener(new PurchaseClickHandler(this, 1));
        return binding.root;
    }

    /**
     * Set by WhiteNoiseCallback after a reward; onResume dismisses the dialog when it finds this
     * flag true.
     */
    public boolean pendingDismiss = false;

    // 奖励回调之后，回到前台时再关闭
    @Override
    public void onResume() {
        super.onResume();
        if (pendingDismiss) {
            dismiss();
        }
    }

    public interface SelectionListener {
        void onSelected();
    }

    /**
     * Called by WhiteNoiseCallback after a reward, if set.
     */
    public SelectionListener listener;
}
