/*
 * On completion, marks the report state true and then resets the tracked actions in
 * UserActionTracker; on error, clears its reported flag.
 */
package app.core;

import app.clock.UserActionTracker;

public class VipSubscriber extends io.reactivex.observers.DisposableCompletableObserver {
    @Override
    public void onComplete() {
        UserActionTracker.setReportState(true);
        UserActionTracker.resetActions();
    }
    @Override
    public void onError(Throwable e) {
        UserActionTracker.reported = false;
    }
}
