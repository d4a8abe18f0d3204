/*
 * Toggles the alarm list's edit mode through the hosting MyAlarmActivity when any row with a valid
 * position is long-pressed.
 */
package app.welverex.adapter;

import android.view.View;

import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.view.MyAlarmActivity;

/**
 * 闹钟长按监听器
 */
public final class AlarmLongClickListener implements View.OnLongClickListener {

    public final AlarmAdapter.AlarmViewHolder holder;
    public final AlarmAdapter.AlarmActionListener listener;

    public AlarmLongClickListener(
            AlarmAdapter.AlarmViewHolder h,
            AlarmAdapter.AlarmActionListener l
    ) {
        this.holder = h;
        this.listener = l;
    }

    @Override
    public final boolean onLongClick(View v) {
        boolean isNonNull = true;
        AlarmAdapter.AlarmViewHolder mHolder = holder;
        AlarmAdapter.AlarmActionListener mListener = listener;
        int position = mHolder.getAdapterPosition();
        if (mHolder.isValidPosition(position) && mListener != null) {
            Alarm alarm = mHolder.outer.alarms.get(position);
            MyAlarmActivity activity = (MyAlarmActivity) mListener;
            // Flips the adapter's current flag through the activity. The listener must be a
            // MyAlarmActivity for the cast above to succeed.
            activity.setEditMode(!activity.adapter.editMode);
        }
        // Always true, so the long press is consumed and no click follows, even when the position
        // was invalid.
        return isNonNull;
    }
}
