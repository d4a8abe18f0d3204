/*
 * Saves the opacity bar position as a fraction only when the user moves it. For example, 255
 * becomes 1.0 and 128 becomes about 0.502.
 */
package app.dialog;

import android.widget.SeekBar;

public class OpacitySeekListener extends FloatingClockPopup.EmptySeekBarListener {
    public final FloatingClockPopup popup;

    public OpacitySeekListener(FloatingClockPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            popup.prefs.put("key_floating_clock_text", progress / 255f);
        }
    }
}
