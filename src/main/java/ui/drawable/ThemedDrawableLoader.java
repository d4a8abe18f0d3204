package ui.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ThemedDrawableLoader {
  /**
   * Static and shared: once cleared after a NoClassDefFoundError, every later call skips the
   * compat path and goes straight to the resources.
   */
  public static volatile boolean compatEnabled = true;

  /**
   * Loads a Drawable given its resource ID, using the given theme when one is passed.
   * The compat loader is tried first; when it is unavailable or fails, the drawable is loaded
   * straight from the resources.
   */
  @SuppressWarnings("deprecation")
  public static Drawable loadDrawable(Context contextApplication, Context context, int resId, Resources.Theme theme) {
    try {
      if (compatEnabled) {
        // With a theme, the context is wrapped in it; without one the plain context is passed.
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(theme != null ? new androidx.appcompat.view.ContextThemeWrapper(context, theme) : context, resId);
      }
    } catch (NoClassDefFoundError e) {
      compatEnabled = false;
    } catch (IllegalStateException e) {
      // Only rethrown when the drawable comes from our own package.
      if (contextApplication.getPackageName().equals(context.getPackageName())) {
        throw e;
      }
      // For another package's drawable this path uses that context's own theme, not the passed
      // one.
      return context.getDrawable(resId);
    } catch (Resources.NotFoundException ignored) {
    }
    // A null theme falls back to the context's theme.
    return context.getResources().getDrawable(resId, theme == null ? context.getTheme() : theme);
  }

}
