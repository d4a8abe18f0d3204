package app.welverex.adapter;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briroria.welverex.R;

import e4.b_2;
import e4.d_2;
import holder.a_2;

/**
 * Items are hex color strings; in mode 1 the marker "__ALBUM__" renders an album entry instead of
 * a swatch.
 */
public class ColorAdapter extends b_2 {

    /**
     * -1 means nothing is selected.
     */
    public int selectedIndex = -1;
    public int mode = 0;

    public ColorAdapter(int mode) {
        super(R.layout.item_color_circle);
        this.mode = mode;

        // 注册两种条目类型对应的布局
        a_2<String> typeDelegate = new a_2<String>() {};
        l = typeDelegate;
        if (typeDelegate.a == null) {
            typeDelegate.a = new SparseIntArray();
        }
        typeDelegate.a.put(0, R.layout.item_color_circle);
        if (typeDelegate.a == null) {
            typeDelegate.a = new SparseIntArray();
        }
        typeDelegate.a.put(1, R.layout.item_color_square);
    }

    @Override
    public void j(d_2 helper, Object object) {
        String item = (String) object;
        // The marker counts only in mode 1; in other modes it reaches Color.parseColor and throws.
        boolean isAlbum = mode == 1 && "__ALBUM__".equals(item);
        if (isAlbum) {
            boolean isSelected = selectedIndex == helper.e();
            // The selected album entry is tinted #07F7B0, otherwise white.
            int selectedColor = Color.parseColor(isSelected ? "#07F7B0" : "#FFFFFF");

            View container = helper.x(R.id.container);
            container.setBackgroundResource(isSelected ? R.drawable.bg_color_8 : R.drawable.bg_color_7);

            ImageView album = helper.x(R.id.album);
            album.clearColorFilter();
            album.setColorFilter(selectedColor);

            TextView albumName = helper.x(R.id.album_name);
            albumName.setTextColor(selectedColor);
        } else {
            ImageView bgColor = helper.x(R.id.background);
            ImageView clockColor = helper.x(R.id.color);
            ImageView selected = helper.x(R.id.selected);

            bgColor.clearColorFilter();
            // Every non-marker item must be a string parseColor accepts, such as "#FF0000".
            bgColor.setColorFilter(Color.parseColor(item));
            clockColor.clearColorFilter();
            clockColor.setColorFilter(Color.parseColor(item));

            // INVISIBLE rather than GONE keeps the tick's space in unselected rows.
            if (selectedIndex == helper.e()) {
                selected.setVisibility(View.VISIBLE);
                bgColor.setVisibility(View.GONE);
                clockColor.setVisibility(View.VISIBLE);
            } else {
                selected.setVisibility(View.INVISIBLE);
                bgColor.setVisibility(View.VISIBLE);
                clockColor.setVisibility(View.GONE);
            }
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        // The old index is saved before overwriting, because both the old and the new index are
        // handed on afterwards.
        int lastIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        d(lastIndex);
        a.c(selectedIndex, 1);
    }
}
