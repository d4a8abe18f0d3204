/*
 * Binds each album row of a dialog list: the item is cast to PhotoAlbum, its thumbnail path is
 * passed through the c.e.a.b chain into realIconIV, and the album name and photo count are passed
 * by id to helper.d.
 */
package com.briroria.welverex.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.PhotoAlbum;

public class AbumAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public AbumAdapter() {
        super(R.layout.item_dialog_abum);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items are typed Object, so anything other than a PhotoAlbum fails this cast with
        // ClassCastException during binding.
        PhotoAlbum photoAlbum = (PhotoAlbum) item;
        ImageView iconIV = helper.getView(R.id.realIconIV);
        c.e.a.b.e(iconIV)
                .m(photoAlbum.getAlbumThumb())
                .v(iconIV);
        helper.d(R.id.nameTV, photoAlbum.getAlbumName());
        // The count is the size of the album's photo item list, so an album holding 12 items shows
        // "12" and an empty list shows "0".
        helper.d(R.id.countTV, String.valueOf(photoAlbum.getPhotoItems().size()));
    }
}
