package app.reactive;

/**
 * The value a finished step hands on to the next consumer.
 */
public final class Result<T> {
    public final T value;

    public Result(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
