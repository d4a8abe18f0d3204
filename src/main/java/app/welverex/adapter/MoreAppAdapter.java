/*
 * Binds each MoreAppInfoType into a row with its name, description and icon.
 */
package app.welverex.adapter;

import android.widget.ImageView;

import com.briroria.welverex.R;
import com.briroria.welverex.entity.MoreAppInfoType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MoreAppAdapter extends BaseQuickAdapter {
    public MoreAppAdapter() {
        super(R.layout.item_more_app);
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        MoreAppInfoType item = (MoreAppInfoType) object;
        ImageView display = helper.getView(R.id.display);
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.describe, item.getDescribe());
        // getIcon is used as a drawable resource id and set directly, without Glide.
        display.setImageResource(item.getIcon());
    }
}
