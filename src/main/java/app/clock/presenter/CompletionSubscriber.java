/*
 * Completable observer for CountdownPresenter that calls showCompleted on its view when the
 * operation completes and makes no view call on error.
 */
package app.clock.presenter;

import app.contract.CountdownView;
import io.reactivex.observers.DisposableCompletableObserver;

public class CompletionSubscriber extends DisposableCompletableObserver {
    public final CountdownPresenter presenter;

    public CompletionSubscriber(CountdownPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        ((CountdownView) presenter.view).showCompleted();
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
