package app.welverex.adapter;

import android.widget.ImageView;

import com.briroria.welverex.R;
import com.briroria.welverex.entity.MoreAppInfoType;

import e4.b_2;
import e4.d_2;

public class MoreAppAdapter extends b_2 {
    public MoreAppAdapter() {
        super(R.layout.item_more_app);
    }

    @Override
    public void j(d_2 helper, Object object) {
        MoreAppInfoType item = (MoreAppInfoType) object;
        ImageView display = helper.x(R.id.display);
        helper.z(R.id.name, item.getName());
        helper.z(R.id.describe, item.getDescribe());
        // getIcon must return a valid drawable resource id.
        display.setImageResource(item.getIcon());
    }
}
