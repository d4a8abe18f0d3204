package app.welverex.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.PhotoAlbum;

import e4.b_2;
import e4.d_2;

/**
 * One row per PhotoAlbum: thumbnail, name, and the number of photos it holds.
 */
public class AlbumAdapter extends b_2 {

    public AlbumAdapter() {
        super(R.layout.item_albums);
    }

    @Override
    public void j(d_2 helper, Object object) {
        PhotoAlbum item = (PhotoAlbum) object;
        ImageView thumbImage = helper.x(R.id.album_thumb);
        Glide.with(thumbImage)
                .load(item.getAlbumThumb())
                .into(thumbImage);
        helper.z(R.id.music_name, item.getAlbumName());
        // Throws if an album's photo list is null.
        helper.z(R.id.number, String.valueOf(item.getPhotoItems().size()));
    }
}
