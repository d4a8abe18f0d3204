/*
 * Turns a change of a row's enable switch into a toggleAlarm call on the hosting activity's
 * presenter, and ignores changes while the list is in edit mode.
 */
package app.welverex.adapter;

import android.widget.CompoundButton;

import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.view.MyAlarmActivity;

import app.clock.presenter.AlarmPresenter;

/**
 * 闹钟开关切换监听器（EditMode控制）
 */
public final class AlarmCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AlarmAdapter.AlarmViewHolder holder;
    public final AlarmAdapter.AlarmActionListener listener;

    public AlarmCheckListener(
            AlarmAdapter.AlarmViewHolder h,
            AlarmAdapter.AlarmActionListener l
    ) {
        this.holder = h;
        this.listener = l;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AlarmAdapter.AlarmViewHolder mHolder = holder;
        AlarmAdapter.AlarmActionListener mListener = listener;
        // 动态获取当前ViewHolder位置
        int position = mHolder.getAdapterPosition();
        // 编辑模式直接返回
        if (mHolder.outer.editMode) return;
        // 位置合法性+监听器非空校验（防止空指针）
        if (mHolder.isValidPosition(position) && mListener != null) {
            Alarm alarm = mHolder.outer.alarms.get(position);
            // The listener must be a MyAlarmActivity whose presenter is an AlarmPresenter, or
            // these casts throw ClassCastException. The expression below evaluates to isChecked,
            // so the new switch state goes straight through as the alarm's enabled flag.
            MyAlarmActivity activity = (MyAlarmActivity) mListener;
            ((AlarmPresenter) activity.presenter).toggleAlarm(alarm, !isChecked ? false : true);
        }
    }
}
