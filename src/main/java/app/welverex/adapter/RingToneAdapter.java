package app.welverex.adapter;

import android.view.View;

import app.clock.UserSession;

import com.briroria.welverex.R;
import com.briroria.welverex.entity.RingTone;

import e4.b_2;
import e4.d_2;

public class RingToneAdapter extends b_2 {

    public int selectedPosition = 0;

    public RingToneAdapter() {
        super(R.layout.item_ring_tone);
    }

    @Override
    public void j(d_2 helper, Object object) {
        helper.z(R.id.ring_title, ((RingTone) object).getRingName());

        int position = helper.e();
        // The first tone is marked as the default.
        if (position == 0) {
            helper.y(R.id.default_text, true);
        } else {
            helper.y(R.id.default_text, false);
        }
        if (position == selectedPosition) {
            helper.x(R.id.ring_container).setBackgroundResource(R.drawable.bg_ring_tone_3);
        } else {
            helper.x(R.id.ring_container).setBackgroundResource(R.drawable.bg_ring_tone_2);
        }

        boolean userVipStatus = UserSession.isPremiumUser();
        // Non-premium users see a lock on every tone after the first six, e.g. positions 6 and up.
        if (!userVipStatus) {
            if (position > 5) {
                helper.x(R.id.ring_lock).setVisibility(View.VISIBLE);
            } else {
                helper.x(R.id.ring_lock).setVisibility(View.GONE);
            }
        } else {
            helper.x(R.id.ring_lock).setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only the new position is kept; the previous one is not remembered.
        this.selectedPosition = selectedPosition;
        a.b();
    }
}
