/*
 * Queries the device's external image store for JPEG and PNG images, newest modified first, turns
 * each one with a positive size into a photo item, and builds an album list. The list starts with
 * one album holding every image, followed by one album per media-store bucket. The query and
 * grouping run on whatever thread executes this Runnable. The finished list is then posted to the
 * activity's UI thread, where the album adapter receives all albums and the photo adapter receives
 * the first album's items.
 */
package com.briroria.welverex.view;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.PhotoAlbum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AlbumLoader implements Runnable {

    public final ImageSelectActivity activity;

    public AlbumLoader(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 50 and 100 are only starting capacities; both lists grow past them as needed.
        final List<PhotoAlbum> albums = new ArrayList<>(50);

        final List<PhotoAlbum.PhotoItem> listImage = new ArrayList<>(100);
        // 扫描图片
        Uri mImageUri = Images.Media.EXTERNAL_CONTENT_URI;
        // The loop below reads columns by position 0 to 4, so any change to this order must be
        // matched in the getLong and getString indexes.
        String[] projection = new String[]{
                Images.Media._ID,
                Images.Media.DATA,
                Images.Media.BUCKET_ID,
                Images.Media.BUCKET_DISPLAY_NAME,
                Images.Media.SIZE
        };

        // The two placeholders take the two MIME types in order, and the descending modified-date
        // sort makes index 0 the most recently changed image, which later becomes the thumbnail. A
        // null cursor is handled below by skipping straight to an empty result.
        Cursor mCursor = BaseApplication.instance.getContentResolver().query(mImageUri, projection, Images.Media.MIME_TYPE + "=? or "
                + Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        if (mCursor != null) {
            while (mCursor.moveToNext()) {
                Long id = mCursor.getLong(0);
                Uri path = ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, id);
                String filePath = mCursor.getString(1);
                String buckedId = mCursor.getString(2);
                String buckedName = mCursor.getString(3);
                Long size = mCursor.getLong(4);
                // Rows reporting size 0 are dropped and never reach any album.
                if (size > 0) {
                    listImage.add(PhotoAlbum.PhotoItem.builder()
                            .id(id)
                            .buckedId(buckedId)
                            .buckedName(buckedName)
                            .path(filePath)
                            .uri(path)
                            .build()
                    );
                }
            }
            mCursor.close();
        }

        // The all-images album exists only when at least one image passed the size check. With no
        // images, albums stays empty and the UI block leaves the photo adapter untouched.
        if (listImage.size() > 0) {
            // Because of the sort order, this is the newest image, e.g. a photo taken a minute ago
            // ahead of older screenshots.
            PhotoAlbum.PhotoItem photoItem = listImage.get(0);
            albums.add(PhotoAlbum.builder()
                    .albumName("Camera Roll")
                    .albumThumb(photoItem.getPath())
                    .imageNumber(listImage.size())
                    .photoItems(listImage)
                    .build());
        }

        // 相册分組数据
        Map<String, List<PhotoAlbum.PhotoItem>> groupData = listImage.stream().collect(Collectors.groupingBy(PhotoAlbum.PhotoItem::getBuckedId));
        // groupingBy keeps each bucket's items in stream order, so every per-bucket list is still
        // newest first. The order of the bucket albums follows the map's key iteration, not dates
        // or names.
        for (String key : groupData.keySet()) {
            List<PhotoAlbum.PhotoItem> items = groupData.get(key);
            if (items == null || items.size() == 0) {
                continue;
            }
            PhotoAlbum.PhotoItem photoItem = items.get(0);
            // The album title and thumbnail both come from the bucket's newest item; all items in
            // a bucket share the same bucket id.
            String buckedName = photoItem.getBuckedName();
            albums.add(PhotoAlbum.builder()
                    .albumName(buckedName)
                    .albumThumb(photoItem.getPath())
                    .imageNumber(items.size())
                    .photoItems(items)
                    .build());
        }

        // Both adapters are only touched inside this posted block, keeping UI updates on the main
        // thread while the query above runs elsewhere.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.albumAdapter.setList(albums);
                // Whenever albums is non-empty, index 0 is the all-images album, so the grid opens
                // showing every image.
                if (albums.size() > 0) {
                    activity.photoAdapter.setList(albums.get(0).getPhotoItems());
                }
            }
        });
    }
}
