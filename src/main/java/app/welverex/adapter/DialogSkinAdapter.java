/*
 * Lists skins in a dialog as preview tiles. Only the row at selectedIndex shows the selected mark,
 * the ribbon and the use button. Taps on the skin and use views reach the base adapter's child
 * click callbacks; this adapter only stores OnSkinClickListener.
 */
package app.welverex.adapter;

import com.briroria.welverex.entity.Skin;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.DialogSkinEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DialogSkinAdapter extends BaseQuickAdapter {

    public int selectedIndex = -1;
    public OnSkinClickListener onSkinClickListener;

    /**
     * Told the skin the user picked.
     */
    public interface OnSkinClickListener {
        void onSkinClick(Skin skin);
    }

    public DialogSkinAdapter() {
        super(R.layout.item_dialog_skin);
        addChildClickViewIds(R.id.skin, R.id.use);
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        DialogSkinEnum item = (DialogSkinEnum) object;
        ImageView skin = helper.getView(R.id.skin);
        // The vip badge follows the item's own flag alone, without checking the user's status.
        helper.setVisible(R.id.vip, item.getVip());

        // setGone takes true to hide, so these three views show only at selectedIndex; with -1,
        // none show.
        helper.setGone(R.id.skin_selected, selectedIndex != helper.getAdapterPosition());
        helper.setGone(R.id.ribbon, selectedIndex != helper.getAdapterPosition());
        helper.setGone(R.id.use, selectedIndex != helper.getAdapterPosition());

        // Skins with no icon resource load a preview from the app's assets under the skin's name.
        // The null check means getIcon returns a boxed Integer.
        if (item.getIcon() == null) {
            Glide.with(skin)
                    .load("file:///android_asset/skins/" + item.getName() + "/preview.webp")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(skin);
        } else {
            skin.setImageResource(item.getIcon());
        }
    }
}
