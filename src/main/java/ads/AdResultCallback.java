package ads;

/**
 * Outcome of an ad step: onSuccess when it can go on (network available), onFinish otherwise.
 */
public interface AdResultCallback {

    void onSuccess();

    void onFinish();
}
