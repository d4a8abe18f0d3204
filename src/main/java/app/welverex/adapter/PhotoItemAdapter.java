/*
 * Binds each PhotoAlbum.PhotoItem into a cell whose image Glide loads from the item's path.
 */
package app.welverex.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.PhotoAlbum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PhotoItemAdapter extends BaseQuickAdapter {

    public PhotoItemAdapter() {
        super(R.layout.item_photo_item);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object object) {
        // Items must be PhotoItem instances, or this cast fails at bind time. Glide loads the path
        // asynchronously into the recycled view.
        PhotoAlbum.PhotoItem item = (PhotoAlbum.PhotoItem) object;
        ImageView photo = baseViewHolder.getView(R.id.photo);
        Glide.with(photo)
                .load(item.getPath())
                .into(photo);
    }
}
