package app.welverex.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.DialogSkinEnum;

import e4.b_2;
import e4.d_2;

public class DialogSkinAdapter extends b_2 {

    /**
     * -1 means no skin is selected.
     */
    public int selectedIndex = -1;

    public DialogSkinAdapter() {
        super(R.layout.item_dialog_skin);
    }

    @Override
    public void j(d_2 helper, Object object) {
        DialogSkinEnum item = (DialogSkinEnum) object;
        ImageView skin = helper.x(R.id.skin);
        helper.y(R.id.vip, item.getVip());

        helper.w(R.id.skin);
        helper.w(R.id.use);
        // Selection marker, ribbon and use button all follow the same comparison, so they change
        // together.
        helper.A(R.id.skin_selected, selectedIndex == helper.e());
        helper.A(R.id.ribbon, selectedIndex == helper.e());
        helper.A(R.id.use, selectedIndex == helper.e());

        // With no icon resource, the preview loads from assets, e.g. name "red" reads
        // skins/red/preview.webp.
        if (item.getIcon() == null) {
            Glide.with(skin)
                    .load("file:///android_asset/skins/" + item.getName() + "/preview.webp")
                    .d(s2.k_2.a)
                    .into(skin);
        } else {
            skin.setImageResource(item.getIcon());
        }
    }
}
