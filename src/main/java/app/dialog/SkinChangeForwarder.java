package app.dialog;

import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.view.SkinChangeListener;

/**
 * Passes a skin edited in the colour picker on to the clock screen through the skin list's own
 * listener, so the clock redraws with it.
 */
public final class SkinChangeForwarder implements SkinPickerDialog.OnSkinChangedListener {
    public final SkinListDialog dialog;

    public SkinChangeForwarder(SkinListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSkinChanged(Skin skin) {
        // A reset hands over no skin; there is nothing to redraw then.
        if (skin == null || dialog.listener == null) {
            return;
        }
        ((SkinChangeListener) dialog.listener).applySkin(skin);
    }
}
