package flowable;

import disposables.Subscription;
import rx.EventObserver;
import rx.EventSource;
import rx.FlowSource;
import streams.StreamSubscriber;
import streams.StreamSubscription;

/**
 * Turns an EventSource into a FlowSource without backpressure: items are pushed as they arrive,
 * whatever the downstream requested.
 */
public final class FlowableFromSource<T> extends FlowSource<T> {
    
    public final EventSource<T> source;
    
    public FlowableFromSource(EventSource<T> source) {
        this.source = source;
    }
    
    @Override
    public void doSubscribe(StreamSubscriber<? super T> s) {
        source.subscribe(new SourceSubscriberAdapter<>(s));
    }
    
    public static final class SourceSubscriberAdapter<T> implements EventObserver<T>, StreamSubscription {
        
        public final StreamSubscriber<? super T> downstream;
        public Subscription upstream;
        
        public SourceSubscriberAdapter(StreamSubscriber<? super T> downstream) {
            this.downstream = downstream;
        }
        
        @Override
        public void onSubscribe(Subscription subscription) {
            upstream = subscription;
            // The adapter itself is the subscription handed downstream, so a downstream cancel
            // disposes the upstream.
            downstream.onSubscribe(this);
        }
        
        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }
        
        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
        
        @Override
        public void onComplete() {
            downstream.onComplete();
        }
        
        /**
         * Demand is not tracked, so request has no effect on delivery.
         */
        @Override
        public void request(long n) {
            // ignored
        }
        
        @Override
        public void cancel() {
            // upstream is stored in onSubscribe, which must happen before any cancel.
            upstream.dispose();
        }
    }
}
