/*
 * Lists the image paths picked for a feedback form: each path string is assigned to a g_2 request
 * built from imageIV, and the ids of imageIV and deleteIV are both passed to helper.a.
 */
package com.briroria.welverex.view.adapter;

import android.widget.ImageView;

import c.e.a.g_2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroria.welverex.R;

public class FeedBackSelectImageAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public FeedBackSelectImageAdapter() {
        super(R.layout.item_serv_feedback);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        String imagePath = (String) item;
        ImageView imageIV = helper.getView(R.id.imageIV);

        g_2 request = c.e.a.b.e(imageIV).i();
        request.F = imagePath;
        request.I = true;
        request.v(imageIV);
        helper.a(R.id.imageIV);
        helper.a(R.id.deleteIV);
    }
}
