/*
 * Handles the result of a storage permission request on the WeChat guide screen. When permission
 * is granted it saves the bundled qrcode drawable as a PNG in the camera folder and shows a toast
 * for success or failure. When permission is denied it shows a hint dialog that points to the
 * permission settings.
 */
package com.briroria.welverex.view;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.briroria.welverex.R;

import java.util.List;

import app.dialog.HintDialog;
import app.clock2.Toaster;

public class PhotoSavePermissionCallback implements PermissionUtils.FullCallback {
    public final WeChatGuideActivity activity;

    public PhotoSavePermissionCallback(WeChatGuideActivity weChatGuideActivity) {
        this.activity = weChatGuideActivity;
    }

    @Override
    public void onDenied(List<String> list, List<String> list2) {
        HintDialog.newInstance(activity.getString(R.string.goto_permission_manager_set)).show(activity.getSupportFragmentManager(), "OpenPermissionHintDialog");
    }

    @Override
    public void onGranted(List<String> list) {
        // The name is the current epoch milliseconds, as in <DCIM>/Camera/<millis>.png, so saves
        // made in different milliseconds get different files.
        String str = PathUtils.getExternalDcimPath() + "/Camera/" + TimeUtils.getNowMills() + ".png";
        // The final true recycles the decoded bitmap after it is written.
        if (ImageUtils.save(ImageUtils.getBitmap(R.drawable.qrcode), str, Bitmap.CompressFormat.PNG, true)) {
            Toaster.showToast(activity.getString(R.string.ImageSaveSuccess));
            // Asking the media scanner to index the file makes it show up in gallery apps.
            FileUtils.notifySystemToScan(str);
            return;
        }
        Toaster.showToast(activity.getString(R.string.ImageSaveFail));
    }
}
