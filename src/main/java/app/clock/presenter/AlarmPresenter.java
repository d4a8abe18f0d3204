/*
 * Presents the alarm list and saves on/off changes, with database work on the io scheduler and
 * view updates on the main thread. loadAlarms reads all alarms through AlarmListLoader into
 * ListLoadConsumer, and enableAlarm and toggleAlarm save a copy through AlarmSaveTask.
 * LoadingDismisser clears the shared loading flag and CallbackHandler clears pendingAlarmIds.
 */
package app.clock.presenter;

import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.model.dao.AppDataBase;

import java.util.HashSet;
import java.util.Set;

import app.contract.AlarmPresenterApi;
import app.contract.AlarmView;
import app.dao.AlarmDao;
import app.dispatch.ActionConsumer;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlarmPresenter extends MvpPresenter implements AlarmPresenterApi {
    /**
     * Ids of alarms with an operation in flight; enableAlarm and toggleAlarm ignore requests for
     * any id in this set.
     */
    public final Set<Integer> pendingAlarmIds = new HashSet<>();
    /**
     * Set by enableAlarm and reset by LoadingDismisser, so a second enable is ignored until the
     * first save completes.
     */
    public boolean loading;

    public AlarmPresenter(AlarmView view) {
        super(view);
    }

    /**
     * 加载数据
     */
    public void loadAlarms() {
        AlarmDao dao = AppDataBase.getInstance().getAlarmDao();
        // The map follows subscribeOn, so it runs on the io thread and seeding the default alarm
        // touches the database off the main thread.
        addDisposable(dao.getAll()
            .subscribeOn(Schedulers.io())
            .map(new AlarmListLoader(dao, 0))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ListLoadConsumer(this, 0), new LoadingDismisser(this)));
    }

    /**
     * 界面提示
     */
    public final void showAlarmError(Throwable thrw) {
        if (view != null) {
            ((AlarmView) view).showMessage("闹钟操作失败，请重试", null, true);
        }
    }

    /**
     * 开关设置
     */
    public final void enableAlarm(Alarm alarm, boolean isNextWeek) {
        if (loading || pendingAlarmIds.contains(alarm.getId())) {
            return;
        }
        loading = true;
        // The copy is enabled and saved, so this call leaves the caller's alarm unchanged.
        Alarm opAlarm = copyAlarm(alarm);
        opAlarm.setEnable(true);
        ((AlarmView) view).showLoading("");
        Completable completable = Completable.fromAction(new AlarmSaveTask(isNextWeek, opAlarm)).subscribeOn(Schedulers.io());
        Completable observable = completable.observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new LoadingDismisser(this), new ListLoadConsumer(this, 2));
    }

    /**
     * 切换开关状态
     */
    public final void toggleAlarm(Alarm alarm, boolean isFirst) {
        if (pendingAlarmIds.contains(alarm.getId())) {
            return;
        }
        Alarm opAlarm = copyAlarm(alarm);
        opAlarm.setEnable(isFirst);
        // Unlike enableAlarm, the caller's alarm is also updated at once, so the list shows the
        // new state before the save finishes.
        alarm.setEnable(isFirst);
        AlarmSaveTask saveRunnable = new AlarmSaveTask(opAlarm, isFirst);
        Completable completable = Completable.fromAction(saveRunnable).subscribeOn(Schedulers.io());
        Completable observable = completable.observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(ActionConsumer.INSTANCE, new ListLoadConsumer(this, 1));
    }

    public final Alarm copyAlarm(Alarm from) {
        return new Alarm(from.getId(), from.getHour(), from.getMinute(),
                from.getRepeat(), from.getTag(), from.getRingTong(), from.isRemindMeLater(), from.isEnable());
    }
}
