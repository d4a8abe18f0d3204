package app.clock.presenter;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters: holds the view and the subscriptions made for it. detach disposes them
 * and drops the view, so later callbacks find the view null.
 */
public class MvpPresenter<V> {
    public V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MvpPresenter(V view) {
        this.view = view;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Runs a background task for the view; detach cancels it. */
    public void submit(Observable<?> task) {
        addDisposable(task.subscribe(item -> { }, error -> { }));
    }

    /**
     * Disposes every subscription and drops the view. Subclasses extend this to stop their own
     * work.
     */
    public void detach() {
        disposables.clear();
        view = null;
    }
}
