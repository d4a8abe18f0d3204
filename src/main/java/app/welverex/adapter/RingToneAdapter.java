/*
 * Lists ringtones by name. Position 0 gets the default label, the row at selectedPosition gets a
 * highlighted background, and rows past index 5 get a lock for users who are not premium.
 */
package app.welverex.adapter;

import android.view.View;

import app.clock.UserSession;

import com.briroria.welverex.R;
import com.briroria.welverex.entity.RingTone;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RingToneAdapter extends BaseQuickAdapter {

    public int selectedPosition = 0;

    public RingToneAdapter() {
        super(R.layout.item_ring_tone);
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        helper.setText(R.id.ring_title, ((RingTone) object).getRingName());

        int position = helper.getAdapterPosition();
        if (position == 0) {
            helper.setVisible(R.id.default_text, true);
        } else {
            helper.setVisible(R.id.default_text, false);
        }
        // The background is set on every bind, so recycled rows do not keep the highlight.
        if (position == selectedPosition) {
            helper.getView(R.id.ring_container).setBackgroundResource(R.drawable.bg_ring_tone_3);
        } else {
            helper.getView(R.id.ring_container).setBackgroundResource(R.drawable.bg_ring_tone_2);
        }

        boolean userVipStatus = UserSession.isPremiumUser();
        if (!userVipStatus) {
            // Positions 0 to 5, the first six tones, stay unlocked. For example, position 6 shows
            // the lock for a non-premium user.
            if (position > 5) {
                helper.getView(R.id.ring_lock).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ring_lock).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.ring_lock).setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds the whole list rather than just the old and new rows. This also picks up any change
     * in premium status.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
