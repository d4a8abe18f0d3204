/*
 * Chooses the storage permission to request: READ_MEDIA_IMAGES on Android 13 and later, otherwise
 * the literal "STORAGE".
 */
package app.clock2;

import android.Manifest;
import android.os.Build;

public class PermissionHelper {

    public static String storagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        return "STORAGE";
    }
}
