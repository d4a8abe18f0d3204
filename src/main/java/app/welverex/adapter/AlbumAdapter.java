/*
 * Binds each PhotoAlbum to a row showing its thumbnail loaded by Glide, its name and the number of
 * photos it holds.
 */
package app.welverex.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.PhotoAlbum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AlbumAdapter extends BaseQuickAdapter {

    public AlbumAdapter() {
        super(R.layout.item_albums);
    }

    @Override
    public void convert(BaseViewHolder helper, Object object) {
        PhotoAlbum item = (PhotoAlbum) object;
        ImageView thumbImage = helper.getView(R.id.album_thumb);
        Glide.with(thumbImage)
                .load(item.getAlbumThumb())
                .into(thumbImage);
        helper.setText(R.id.music_name, item.getAlbumName());
        // The count is the size of the album's photo list at bind time, so a later change to that
        // list shows only after a rebind.
        helper.setText(R.id.number, String.valueOf(item.getPhotoItems().size()));
    }
}
