/*
 * Handles taps in the image picker's photo grid by looking up the tapped photo in the activity's
 * photo adapter and acting on the activity's selectType. "CUSTOM_SKIN" opens a preview dialog with
 * the photo path and a callback carrying the photo id. "FEED_BACK" returns the path to the caller
 * with result code 2022 and closes the picker. Any other type does nothing.
 */
package com.briroria.welverex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.briroria.welverex.entity.PhotoAlbum;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.dialog.PhotoPreviewDialog;
import app.clock.presenter.CallbackHandler;

public class ImageSelectItemClickListener implements OnItemClickListener {

    public final ImageSelectActivity activity;

    public ImageSelectItemClickListener(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The item is read from the activity's photoAdapter by position rather than from the
        // adapter argument, so position must index that adapter's current list.
        final PhotoAlbum.PhotoItem photoItem = (PhotoAlbum.PhotoItem) activity.photoAdapter.getItem(position);
        final String imagePath = photoItem.getPath();

        final Long imageId = photoItem.getId();

        if ("CUSTOM_SKIN".equals(activity.selectType)) {
            float scaleFactor = PhotoPreviewDialog.scaleFactor;
            Bundle bundle = new Bundle();
            bundle.putString("photoPath", imagePath);
            // 屏幕长边与短边之比
            if (ScreenUtils.getScreenHeight() >= ScreenUtils.getScreenWidth()) {
                PhotoPreviewDialog.scaleFactor = (float) ScreenUtils.getScreenHeight() / ScreenUtils.getScreenWidth();
            } else {
                PhotoPreviewDialog.scaleFactor = (float) ScreenUtils.getScreenWidth() / ScreenUtils.getScreenHeight();
            }
            PhotoPreviewDialog photoPreviewDialog = new PhotoPreviewDialog();
            photoPreviewDialog.setArguments(bundle);
            photoPreviewDialog.show(activity.getSupportFragmentManager(), "ImageCutDialog");
            // CallbackHandler is built from this listener, the tapped photo's id, and kind 1.
            photoPreviewDialog.listener = new CallbackHandler(this, imageId, 1);
        }
        if ("FEED_BACK".equals(activity.selectType)) {
            Intent intent = new Intent();
            // The caller must read the same extra key and the result code 2022 to receive the
            // chosen path.
            intent.putExtra("feed_back_photo_path", imagePath);
            activity.setResult(2022, intent);
            activity.finish();
        }
    }
}
