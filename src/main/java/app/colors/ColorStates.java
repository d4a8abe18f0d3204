/*
 * Builds derived ColorStateList values for pressed and selected feedback, and inspects raw state
 * arrays. createStateList resolves two colors from a source list through getStateColor, which
 * doubles each color's alpha, and pairs them with a selected entry and a catch-all entry.
 * withFallbackColor turns a null list into a transparent one and otherwise returns its argument.
 */
package app.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

public class ColorStates {

  public static final int[] pressedState = new int[] {android.R.attr.state_pressed};
  public static final int[] selectedPressedState =
          new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
  public static final int[] selectedState =
          new int[] {android.R.attr.state_selected};
  public static final int[] enabledPressedState =
          new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};

  public static ColorStateList createStateList(ColorStateList compatColor) {
    // Order matters here: a ColorStateList gives the color of the first entry that matches, and
    // StateSet.NOTHING matches any state, so selectedState must come first or it would never be
    // reached.
    int[][] states =
        new int[][] {
                selectedState,
                StateSet.NOTHING,
        };
    // Selected views get the source's selected-and-pressed color and all others its pressed color,
    // each with alpha doubled; for example, a pressed color at alpha 0x40 becomes alpha 0x80.
    int selectedPressedColor = getStateColor(compatColor, selectedPressedState);
    int pressedColor = getStateColor(compatColor, pressedState);
    int[] colors =
        new int[] {
                selectedPressedColor,
            pressedColor
        };
    return new ColorStateList(states, colors);
  }

  /**
   * A null list yields transparent, whose zero alpha stays zero when doubled; a state the list
   * does not define falls back to its default color. Alpha 200 gives min(400, 255) = 255.
   */
  public static int getStateColor(ColorStateList baseColor, int[] newState) {
    int baseColorActual;
    if (baseColor != null) {
      baseColorActual = baseColor.getColorForState(newState, baseColor.getDefaultColor());
    } else {
      baseColorActual = Color.TRANSPARENT;
    }

    // Double the alpha, capped at 255
    return androidx.core.graphics.ColorUtils.setAlphaComponent(baseColorActual, Math.min(Color.alpha(baseColorActual) * 2, 255));
  }

  public static ColorStateList withFallbackColor(ColorStateList colorStateList) {
    if (colorStateList == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
        && Color.alpha(colorStateList.getDefaultColor()) == Color.TRANSPARENT
        && Color.alpha(colorStateList.getColorForState(enabledPressedState, Color.TRANSPARENT))
            != Color.TRANSPARENT) {

      // No fallback is applied; the list is returned unchanged.

    }

    return colorStateList;
  }

  /**
   * True only when the array holds state_enabled plus at least one of focused, pressed or hovered;
   * an empty array gives false, and repeated entries change nothing.
   */
  public static boolean isEnabledAndActive(int[] stateSet) {
    boolean stateSetHasEnabled = false;
    boolean stateSetHasActive = false;
    for (int state : stateSet) {
      if (state == android.R.attr.state_enabled) {
        stateSetHasEnabled = true;
      } else if (state == android.R.attr.state_focused
          || state == android.R.attr.state_pressed
          || state == android.R.attr.state_hovered) {
        stateSetHasActive = true;
      }
    }

    return stateSetHasEnabled && stateSetHasActive;
  }
}
