/*
 * Click actions for SkinPickerDialog, chosen by an action code. Code 0 applies the selected skin
 * and closes the dialog. Any other code loads the current skin from BaseApplication, reports it
 * through Analytics.reportSkinUse and closes without applying anything.
 */
package app.dialog;

import android.view.View;

import app.core.Analytics;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Skin;

import java.util.Objects;

public final class SkinClickListener implements View.OnClickListener {
    public final int action;
    public final SkinPickerDialog dialog;

    public SkinClickListener(SkinPickerDialog skinPickerDialog, int i) {
        this.action = i;
        this.dialog = skinPickerDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SkinPickerDialog skinPickerDialog = this.dialog;
                // Applied before dismiss so the dialog's chosen values are still present.
                skinPickerDialog.applySkin();
                skinPickerDialog.dismiss();
                return;
            case 1:
                SkinPickerDialog skinPickerDialog2 = this.dialog;
                Objects.requireNonNull(skinPickerDialog2);
                // Loaded from BaseApplication, so this reports whatever skin is already in effect,
                // including changes that SkinColorItemClickListener has already applied.
                Skin loadCurrentSkin = BaseApplication.loadCurrentSkin();
                Objects.toString(loadCurrentSkin);
                // Reported even when loadCurrentSkin returns null; what happens then depends on
                // reportSkinUse.
                Analytics.reportSkinUse(loadCurrentSkin);
                skinPickerDialog2.dismiss();
                return;
            default:
                SkinPickerDialog skinPickerDialog3 = this.dialog;
                Objects.requireNonNull(skinPickerDialog3);
                Skin loadCurrentSkin2 = BaseApplication.loadCurrentSkin();
                Objects.toString(loadCurrentSkin2);
                Analytics.reportSkinUse(loadCurrentSkin2);
                skinPickerDialog3.dismiss();
                return;
        }
    }
}
