package flowable;

import functions.ConsumerFunction;
import streams.StreamSubscription;

/**
 * request(Long.MAX_VALUE)
 */
public enum RequestAllConsumer implements ConsumerFunction {
    INSTANCE;
    /**
     * sub is cast to StreamSubscription, so any other argument throws ClassCastException.
     */
    @Override
    public void accept(Object sub) throws Exception {
        ((StreamSubscription) sub).request(Long.MAX_VALUE);
    }
}
