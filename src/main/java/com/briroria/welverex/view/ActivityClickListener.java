/*
 * Handles taps for two screens, with the int kind picking the branch. Kinds 0 and 1 copy the
 * logged-in user's id to the clipboard and show a toast. Any other kind opens the floating-clock
 * popup on a ClockActivity. It loads the saved floating-clock settings into the popup's controls,
 * shows the popup and, if the setting is on, starts FloatClockService. Both target and payload are
 * cast per branch, so the caller must pass the matching activity and entity type for the kind it
 * chooses.
 */
package com.briroria.welverex.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.briroria.welverex.base.BaseActivity;
import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.service.FloatClockService;

import app.core.Analytics;
import app.dialog.FloatingClockPopup;
import permission.OverlayPermission;
import app.clock2.Toaster;

public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Kinds 0 and 1 expect target to be an InPurchasingActivity and payload a LoginUser. Every
     * other kind expects a ClockActivity with a Skin, so a mismatched pair fails with a
     * ClassCastException at click time.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    static final int COPY_USER_ID = 0;
    static final int COPY_USER_ID_VARIANT = 1;

    public ActivityClickListener(BaseActivity baseActivity, Object details, int eventType) {
        this.kind = eventType;
        this.target = baseActivity;
        this.payload = details;
    }

    @Override
    public final void onClick(View view) {
        // Arrow-form cases do not fall through, so exactly one branch runs per click even though
        // the first two branches are identical.
        switch (kind) {
            case COPY_USER_ID -> {
                Activity activity = (InPurchasingActivity) target;
                LoginUser user = (LoginUser) payload;
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // With no clipboard service nothing is copied and no toast is shown.
                if (clipboardManager != null) {
                    // The copied text prefixes the numeric id, so a user with id 42 gets
                    // "CLOCK42".
                    ClipData clip = ClipData.newPlainText("用户ID", "CLOCK" + user.getId());
                    clipboardManager.setPrimaryClip(clip);
                    Toaster.showToast("用户ID已复制到剪切板");
                }
            }
            case COPY_USER_ID_VARIANT -> {
                Activity activity = (InPurchasingActivity) target;
                LoginUser user = (LoginUser) payload;
                //复制用户ID
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    ClipData clip = ClipData.newPlainText("用户ID", "CLOCK" + user.getId());
                    clipboardManager.setPrimaryClip(clip);
                    Toaster.showToast("用户ID已复制到剪切板");
                }
            }
            default -> {
                ClockActivity activity = (ClockActivity) target;
                Skin skin = (Skin) payload;
                // The popup is built only on the first click and then kept on the activity and
                // reused. Its colour therefore comes from the skin passed on that first click.
                if (activity.floatingClockPopup == null) {
                    int color = Color.parseColor(skin.getIconColor());
                    activity.floatingClockPopup = new FloatingClockPopup(activity, color, new ClockActivityListener(activity));
                }
                // 设置 PopupWindow 的宽度和高度
                activity.floatingClockPopup.setWidth(SizeUtils.dp2px(260));
                activity.floatingClockPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                FloatingClockPopup popup = activity.floatingClockPopup;
                LinearLayout floatingMenuLayout = activity.binding.floatingMenuLayout;
                popup.extraPanel = floatingMenuLayout;
                popup.refreshHint();

                // 读取悬浮时钟的设置并同步到控件
                boolean checked = popup.prefs.getBoolean("key_floating_clock", false);
                float backgroundAlpha = popup.prefs.getFloat("key_floating_clock_background", 1.0F);
                float textAlpha = popup.prefs.getFloat("key_floating_clock_text", 1.0F);
                popup.showCheckBox.setChecked(checked);
                // Stored alphas in 0..1 map onto a 0..255 progress by truncation: 0.5 becomes 127
                // and 1.0 becomes 255.
                popup.sizeSeekBar.setProgress((int) (backgroundAlpha * 255.0F));
                popup.opacitySeekBar.setProgress((int) (textAlpha * 255.0F));

                // 显示 PopupWindow，位于底部右侧
                int halfWidth = popup.getWidth() / 2;
                int xOffset = 0;
                int yOffset = SizeUtils.dp2px(40);
                // The popup is anchored to its own root layout at the bottom-right corner, with no
                // horizontal offset and lifted 40 dp from the bottom edge.
                popup.showAtLocation(popup.rootLayout, Gravity.BOTTOM | Gravity.RIGHT, xOffset, yOffset);

                // 已开启悬浮时钟且有悬浮窗权限时启动服务
                if (checked) {
                    try {
                        boolean canDrawOverlays = OverlayPermission.canDrawOverlays(popup.context);
                        if (canDrawOverlays) {
                            // 启动 FloatClockService 服务
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                popup.context.startForegroundService(new Intent(popup.context, FloatClockService.class));
                            } else {
                                popup.context.startService(new Intent(popup.context, FloatClockService.class));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                // 显示菜单
                activity.binding.floatingMenuLayout.setVisibility(View.VISIBLE);

                // 统计点击
                Analytics.reportTextEvent("click_floating_popupwindow");
            }
        }
    }
}
