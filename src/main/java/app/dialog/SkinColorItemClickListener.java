package app.dialog;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.Skin;

import app.welverex.adapter.ColorAdapter;

/**
 * Applies the tapped colour to the current skin and tells the picker's listener.
 */
public final class SkinColorItemClickListener implements e4.b_2.c_2 {
    public final SkinPickerDialog dialog;

    public SkinColorItemClickListener(SkinPickerDialog skinPickerDialog, int i) {
        this.dialog = skinPickerDialog;
    }

    @Override
    public void onItemClick(e4.b_2 adapter, View view, int i) {
        SkinPickerDialog skinPickerDialog = this.dialog;
        ColorAdapter colorAdapter = skinPickerDialog.fontAdapter;
        // move the selection mark from the old item to the clicked one
        int previousPosition = colorAdapter.selectedPosition;
        colorAdapter.selectedPosition = i;
        colorAdapter.d(previousPosition);
        colorAdapter.a.c(i, 1);
        String color = (String) skinPickerDialog.fontAdapter.m(i);
        // All three names take the same colour, so font, clock and icon colours always match after
        // a tap. An empty colour skips the setters and leaves the skin's colours unchanged.
        skinPickerDialog.clockSkinName = color;
        skinPickerDialog.previousSkinName = color;
        skinPickerDialog.skinName = color;
        Skin loadCurrentSkin = BaseApplication.loadCurrentSkin();
        // With no skin loaded, the selection and names still change, but nothing is applied or
        // reported.
        if (loadCurrentSkin == null) {
            ToastUtils.showShort("皮肤数据异常");
        } else {
            if (!StringUtils.isEmpty(skinPickerDialog.clockSkinName)) {
                loadCurrentSkin.setFontColor(skinPickerDialog.clockSkinName);
            }
            if (!StringUtils.isEmpty(skinPickerDialog.previousSkinName)) {
                loadCurrentSkin.setClockColor(skinPickerDialog.previousSkinName);
            }
            if (!StringUtils.isEmpty(skinPickerDialog.skinName)) {
                loadCurrentSkin.setIconColor(skinPickerDialog.skinName);
            }
            // The skin is applied before the listener runs, so the listener receives the skin
            // already in effect.
            BaseApplication.applySkin(loadCurrentSkin);
            SkinPickerDialog.SkinChangeListener listener = skinPickerDialog.listener;
            if (listener != null) {
                listener.onSkinChanged(loadCurrentSkin);
            }
        }
    }
}
