package flowable;

import java.util.Objects;

import rx.FlowSource;

public abstract class AbstractSourceOperator<T, R> extends FlowSource<R> {
    
    public final FlowSource<T> source;
    
    public AbstractSourceOperator(FlowSource<T> source) {
        // A null source fails here with "source is null" rather than later at subscribe time.
        this.source = (Objects.requireNonNull(source, "source is null"));
    }
}
