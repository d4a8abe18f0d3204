/*
 * Flowable operator that passes on only the items for which the predicate returns true.
 * subscribeActual wraps the downstream in one of two subscribers, both supporting queue fusion: in
 * normal mode items are tested in tryOnNext, and in fused mode the downstream drains through poll,
 * which tests and skips there. Rejected items are replaced by requesting one more from upstream,
 * so the downstream still gets the count it asked for.
 */
package flowable;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableSubscriber;

public final class FlowableFilter<T> extends AbstractSourceOperator<T, T> {
    
    public final Predicate<? super T> predicate;
    
    public FlowableFilter(Flowable<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }
    
    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // A conditional downstream gets the conditional variant, so its own rejections come back
        // as false and trigger a replacement request.
        if (s instanceof ConditionalSubscriber) {
            source.subscribe(new ConditionalFilterSubscriber<T>((ConditionalSubscriber<? super T>) s, predicate));
        } else {
            source.subscribe(new FilterSubscriber<T>(s, predicate));
        }
    }
    
    public static final class FilterSubscriber<T> extends BasicFuseableSubscriber<T, T> implements ConditionalSubscriber<T> {
        
        public final Predicate<? super T> predicate;
        
        public FilterSubscriber(Subscriber<? super T> downstream, Predicate<? super T> predicate) {
            super(downstream);
            this.predicate = predicate;
        }
        
        @Override
        public void onNext(T t) {
            // False means the item was dropped or came after termination, and one replacement is
            // requested to keep demand intact.
            if (!tryOnNext(t)) {
                upstream.request(1L);
            }
        }
        
        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }
            
            // In fused mode onNext only signals that items are waiting; the downstream pulls them
            // through poll, where the predicate runs.
            if (sourceMode != 0) {
                downstream.onNext(null);
                return true;
            }
            
            boolean passed;
            
            try {
                passed = predicate.test(t);
            } catch (Throwable exc) {
                // Fatal errors are rethrown; others cancel upstream and end the stream, and true
                // is returned so no replacement is requested.
                Exceptions.throwIfFatal(exc);
                upstream.cancel();
                onError(exc);
                return true;
            }
            if (passed) {
                downstream.onNext(t);
            }
            return passed;
        }
        
        @Override
        public int requestFusion(int mode) {
            // Fusion is refused when the downstream asks for a thread boundary, so the predicate
            // never runs on the consumer's thread.
            return transitiveBoundaryFusion(mode);
        }
        
        @Override
        public T poll() throws Exception {
            QueueSubscription<T> qs = this.qs;
            Predicate<? super T> f = predicate;
            
            // Loops until an item passes or the queue is empty; example: queue 1,2,3 with an
            // evenness test drops 1 and returns 2, then the next call drops 3 and returns null.
            for (; ; ) {
                T t = qs.poll();
                if (t == null) {
                    return null;
                }
                if (f.test(t)) {
                    return t;
                }
                
                // Only async fusion needs a replacement request; a sync queue already holds every
                // item.
                if (sourceMode == 2) {
                    qs.request(1L);
                }
            }
        }
    }
    
    public static final class ConditionalFilterSubscriber<T> extends BasicFuseableConditionalSubscriber<T, T> {
        
        public final Predicate<? super T> predicate;
        
        public ConditionalFilterSubscriber(ConditionalSubscriber<? super T> downstream, Predicate<? super T> predicate) {
            super(downstream);
            this.predicate = predicate;
        }
        
        @Override
        public void onNext(T t) {
            if (!tryOnNext(t)) {
                upstream.request(1L);
            }
        }
        
        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }
            
            if (sourceMode != 0) {
                return downstream.tryOnNext(null);
            }
            
            boolean passed;
            
            try {
                passed = predicate.test(t);
            } catch (Throwable e) {
                // fail cancels upstream and signals the error; returning true stops a replacement
                // request.
                fail(e);
                return true;
            }
            if (passed) {
                // Returning the downstream's own answer lets its rejection trigger the replacement
                // request in onNext.
                return downstream.tryOnNext(t);
            }
            return false;
        }
        
        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }
        
        @Override
        public T poll() throws Exception {
            QueueSubscription<T> qs = this.qs;
            Predicate<? super T> f = predicate;
            
            for (; ; ) {
                T t = qs.poll();
                if (t == null) {
                    return null;
                }
                if (f.test(t)) {
                    return t;
                }
                
                if (sourceMode == 2) {
                    qs.request(1L);
                }
            }
        }
    }
}
