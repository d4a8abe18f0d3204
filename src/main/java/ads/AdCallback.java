/*
 * Result callback for ad plays; onFinish falls back to onFailure unless an implementer overrides
 * it.
 */
package ads;

public interface AdCallback {
    default void onFinish() {
        onFailure();
    }

    void onSuccess();

    void onFailure();
}
