/*
 * Base for operators that read one upstream Flowable, rejecting a null source at construction with
 * a NullPointerException.
 */
package flowable;

import java.util.Objects;

import io.reactivex.Flowable;

public abstract class AbstractSourceOperator<T, R> extends Flowable<R> {
    
    public final Flowable<T> source;
    
    public AbstractSourceOperator(Flowable<T> source) {
        this.source = (Objects.requireNonNull(source, "source is null"));
    }
}
