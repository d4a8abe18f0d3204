/*
 * Handles alarm list results for AlarmPresenter, selected by kind. Kind 0 passes a loaded list to
 * the view. Kind 1 reports an error and reloads the list. Any other kind clears the loading flag,
 * hides the loading indicator and reports the error. The presenter's view can be null, so each
 * branch checks it before using it.
 */
package app.clock.presenter;

import contract.ListView;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class ListLoadConsumer implements Consumer {
    public final int kind;
    public final AlarmPresenter presenter;

    public ListLoadConsumer(AlarmPresenter alarmPresenter, int i) {
        this.kind = i;
        this.presenter = alarmPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AlarmPresenter alarmPresenter = this.presenter;
                List list = (List) obj;
                ListView listView = (ListView) alarmPresenter.view;
                if (listView != null) {
                    listView.showList(list);
                    return;
                }
                return;
            case 1:
                AlarmPresenter alarmPresenter2 = this.presenter;
                alarmPresenter2.showAlarmError((Throwable) obj);
                // showAlarmError runs either way, but the reload happens only while a view is
                // attached.
                if (alarmPresenter2.view != null) {
                    alarmPresenter2.loadAlarms();
                    return;
                }
                return;
            default:
                AlarmPresenter alarmPresenter3 = this.presenter;
                Throwable th = (Throwable) obj;
                alarmPresenter3.loading = false;
                ListView listView2 = (ListView) alarmPresenter3.view;
                if (listView2 != null) {
                    listView2.hideLoading();
                }
                alarmPresenter3.showAlarmError(th);
                return;
        }
    }
}
