/*
 * Opens an online support chat in a WebView inside a full-screen dialog. onCreateView builds the
 * chat address from the logged-in user and device details, loads it, and switches the activity to
 * portrait; dismiss switches it back to landscape. A pending file pick is answered in
 * onActivityResult, which hands the chosen Uri, or null, to filePathCallback and then clears it.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RomUtils;
import com.clock.app.manager.UserManager;
import com.clock.app.manager.util.RomUtils2;
import com.clock.app.view.dialog.ContactWebChromeClient;
import com.clock.app.view.dialog.ContactWebViewClient;
import com.briroria.welverex.databinding.DialogContactUsBinding;
import com.briroria.welverex.entity.LoginUser;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 在线客服 dialog
*/
public class ContactUsDialog extends BaseDialog {

    public DialogContactUsBinding binding;

    /**
     * Callback for a pending file selection, typed as the WebView file chooser expects. It is set
     * to null after each answer, so it is not called twice.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // ColorDrawable 为一个 color, 我们将其默认设置为(#00000000)a=0,r=0,g=0,b=0, 使其完全透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        // 设置遮罩透明度, 取值为 0(完全透明)~1(全黑)
        window.setDimAmount(0F);
    }

    @Override
    public void dismiss() {
        // Undoes the portrait lock set in onCreateView before closing. getActivity is used without
        // a check, so this assumes the fragment is still attached.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886332);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(2131492933, container, false);

        binding = DialogContactUsBinding.bind(root);
        // Adds a top margin the height of the status bar so the header is not drawn under it.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.headerFrame);
        binding.webView.setWebViewClient(new ContactWebViewClient(this));
        binding.webView.setWebChromeClient(new ContactWebChromeClient(this));
        // The address is rebuilt on every view creation, so its timestamps reflect when the dialog
        // was opened.
        binding.webView.loadUrl(buildChatUrl());
        KeyboardUtils.registerSoftInputChangedListener(requireActivity(), height -> {
        });
        binding.closeImage.setOnClickListener(v -> dismiss());
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return binding.getRoot();
    }

    /**
     * 构建聊天链接
     */
    public final String buildChatUrl() {
        // Without a logged-in user there is no user id to send, so null is returned instead of an
        // address.
        LoginUser loginUser = UserManager.getLoginUser();
        if (Objects.isNull(loginUser)) {
            return null;
        }
        String version = AppUtils.getAppVersionName();
        String packageName = AppUtils.getAppPackageName();
        // The uuid joins the device id and the user id with a dash; for example, device abc and
        // user 42 give abc-42.
        String uuid = RomUtils2.getDeviceId() + "-" + loginUser.getId();
        String channel = RomUtils2.getChannel();
        String userAgent = RomUtils2.getUserAgent();
        String brand = RomUtils.getRomInfo().getName();
        String brandVersion = RomUtils.getRomInfo().getVersion();
        String model = DeviceUtils.getModel();
        String osVersion = DeviceUtils.getSDKVersionName();
        boolean isDev = false;
        // Values are appended as the helpers return them, without URL encoding. Both timestamp and
        // time take the current time in milliseconds at the moment of building.
        return String.format("http://chat.example:1250/backend/#/chatDetail")
                + "?userId=" + loginUser.getId()
                + "&appVersion=" + version
                + "&bundleId=" + packageName
                + "&devicePlatform=" + "android"
                + "&uuid=" + uuid
                + "&channel=" + channel
                + "&timestamp=" + System.currentTimeMillis()
                + "&isDev=" + isDev
                + "&clientPlatform=" + 1
                + "&devicePlatform=" + "android"

                + "&userAgent=" + userAgent
                + "&brand=" + brand
                + "&brandVersion=" + brandVersion

                + "&model=" + model
                + "&osVersion=" + osVersion

                + "&time=" + System.currentTimeMillis();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1 with a returned Uri is the success case. Every other result, such as a
        // cancelled pick without data, goes to the else branch.
        if (requestCode == 1 && data != null && data.getData() != null) {
            if (filePathCallback != null) {
                Uri result = data.getData();
                List<Uri> list = Arrays.asList(result); // 配合下边的toArray()方法，避免了遍历数组
                filePathCallback.onReceiveValue(list.toArray(new Uri[0])); // 返回给js接口
            }

            // Cleared even when no callback was waiting, so a later result cannot reach an old
            // callback.
            filePathCallback = null;
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);// 必须调用该方法，告知js本次流程结束，无论是否成功
                filePathCallback = null;
            }
            // Only results outside the success case are passed on to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
