package permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The "draw over other apps" permission that the floating clock needs, and whether the floating
 * view is on screen.
 */
public class OverlayPermission {
    private static final OverlayPermission INSTANCE = new OverlayPermission();

    // Set by FloatClockService while its floating view is attached
    public static boolean floatViewShown = false;

    public static OverlayPermission getInstance() {
        return INSTANCE;
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page where the user grants the permission to this app.
     */
    public void requestPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
