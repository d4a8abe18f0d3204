package app.welverex.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.PhotoAlbum;

import e4.b_2;
import e4.d_2;

/**
 * One image per photo item, loaded by Glide from its path.
 */
public class PhotoItemAdapter extends b_2 {

    public PhotoItemAdapter() {
        super(R.layout.item_photo_item);
    }

    @Override
    public void j(d_2 baseViewHolder, Object object) {
        PhotoAlbum.PhotoItem item = (PhotoAlbum.PhotoItem) object;
        ImageView photo = baseViewHolder.x(R.id.photo);
        Glide.with(photo)
                .load(item.getPath())
                .into(photo);
    }
}
