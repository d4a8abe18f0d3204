/*
 * Click listener for the WeChat guide screen whose int action either closes the screen or copies
 * the logged-in user's id to the clipboard.
 */
package com.briroria.welverex.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.briroria.welverex.R;
import com.briroria.welverex.entity.LoginUser;

import java.util.Objects;

import app.clock.UserSession;
import app.clock2.Toaster;

public final class WeChatGuideClickListener implements View.OnClickListener {
    public final int action;
    public final WeChatGuideActivity activity;

    public WeChatGuideClickListener(WeChatGuideActivity weChatGuideActivity, int i) {
        this.action = i;
        this.activity = weChatGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 finishes the activity; any other code runs the copy.
        switch (this.action) {
            case 0:
                WeChatGuideActivity weChatGuideActivity = this.activity;
                weChatGuideActivity.finish();
                return;
            default:
                WeChatGuideActivity weChatGuideActivity2 = this.activity;
                Objects.requireNonNull(weChatGuideActivity2);
                LoginUser loginUser = UserSession.getLoginUser();
                // Without a logged-in user, nothing is copied and the user_data_abnormal_refresh
                // toast is shown instead.
                if (loginUser != null) {
                    ClipboardManager clipboardManager = (ClipboardManager) weChatGuideActivity2.getSystemService("clipboard");
                    // If the clipboard service is unavailable, the tap does nothing and shows no
                    // toast.
                    if (clipboardManager != null) {
                        // The copied text is CLOCK followed by the user id, so id 42 gives
                        // CLOCK42; the clip label is the fixed "用户ID".
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("用户ID", "CLOCK" + loginUser.getId()));
                        Toaster.showToast(weChatGuideActivity2.getString(R.string.copy_success));
                        return;
                    }
                    return;
                }
                Toaster.showToast(weChatGuideActivity2.getString(R.string.user_data_abnormal_refresh));
                return;
        }
    }
}
