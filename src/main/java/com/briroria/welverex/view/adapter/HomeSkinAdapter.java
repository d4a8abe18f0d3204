/*
 * Binds the home screen skin list: each DialogSkinEnum row passes its VIP flag for vipIV, sets
 * three selection markers from the public selectedPosition, and shows a preview image. The preview
 * is the enum's drawable icon when it has one, and otherwise an asset file located by the skin's
 * name.
 */
package com.briroria.welverex.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.DialogSkinEnum;

public class HomeSkinAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * -1 leaves every row unselected. Callers change the field directly and then need to notify
     * the adapter, because convert reads it only at bind time.
     */
    public int selectedPosition = -1;

    public HomeSkinAdapter() {
        super(R.layout.item_main_skin);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        DialogSkinEnum skin = (DialogSkinEnum) item;
        ImageView iconIV = helper.getView(R.id.iconIV);

        helper.c(R.id.vipIV, skin.getVip());
        helper.a(R.id.iconIV);
        helper.a(R.id.skinNameTV);
        helper.e(R.id.skinSelectedIV, (selectedPosition == helper.getAdapterPosition()));
        helper.e(R.id.bgCircleIV, (selectedPosition == helper.getAdapterPosition()));
        helper.e(R.id.skinNameTV, (selectedPosition == helper.getAdapterPosition()));
        if (skin.getIcon() == null) {
            c.e.a.b.e(iconIV)
                    .m("file:///android_asset/skins/" + skin.getName() + "/preview.webp")
                    .v(iconIV);
        } else {
            // getIcon returns a boxed value, which is unboxed here only after the null check
            // above.
            int icon = skin.getIcon();
            ImageView previewIV = helper.getView(R.id.iconIV);
            previewIV.setImageResource(icon);
        }
    }
}
