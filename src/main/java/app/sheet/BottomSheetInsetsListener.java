/*
 * Stores the bottom system-window inset on the bottom sheet behavior whenever insets are applied,
 * then calls K(false) on it. The insets are returned unchanged.
 */
package app.sheet;

import android.view.View;

import app.compat.WindowInsetsWrapper;
import app.insets.InsetsUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetInsetsListener implements InsetsUtils.OnInsetsListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetInsetsListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override // app.insets.InsetsUtils.OnInsetsListener
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsetsCompat, InsetsUtils.RelativePadding relativePadding) {
        // Only the bottom edge is kept, written to the behavior's j field before K(false) so that
        // call sees the new value.
        this.behavior.j = windowInsetsCompat.impl.getSystemWindowInsets().bottom;
        this.behavior.K(false);
        return windowInsetsCompat;
    }
}
