/*
 * Handles taps in the ringtone list: it records the position, selects and plays the tapped
 * ringtone, and gates entries after index 5 for non-premium users. Selection state lives on the
 * SelectRingtoneActivity and its adapter, and it is updated before playback starts.
 */
package com.briroria.welverex.view;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.briroria.welverex.entity.RingTone;

import app.clock.UserActionTracker;
import app.clock.UserSession;

public class RingtoneItemClickListener implements OnItemClickListener {
    public final SelectRingtoneActivity activity;

    public RingtoneItemClickListener(SelectRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // pendingCount is set before any check, so even a gated tap changes it;
        // RingtoneLoadListener reads it when a sound finishes loading.
        activity.pendingCount = position;
        /*播放铃声*/
        if (!UserSession.isPremiumUser()) {
            // For non-premium users, positions 0 to 5 play. Position 6 or higher shows the
            // ringtone fragment instead and leaves the previous selection unchanged.
            if (position > 5) {
                SelectRingtoneActivity.showRingtoneFragment(activity);
                return;
            }
            activity.ringtoneAdapter.selectedPosition = position;
            activity.ringtoneAdapter.notifyDataSetChanged();
            activity.selectedRingTone = (RingTone) activity.ringtoneAdapter.getItem(position);
            SelectRingtoneActivity.playRingtone(activity, activity.selectedRingTone.getRawId(), activity.selectedRingTone.getFileName());
            return;
        }
        activity.ringtoneAdapter.selectedPosition = position;
        activity.ringtoneAdapter.notifyDataSetChanged();
        activity.selectedRingTone = (RingTone) activity.ringtoneAdapter.getItem(position);
        SelectRingtoneActivity.playRingtone(activity, activity.selectedRingTone.getRawId(), activity.selectedRingTone.getFileName());
        // Premium users can play any position, and picks above 5 are also recorded as a vip
        // action.
        if (position > 5) {
            UserActionTracker.recordAction(RingtoneItemClickListener.class.getSimpleName(), "vip");
        }
    }
}
