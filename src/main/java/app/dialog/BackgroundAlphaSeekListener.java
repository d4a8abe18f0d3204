/*
 * Stores the floating clock's background opacity in the controller's preferences as the user drags
 * a SeekBar.
 */
package app.dialog;

import android.widget.SeekBar;

public class BackgroundAlphaSeekListener extends FloatingClockPopup.EmptySeekBarListener {
    public final FloatingClockPopup controller;

    public BackgroundAlphaSeekListener(final FloatingClockPopup controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser) {
            // Converts progress to a 0–1 fraction, so 255 gives 1.0 and 128 gives about 0.502.
            // Only user drags are written, so calls to setProgress in code leave the stored value
            // unchanged.
            controller.prefs.put("key_floating_clock_background", progress / 255.0f);
        }
    }
}
