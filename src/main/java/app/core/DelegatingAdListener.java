/*
 * Passes onSuccess and onFailure through to the wrapped AdCallback; when that callback is null,
 * both events are dropped, so callers may wrap null.
 */
package app.core;

import ads.AdCallback;

public class DelegatingAdListener implements AdCallback {
    public final AdCallback delegate;

    public DelegatingAdListener(AdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess() {
        if (delegate != null) {
            delegate.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        if (delegate != null) {
            delegate.onFailure();
        }
    }
}
