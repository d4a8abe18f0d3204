package brightness;

import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the brightness of one window, leaving the system setting alone.
 */
public class WindowBrightnessHelper {
    /**
     * @param brightness 0 to 255, as the system brightness scale
     */
    public static void setWindowBrightness(Window window, int brightness) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.screenBrightness = brightness / 255f;
        window.setAttributes(attrs);
    }
}
