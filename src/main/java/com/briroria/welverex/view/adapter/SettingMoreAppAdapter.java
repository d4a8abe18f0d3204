/*
 * Lists other apps in the settings screen: each MoreAppInfoType supplies name and description
 * text, passed by id to helper.d, and an icon resource id set directly on appIconIV.
 */
package com.briroria.welverex.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.MoreAppInfoType;

public class SettingMoreAppAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public SettingMoreAppAdapter() {
        super(R.layout.item_setting_more_app_ll);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        MoreAppInfoType moreAppInfoType = (MoreAppInfoType) item;
        ImageView appIconIV = (ImageView) helper.getView(R.id.appIconIV);

        helper.d(R.id.appNameTV, moreAppInfoType.getName());
        helper.d(R.id.appDescTV, moreAppInfoType.getDescribe());
        // getIcon must return a valid drawable resource id, because it goes straight to
        // setImageResource.
        appIconIV.setImageResource(moreAppInfoType.getIcon());
    }
}
