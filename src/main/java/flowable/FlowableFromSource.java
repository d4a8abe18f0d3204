/*
 * Adapts an ObservableSource to Flowable by subscribing one adapter that acts both as the upstream
 * Observer and as the downstream's Subscription. Signals are forwarded as they come; request is a
 * no-op and cancel disposes the upstream Disposable.
 */
package flowable;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Turns an ObservableSource into a Flowable without backpressure: items are pushed as they arrive,
 * whatever the downstream requested.
 */
public final class FlowableFromSource<T> extends Flowable<T> {
    
    public final ObservableSource<T> source;
    
    public FlowableFromSource(ObservableSource<T> source) {
        this.source = source;
    }
    
    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new SourceSubscriberAdapter<>(s));
    }
    
    public static final class SourceSubscriberAdapter<T> implements Observer<T>, Subscription {
        
        public final Subscriber<? super T> downstream;
        public Disposable upstream;
        
        public SourceSubscriberAdapter(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }
        
        @Override
        public void onSubscribe(Disposable subscription) {
            // Stored before the downstream sees the subscription, so a cancel made inside the
            // downstream's onSubscribe finds it set.
            upstream = subscription;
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
        
        @Override
        public void request(long n) {
            // ignored
        }
        
        @Override
        public void cancel() {
            // Requires onSubscribe to have run first; until then upstream is null.
            upstream.dispose();
        }
    }
}
