package flowable;

import io.reactivex.functions.Consumer;
import org.reactivestreams.Subscription;

/**
 * request(Long.MAX_VALUE)
 */
public enum RequestAllConsumer implements Consumer {
    INSTANCE;
    /**
     * sub is cast to Subscription, so any other argument throws ClassCastException.
     */
    @Override
    public void accept(Object sub) throws Exception {
        ((Subscription) sub).request(Long.MAX_VALUE);
    }
}
