/*
 * Sets the app's resources to the initial density of the default display. It reads that density
 * through reflection on WindowManagerGlobal's window manager service, then applies it to the
 * current configuration.
 */
package app.clock2;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;

import java.lang.reflect.Method;

public class DensityHelper {
    public static void resetDisplayDensity(Context context) {
        int finalDensity = -1;
        Configuration configuration = context.getResources().getConfiguration();
        try {
            Class localClass = Class.forName("android.view.WindowManagerGlobal");
            Method method = localClass.getMethod("getWindowManagerService", new Class[0]);
            method.setAccessible(true);
            // The class object is passed as the target, which reflection ignores for the static
            // getWindowManagerService method.
            Object windowManager = method.invoke(localClass);
            Method method2 = windowManager.getClass().getMethod("getInitialDisplayDensity", new Class[]{Integer.TYPE});
            method2.setAccessible(true);
            finalDensity = (int) method2.invoke(windowManager, Integer.valueOf(Display.DEFAULT_DISPLAY));
        } catch (Exception e) {
            e.printStackTrace();
            // If any reflection step fails, the method returns before assigning, so the -1
            // placeholder is never written as densityDpi.
            return;
        }
        configuration.densityDpi = finalDensity;
        // Applies the new densityDpi to this context's Resources together with its current display
        // metrics.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
