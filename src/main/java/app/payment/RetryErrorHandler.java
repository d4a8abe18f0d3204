/*
 * Handles a failed or timed-out order query. While the order is still pending and verifying, it
 * retries after 2 seconds while the count is below 3, then ends verification and reports failure.
 */
package app.payment;

public final class RetryErrorHandler implements io.reactivex.functions.Consumer {
    public final OrderVerifier owner;
    public final Long orderId;
    public final int retryCount;

    @Override
    public final void accept(Object obj) {
        OrderVerifier owner = this.owner;
        Long orderId = this.orderId;
        int retryCount = this.retryCount;
        Throwable throwable = (Throwable) obj;
        if (owner.pendingOrder == null || !owner.verifying.get()) {
            return;
        }
        throwable.getMessage();
        int limit = 3;
        // Example: an error at count 0 schedules a query with count 1, and an error at count 3
        // gives up. The count is shared with the pending-state recheck, which therefore uses up
        // one of these retries.
        if (retryCount < limit) {
            long delayMs = 2000L;
            owner.scheduleVerify(orderId, retryCount + 1, delayMs);
        } else {
            owner.verifying.set(false);
            owner.notifyOrderFailed();
        }
    }

    public RetryErrorHandler(OrderVerifier owner, Long orderId, int retryCount) {
        this.owner = owner;
        this.orderId = orderId;
        this.retryCount = retryCount;
    }
}
