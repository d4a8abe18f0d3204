/*
 * Handles a tap on a colour in SkinPickerDialog's colour list. It moves the list's selection mark,
 * copies the colour into the dialog's font, clock and icon colour fields, and writes them into the
 * current skin. It then applies that skin right away and notifies the dialog's listener, so the
 * change shows before the dialog closes.
 */
package app.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Skin;

import app.welverex.adapter.ColorAdapter;

public final class SkinColorItemClickListener implements OnItemClickListener {
    public final SkinPickerDialog dialog;

    public SkinColorItemClickListener(SkinPickerDialog skinPickerDialog, int i) {
        // The int argument is not stored; every instance handles item clicks the same way.
        this.dialog = skinPickerDialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        SkinPickerDialog skinPickerDialog = this.dialog;
        ColorAdapter colorAdapter = skinPickerDialog.fontAdapter;
        // move the selection mark from the old item to the clicked one
        int previousPosition = colorAdapter.selectedIndex;
        colorAdapter.selectedIndex = i;
        // Both the old and new rows are refreshed. For example, with index 2 selected and row 5
        // tapped, selectedIndex becomes 5 and rows 2 and 5 are rebound.
        colorAdapter.notifyItemChanged(previousPosition);
        colorAdapter.notifyItemRangeChanged(i, 1);
        String color = (String) skinPickerDialog.fontAdapter.getItem(i);
        skinPickerDialog.fontColor = color;
        // One tapped colour sets all three parts, so font, clock and icon always match after a
        // pick.
        skinPickerDialog.clockColor = color;
        skinPickerDialog.iconColor = color;
        Skin loadCurrentSkin = BaseApplication.loadCurrentSkin();
        if (loadCurrentSkin == null) {
            // With no current skin, only a toast about bad skin data is shown; the dialog fields
            // keep the new colour but nothing is applied.
            ToastUtils.showShort("皮肤数据异常");
        } else {
            // Empty colours are skipped, so the skin keeps its previous value for that part.
            if (!StringUtils.isEmpty(skinPickerDialog.fontColor)) {
                loadCurrentSkin.setFontColor(skinPickerDialog.fontColor);
            }
            if (!StringUtils.isEmpty(skinPickerDialog.clockColor)) {
                loadCurrentSkin.setClockColor(skinPickerDialog.clockColor);
            }
            if (!StringUtils.isEmpty(skinPickerDialog.iconColor)) {
                loadCurrentSkin.setIconColor(skinPickerDialog.iconColor);
            }
            // The skin is applied globally before the listener runs, so the listener sees the skin
            // already in effect.
            BaseApplication.applySkin(loadCurrentSkin);
            SkinPickerDialog.OnSkinChangedListener listener = skinPickerDialog.listener;
            if (listener != null) {
                listener.onSkinChanged(loadCurrentSkin);
            }
        }
    }
}
