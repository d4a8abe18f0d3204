/*
 * Flowable operator that applies a mapper to each item and forwards the result, ending the stream
 * with a NullPointerException if the mapper returns null. subscribeActual picks a conditional or a
 * plain subscriber by the downstream's type; both support queue fusion, where onNext is only a
 * signal and poll maps items as the downstream drains them.
 */
package flowable;

import java.util.Objects;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableSubscriber;

public final class FlowableMap<T, U> extends AbstractSourceOperator<T, U> {
    
    public final Function<? super T, ? extends U> mapper;
    
    public FlowableMap(Flowable<T> source, Function<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }
    
    @Override
    public void subscribeActual(Subscriber<? super U> s) {
        // The conditional variant passes the downstream's accept or reject answer back upstream
        // through tryOnNext.
        if (s instanceof ConditionalSubscriber) {
            source.subscribe(new MapConditionalSubscriber<T, U>((ConditionalSubscriber<? super U>) s, mapper));
        } else {
            source.subscribe(new MapSubscriber<T, U>(s, mapper));
        }
    }
    
    public static final class MapSubscriber<T, U> extends BasicFuseableSubscriber<T, U> {
        
        public final Function<? super T, ? extends U> mapper;
        
        public MapSubscriber(Subscriber<? super U> downstream, Function<? super T, ? extends U> mapper) {
            super(downstream);
            this.mapper = mapper;
        }
        
        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }
        
        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            
            // In fused mode the item is not mapped here; the downstream pulls it through poll,
            // which maps it.
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }
            
            U v;
            
            try {
                // A null result counts as an error; for example, a mapper that returns null for a
                // missing key ends the stream here.
                v = Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                // Fatal errors are rethrown; any other error cancels upstream before it goes
                // downstream, so no further items are mapped.
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                onError(ex);
                return;
            }
            downstream.onNext(v);
        }
        
        @Override
        public U poll() throws Exception {
            T t = qs.poll();
            // Null from the queue means it is empty and is passed through without calling the
            // mapper.
            return t != null ? Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : null;
        }
    }
    
    public static final class MapConditionalSubscriber<T, U> extends BasicFuseableConditionalSubscriber<T, U> {
        
        public final Function<? super T, ? extends U> mapper;
        
        public MapConditionalSubscriber(ConditionalSubscriber<? super U> downstream, Function<? super T, ? extends U> mapper) {
            super(downstream);
            this.mapper = mapper;
        }
        
        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }
            
            U v;
            
            try {
                v = Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable e) {
                // fail cancels upstream and signals the error; true tells the caller not to
                // request a replacement.
                fail(e);
                return true;
            }
            // Returns the downstream's verdict, so a rejected mapped item is reported as not
            // delivered.
            return downstream.tryOnNext(v);
        }
        
        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }
        
        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            
            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }
            
            U v;
            
            try {
                v = Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable e) {
                fail(e);
                return;
            }
            
            downstream.onNext(v);
        }
        
        @Override
        public U poll() throws Exception {
            T t = qs.poll();
            return t != null ? Objects.requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : null;
        }
    }
}
