/*
 * Shows the VIP tip panel and hands its two clicks to the host activity: the close icon calls
 * onClose and the purchase button calls onOpenVip. The panel never removes itself.
 */
package vip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.briroria.welverex.R;

/**
 * The VIP tip panel shown over a locked item. Both buttons only report to the host activity, which
 * must implement Listener and removes the panel itself.
 */
public class VipTipFragment extends Fragment {
    public interface Listener {
        void onOpenVip();

        void onClose();
    }

    public Listener host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the activity does not implement Listener, so
        // only such activities can host the panel.
        host = (Listener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_unlock_ringtone, container, false);
        ImageView closeView = view.findViewById(R.id.iv_vip_panel_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onClose();
            }
        });
        Button vipButton = view.findViewById(R.id.btn_to_purchase_vip);
        // The layout's own button text is replaced with the ringtone tip text.
        vipButton.setText(getString(R.string.ctrl_music_ringtone_tips));
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onOpenVip();
            }
        });
        return view;
    }
}
