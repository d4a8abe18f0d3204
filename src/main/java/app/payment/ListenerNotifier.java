/*
 * Runnable that OrderVerifier posts to the main thread to tell its weakly held OrderListener, if
 * still alive, that verification has started or failed.
 */
package app.payment;

public final class ListenerNotifier implements Runnable {
    public final int action;
    public final OrderVerifier owner;

    public ListenerNotifier(OrderVerifier owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    // Action 0 is posted when verification starts, any other action when it fails.
    @Override
    public final void run() {
        int action = this.action;
        switch (action) {
            case 0:
                // The listener is held weakly, so a collected or never-set listener is skipped
                // silently.
                OrderListener l = owner.listenerRef != null ? owner.listenerRef.get() : null;
                if (l != null) {
                    l.onSuccess();
                }
                break;
            default:
                OrderListener l2 = owner.listenerRef != null ? owner.listenerRef.get() : null;
                if (l2 != null) {
                    l2.onError();
                }
                break;
        }
    }
}
