/*
 * Shows a panel for unlocking a ringtone, with a close icon and a purchase button. Both taps are
 * forwarded to the hosting activity, which must implement the listener interface.
 */
package com.briroria.welverex.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.qq.e.R;

public class UnlockRingtoneFragment extends Fragment {
    /**
     * Callbacks the host activity must implement, one for each of the two buttons.
     */
    public interface RingtoneUnlockListener {
        void onUnlock();

        void onClose();
    }

    public RingtoneUnlockListener host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException during attach if the activity does not implement the
        // interface.
        host = (RingtoneUnlockListener)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout parameters are not applied.
        View view = inflater.inflate(R.layout.layout_unlock_ringtone, null);
        ImageView unlockImageView = (ImageView) view.findViewById(R.id.iv_vip_panel_close);
        unlockImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onClose();
            }
        });
        Button ringtoneTips = (Button) view.findViewById(R.id.btn_to_purchase_vip);
        // Replaces the button's layout text with the ringtone tips string.
        ringtoneTips.setText(getString(R.string.ctrl_music_ringtone_tips));
        ringtoneTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onUnlock();
            }
        });
        return view;
    }
}
