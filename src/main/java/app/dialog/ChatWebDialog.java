/*
 * Shows a web view in a transparent full-screen dialog and loads a page whose query string carries
 * the logged-in user's id plus app and device details. onCreateView finds the required views, sets
 * up the web view clients, registers a soft-keyboard listener and forces portrait. dismiss forces
 * landscape again and onDestroyView removes the keyboard listener, so these calls come in pairs.
 * File picks started from the page come back through onActivityResult, which answers and clears
 * the pending filePathCallback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RomUtils;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.view.ActionClickListener;
import com.briroria.welverex.view.custom.BaseWebView;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.clock.UserSession;
import app.core.DeviceInfo;
import app.dispatch.CallbackDispatcher;
import app.util.ViewFinder;
import app.web.ChatWebBinding;
import network.ApiClients;

public class ChatWebDialog extends BaseFullScreenDialog {
    public static final int DEFAULT_VALUE = 0;

    public ChatWebBinding binding;

    /**
     * Holds the page's pending file request; it is set to null after each reply so that one result
     * is never delivered twice.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void dismiss() {
        // Undoes the portrait request made in onCreateView by putting the activity back into
        // landscape before the dialog goes away.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // A transparent window background and a dim amount of zero leave only the inflated layout
        // visible, with no grey overlay on the activity.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886332);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492934, container, false);
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // id always holds the view currently being looked up, so when a lookup fails the exception
        // below names that exact view.
        int id = 2131296611;
        ImageView closeView = (ImageView) ViewFinder.findChildViewById(view, 2131296611);
        if (closeView != null) {
            id = 2131296900;
            FrameLayout titleLayout = (FrameLayout) ViewFinder.findChildViewById(view, 2131296900);
            if (titleLayout != null) {
                id = 2131297158;
                BaseWebView chatWebView = (BaseWebView) ViewFinder.findChildViewById(view, 2131297158);
                if (chatWebView != null) {
                    binding = new ChatWebBinding(rootLayout, rootLayout, closeView, titleLayout, chatWebView);
                    // Moves the title area down by the status bar height so that it does not sit
                    // under the status bar in the full-screen window.
                    BarUtils.addMarginTopEqualStatusBarHeight(titleLayout);
                    BaseWebView webView = (BaseWebView) binding.webView;

                    webView.setWebViewClient(new ChatWebViewClient(this));
                    FileChooserChromeClient mFileChooser = new FileChooserChromeClient(this);
                    webView.setWebChromeClient(mFileChooser);

                    webView.loadUrl(getUrl());
                    //获取键盘显示隐藏状态
                    KeyboardUtils.registerSoftInputChangedListener(requireActivity(), new CallbackDispatcher(this, 17));

                    ((ImageView) binding.closeButton).setOnClickListener(new ActionClickListener(this, 12));
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return (ConstraintLayout) binding.container;
                }
            }
        }
        // Reached only when one of the three lookups returned null; the numeric id is turned into
        // its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // Removes the keyboard listener that onCreateView registered on this same activity.
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().getWindow());
        super.onDestroyView();
    }

    private String getUrl() {
        LoginUser loginUser = UserSession.getLoginUser();
        // With no logged-in user, no URL is built and null is returned.
        if (Objects.isNull(loginUser)) {
            return null;
        }
        String appVersion = AppUtils.getAppVersionName();
        String productId = AppUtils.getAppPackageName();
        String platform = "android";
        // Joins the device id and the user id with a dash; for example, device id "d1" and user 42
        // give "d1-42".
        String uuid = DeviceInfo.getDeviceUuid() + "-" + loginUser.getId();
        String channelId = DeviceInfo.getChannelId();
        String userAgent = DeviceInfo.getRomInfoText();
        String brand = RomUtils.getRomInfo().getName();
        String brandVersion = RomUtils.getRomInfo().getVersion();
        String model = DeviceUtils.getModel();
        String osVersion = DeviceUtils.getSDKVersionName();
        // The base address comes from ApiClients.serverUrl with a fixed fallback, and the
        // parameters follow in a fixed order. Uri.encode is applied only to the user agent, brand,
        // brand version, model and OS version. The two time parameters each read the clock
        // separately.
        StringBuilder builder = new StringBuilder(ApiClients.serverUrl("backend/#/chatDetail", "http://support.example:1250/backend/#/chatDetail"))
                .append("?userId=")
                .append(loginUser.getId())
                .append("&appVersion=")
                .append(appVersion)
                .append("&bundleId=")
                .append(productId)
                .append("&devicePlatform=")
                .append(platform)
                .append("&uuid=")
                .append(uuid)
                .append("&channel=")
                .append(channelId)
                .append("&timestamp=")
                .append(System.currentTimeMillis())
                .append("&isDev=")
                .append(false)
                .append("&clientPlatform=")
                .append("1")
                .append("&devicePlatform=")
                .append("android")
                .append("&userAgent=")
                .append(Uri.encode(userAgent))
                .append("&brand=")
                .append(Uri.encode(brand))
                .append("&brandVersion=")
                .append(Uri.encode(brandVersion))
                .append("&model=")
                .append(Uri.encode(model))
                .append("&osVersion=")
                .append(Uri.encode(osVersion))
                .append("&time=")
                .append(System.currentTimeMillis());
        return builder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the file pick; a single returned Uri is passed on to the page as a
        // one-element array.
        if (requestCode == 1) {
            if (data != null && data.getData() != null) {
                if (filePathCallback != null) {
                    List<Uri> uriList = Arrays.asList(data.getData());
                    filePathCallback.onReceiveValue(uriList.toArray(new Uri[0]));
                }
                // Cleared even when nothing was waiting, so the next request from the page starts
                // fresh.
                filePathCallback = null;
            } else {
                // A cancelled pick or a missing Uri is answered with null, which ends the page's
                // request; the result then goes on to the base class.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Any other request code also cancels a page request that is still pending before the
            // result is passed to the base class.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
