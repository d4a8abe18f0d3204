/*
 * Handles two kinds of click on an alarm row, chosen by type. Type 0 on the row opens
 * EditAlarmActivity for that alarm outside edit mode; any other type deletes the alarm while in
 * edit mode. Deletion cancels the scheduled alarm at once, then runs an AlarmTask on the io
 * scheduler and reports back to the presenter on the main thread. The presenter's pendingAlarmIds
 * set is shared state that stops repeated taps from queuing a second delete for the same id.
 */
package app.welverex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.view.EditAlarmActivity;
import com.briroria.welverex.view.MyAlarmActivity;

import app.clock.presenter.AlarmPresenter;
import app.clock.presenter.CallbackHandler;
import app.dispatch.AlarmTask;
import app.dispatch.CallbackDispatcher;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.clock2.AlarmScheduler;

/**
 * 闹钟点击监听器（EditMode控制）
 */
public final class AlarmClickListener implements View.OnClickListener {

    // 0：打开编辑页；其他：删除闹钟
    public final int type;

    public final AlarmAdapter.AlarmViewHolder holder;
    public final AlarmAdapter.AlarmActionListener listener;

    public AlarmClickListener(
            AlarmAdapter.AlarmViewHolder h,
            AlarmAdapter.AlarmActionListener l,
            int type
    ) {
        this.type = type;
        this.holder = h;
        this.listener = l;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                AlarmAdapter.AlarmViewHolder mHolder = holder;
                AlarmAdapter.AlarmActionListener mListener = listener;
                // 动态获取当前ViewHolder位置
                int position = mHolder.getAdapterPosition();
                // 编辑模式直接返回
                if (mHolder.outer.editMode) return;
                // 位置合法性+监听器非空校验（防止空指针）
                if (mHolder.isValidPosition(position) && mListener != null) {
                    Alarm alarm = mHolder.outer.alarms.get(position);
                    Activity activity = (MyAlarmActivity) mListener;
                    Intent intent = new Intent(activity, EditAlarmActivity.class);
                    // The editor receives an operation code of 1 and the alarm itself under fixed
                    // keys. The alarm type must be Parcelable or Serializable for this putExtra
                    // call to compile.
                    intent.putExtra("operation", 1);
                    intent.putExtra("alarm", alarm);
                    activity.startActivity(intent);
                }
                return;
            }
            default: {
                AlarmAdapter.AlarmViewHolder latestHolder = holder;
                AlarmAdapter.AlarmActionListener deleteListener = listener;
                // 动态获取当前ViewHolder位置
                int latestPosition = latestHolder.getAdapterPosition();
                // 非编辑模式直接返回
                if (!latestHolder.outer.editMode) return;
                // 位置合法性+监听器非空校验（防止空指针）
                if (latestHolder.isValidPosition(latestPosition) && deleteListener != null) {
                    Alarm deleteAlarm = latestHolder.outer.alarms.get(latestPosition);
                    MyAlarmActivity activity = (MyAlarmActivity) deleteListener;
                    // The system alarm is cancelled before the duplicate check. A repeated tap
                    // therefore cancels it again but does not start a second task.
                    AlarmScheduler.cancelAlarm(deleteAlarm);
                    AlarmPresenter presenter = (AlarmPresenter) activity.presenter;
                    // 同一闹钟只处理一次删除
                    if (presenter.pendingAlarmIds.add(deleteAlarm.getId())) {
                        // Reached only when Set.add returned true, meaning the id was not already
                        // pending. The task works on a copy made by the presenter rather than on
                        // the list element.
                        Alarm preparedAlarm = presenter.copyAlarm(deleteAlarm);
                        // Built with the copy and operation code 3, then wrapped as a Completable
                        // action.
                        AlarmTask task = new AlarmTask(preparedAlarm, 3);
                        // subscribeOn runs the task on the io pool. The observeOn below delivers
                        // completion or error on the main thread.
                        Completable completable = Completable.fromAction(task).subscribeOn(Schedulers.io());
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        // On completion, CallbackDispatcher runs with code 1; on error,
                        // CallbackHandler runs with code 0. Both receive the same copy.
                        completable.observeOn(scheduler).subscribe(
                                new CallbackDispatcher(presenter, preparedAlarm, 1),
                                new CallbackHandler(presenter, preparedAlarm, 0));
                    }
                }
            }
        }
    }
}
