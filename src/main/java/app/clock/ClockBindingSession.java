/*
 * Holds the one pending binding attempt: its state string, the waiting callback and an expiry in
 * epoch milliseconds, all guarded by this object's monitor.
 */
package app.clock;

import com.briroria.welverex.entity.ClockBindingDTO;

public class ClockBindingSession {

    public interface BindCallback {
        void onResult(ClockBindingDTO binding, String message);
    }

    public interface TimeoutPolicy {
    }

    public String state;
    public final TimeoutPolicy timeoutPolicy;
    public BindCallback callback;
    public long expiresAt;

    public ClockBindingSession(TimeoutPolicy timeoutPolicy) {
        this.timeoutPolicy = timeoutPolicy;
    }

    /**
     * Clears only the current state, so a late cleanup from an older attempt cannot cancel a newer
     * one.
     */
    public synchronized void clearIfMatches(String state) {
        if (this.state != null && this.state.equals(state)) {
            this.state = null;
            this.callback = null;
        }
    }
}
