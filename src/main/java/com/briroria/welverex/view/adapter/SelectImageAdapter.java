/*
 * Shows a grid of photos from an album: each item is a PhotoAlbum.PhotoItem whose path is passed
 * through the c.e.a.b chain into imageIV.
 */
package com.briroria.welverex.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.PhotoAlbum;

public class SelectImageAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public SelectImageAdapter() {
        super(R.layout.item_serv_select_image);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items must be PhotoItem entries, not whole PhotoAlbum objects; any other type fails this
        // cast.
        PhotoAlbum.PhotoItem photoAlbum = (PhotoAlbum.PhotoItem) item;
        ImageView iconIV = helper.getView(R.id.imageIV);

        c.e.a.b.e(iconIV)
                .m(photoAlbum.getPath())
                .v(iconIV);
    }
}
