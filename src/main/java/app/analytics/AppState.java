/*
 * Process-wide holder for the Android context, the app id and secret, and the symmetric key that
 * the analytics code reads through getInstance. These fields must be set before any encryption or
 * device collection runs.
 */
package app.analytics;

import android.content.Context;

import javax.crypto.SecretKey;

public class AppState {
    public static volatile AppState instance;
    public static volatile boolean initialized;
    public volatile Context context;
    public volatile String appId;
    public volatile String appSecret;
    public volatile SecretKey secretKey;

    /**
     * This uses double-checked locking. The volatile field lets the unlocked first check see a
     * fully built instance, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }
}
