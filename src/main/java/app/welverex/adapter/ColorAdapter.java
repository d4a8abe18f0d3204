/*
 * Shows color swatches, given as parseable color strings, with one selectable entry. In mode 1 it
 * also shows an album entry, marked by the string "__ALBUM__", that gets its own square layout.
 * The delegate picks the layout for each position, and convert styles either the swatch or the
 * album entry from selectedIndex. The item click handler moves the selection before telling
 * OnColorClickListener. A selectedIndex of -1 means nothing is selected.
 */
package app.welverex.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briroria.welverex.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;

import java.util.List;

public class ColorAdapter extends BaseDelegateMultiAdapter {

    public int selectedIndex = -1;
    /**
     * Only mode 1 treats "__ALBUM__" as the album entry. In any other mode every item goes to
     * Color.parseColor, so each must be a color string it can read.
     */
    public int mode = 0;
    public OnColorClickListener onItemClickListener;

    /**
     * Told the tapped item and its position after the selection moved to it.
     */
    public interface OnColorClickListener {
        void onColorClick(String data, int position);
    }

    public ColorAdapter(int mode) {
        super();
        this.mode = mode;

        // 注册两种条目类型对应的布局
        BaseMultiTypeDelegate<String> typeDelegate = new BaseMultiTypeDelegate<String>() {
            @Override
            public int getItemType(List<? extends String> data, int position) {
                // The album marker takes the square layout, every color the circle.
                return mode == 1 && "__ALBUM__".equals(data.get(position)) ? 1 : 0;
            }
        };
        // These types must agree with convert's isAlbum test. Type 1 uses the square layout, which
        // holds the container, album and album_name views. Type 0 uses the circle layout, which
        // holds background, color and selected.
        setMultiTypeDelegate(typeDelegate);
        typeDelegate.addItemType(0, R.layout.item_color_circle);
        typeDelegate.addItemType(1, R.layout.item_color_square);

        // The selection is updated before the callback, so a listener that reads selectedIndex
        // already sees the tapped position.
        setOnItemClickListener((adapter, view, position) -> {
            setSelectedIndex(position);
            if (onItemClickListener != null) {
                onItemClickListener.onColorClick((String) getItem(position), position);
            }
        });
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        String item = (String) object;
        boolean isAlbum = mode == 1 && "__ALBUM__".equals(item);
        if (isAlbum) {
            boolean isSelected = selectedIndex == helper.getAdapterPosition();
            // The album entry's icon tint and label color share one color, which switches to a
            // highlight when selected. Its container background also switches between two
            // drawables.
            int selectedColor = Color.parseColor(isSelected ? "#07F7B0" : "#FFFFFF");

            View container = helper.getView(R.id.container);
            container.setBackgroundResource(isSelected ? R.drawable.bg_color_8 : R.drawable.bg_color_7);

            ImageView album = helper.getView(R.id.album);
            album.clearColorFilter();
            album.setColorFilter(selectedColor);

            TextView albumName = helper.getView(R.id.album_name);
            albumName.setTextColor(selectedColor);
        } else {
            ImageView bgColor = helper.getView(R.id.background);
            ImageView clockColor = helper.getView(R.id.color);
            ImageView selected = helper.getView(R.id.selected);

            bgColor.clearColorFilter();
            // Both images are tinted with the item's color. Color.parseColor throws
            // IllegalArgumentException for a string it cannot read.
            bgColor.setColorFilter(Color.parseColor(item));
            clockColor.clearColorFilter();
            clockColor.setColorFilter(Color.parseColor(item));

            // A selected swatch hides the background disc and shows the color image and the
            // selected mark. An unselected one shows the disc and hides the mark with INVISIBLE,
            // which keeps its space.
            if (selectedIndex == helper.getAdapterPosition()) {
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

    /**
     * Rebinds only the old row and the new row. For example, moving from 2 to 5 refreshes
     * positions 2 and 5.
     */
    public void setSelectedIndex(int selectedIndex) {
        int lastIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        notifyItemChanged(lastIndex);
        notifyItemRangeChanged(selectedIndex, 1);
    }
}
