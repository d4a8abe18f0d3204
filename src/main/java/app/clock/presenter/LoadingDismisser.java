/*
 * Ends AlarmPresenter's busy state. As an Action it clears loading and, when a view is attached,
 * hides the spinner and shows content; as a Consumer it passes an error to showAlarmError.
 */
package app.clock.presenter;

import app.contract.AlarmView;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class LoadingDismisser implements Consumer, Action {
    public final AlarmPresenter presenter;

    public LoadingDismisser(AlarmPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ((AlarmPresenter) presenter).loading = false;
        if (((AlarmPresenter) presenter).view != null) {
            ((AlarmView) ((AlarmPresenter) presenter).view).hideLoading();
            ((AlarmView) ((AlarmPresenter) presenter).view).showContent();
        }
    }

    @Override
    public void accept(Object thrw) {
        presenter.showAlarmError((Throwable) thrw);
    }
}
