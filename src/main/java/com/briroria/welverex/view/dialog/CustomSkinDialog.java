/*
 * Lets the user edit the app skin through two horizontal RecyclerViews: skinList shows the
 * colorNames array behind a header row, and customList shows the fontNames array. onCreateView
 * copies the stored skin's colors and background into the string fields and preselects the
 * matching rows. Every click handler receives this dialog. applySkinChanges later writes the
 * fields back to the skin, saves it and notifies the listener. A result with code 2021 takes a
 * different path: the skin is saved at once with a custom background image path and no background
 * color, and the color highlight is cleared.
 */
package com.briroria.welverex.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.e_2;
import app.clock.main.constant.PathConstant;
import app.clock.main.view.dialog.BackgroundItemClick;
import app.clock.main.view.dialog.ColorNameMatcher;
import app.clock.main.view.dialog.CustomBackgroundHeaderClick;
import app.clock.main.view.dialog.CustomLayoutClick;
import app.clock.main.view.dialog.FontColorItemClick;
import app.clock.main.view.dialog.FontNameMatcher;
import app.clock.main.view.dialog.SkinConfirmClick;
import app.clock.main.view.dialog.SkinPreviewClick;
import app.clock.main.view.dialog.SkinThumbnailClick;
import app.clock.main.view.dialog.SkinTitleClick;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.databinding.DialogHomePageSelectCustomSkinBinding;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.view.adapter.CustomFontColorAdapter;
import com.briroria.welverex.view.custom.CenterLayoutManager;
import com.qq.e.R;

import java.util.Arrays;

public class CustomSkinDialog extends BaseDialog {
    public String tag = "CustomSkinDialog";
    public DialogHomePageSelectCustomSkinBinding binding;
    public String[] fontNames = new String[]{};
    public String[] colorNames = new String[]{};
    public CustomFontColorAdapter fontColorAdapter;
    public CenterLayoutManager fontColorLayoutManager;
    public CustomFontColorAdapter backgroundAdapter;
    public CenterLayoutManager backgroundLayoutManager;
    public static final int defaultValue = 0;
    public String selectedFontName;
    public String selectedBackground;
    // 存储自定义背景图路径
    public String customBackgroundPath;
    public String unusedTextValue;
    public String unusedImageValue;
    /**
     * Receives the saved Skin from both onActivityResult and applySkinChanges; it is not called
     * when it is null.
     */
    public SkinChangeListener listener;
    /**
     * These five strings are the working copy of the skin, filled in onCreateView and read back by
     * applySkinChanges.
     */
    public String fontColor;
    public String backgroundColor;
    public String backgroundImage;
    public String clockColor;
    public String iconColor;

    public interface SkinChangeListener {
        void onSkinSelected(Skin skin);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog == null) return;
        final Window window = dialog.getWindow();
        if (window == null) return;
        // A transparent window background with zero dim means only the inflated layout is drawn,
        // and the screen behind is not darkened.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.0f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_home_page_select_custom_skin, container, false);
        binding = DialogHomePageSelectCustomSkinBinding.bind(view);
        // Both arrays are read from application resources by raw id. fontNames fills customList
        // and colorNames fills skinList.
        fontNames = BaseApplication.instance.getResources().getStringArray(2130903045);
        colorNames = BaseApplication.instance.getResources().getStringArray(2130903044);

        fontColorLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        fontColorAdapter = new CustomFontColorAdapter(1);
        binding.skinList.setLayoutManager(fontColorLayoutManager);
        binding.skinList.setAdapter(fontColorAdapter);

        // 为fontColorAdapter添加横向的头部布局
        View headerView = View.inflate(getContext(), R.layout.item_select_custom_skin_header, null);
        // The header container is created only once, as a horizontal LinearLayout. It gets
        // RecyclerView.LayoutParams with wrap-content width and match-parent height.
        if (fontColorAdapter.i == null) {
            fontColorAdapter.i = new LinearLayout(headerView.getContext());
            fontColorAdapter.i.setOrientation(LinearLayout.HORIZONTAL);
            fontColorAdapter.i.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int childCount = fontColorAdapter.i.getChildCount();
        fontColorAdapter.i.addView(headerView, childCount);
        // Only the first header view creates a new adapter row at position 0; later header views
        // join the same row. For example, the first add gives a count of 1 and notifies the
        // insert, while a second add gives 2 and notifies nothing.
        if (fontColorAdapter.i.getChildCount() == 1) {
            fontColorAdapter.notifyItemInserted(0);
        }

        fontColorAdapter.l(Arrays.asList(colorNames));
        // Taps on the header that come within 500 ms of each other trigger the handler only once.
        ClickUtils.applySingleDebouncing(headerView, 500, new CustomBackgroundHeaderClick(this));
        fontColorAdapter.c_4 = new FontColorItemClick(this);

        backgroundLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        //开启背景选择
        backgroundAdapter = new CustomFontColorAdapter(0);
        binding.customList.setLayoutManager(backgroundLayoutManager);
        binding.customList.setAdapter(backgroundAdapter);
        backgroundAdapter.l(Arrays.asList(fontNames));
        backgroundAdapter.c_4 = new BackgroundItemClick(this);

        binding.customLayout.setOnClickListener(new CustomLayoutClick(this));
        binding.previewImage.setOnClickListener(new SkinPreviewClick(this));
        binding.thumbnailImage.setOnClickListener(new SkinThumbnailClick(this));
        binding.titleText.setOnClickListener(new SkinTitleClick(this));
        binding.confirmText.setOnClickListener(new SkinConfirmClick(this));

        // The stored skin becomes the starting selection; later edits touch only these fields
        // until applySkinChanges runs.
        Skin skin = BaseApplication.getSkin();
        fontColor = skin.getFontColor();
        backgroundColor = skin.getBackgroundColor();
        backgroundImage = skin.getBackgroundImage();
        clockColor = skin.getClockColor();
        iconColor = skin.getIconColor();

        // The font-name lookup uses FontNameMatcher. When the result is non-null, its a_4 is used
        // directly as the position in customList, which has no header row, so no offset is added.
        Object fontMatch = e_2.E(fontNames).c(new FontNameMatcher(this)).a;
        if (fontMatch != null) {
            int position = ((c.d.a.a) fontMatch).a_4;
            backgroundAdapter.setSelectedPosition(position);
            c.b.a.a.a.n(backgroundLayoutManager, binding.customList, position);
        }

        // A skin with a background image highlights no color (-1); only a skin without one
        // restores the color selection.
        if (!StringUtils.isEmpty(backgroundImage)) {
            // 自定义背景：清除背景颜色选择（无高亮）
            fontColorAdapter.setSelectedPosition(-1);
        } else {
            // 使用默认背景：加载背景颜色选择状态
            Object colorMatch = e_2.E(colorNames).c(new ColorNameMatcher(this)).a;
            if (colorMatch != null) {
                // The +1 skips the header row at position 0 of skinList. For example, a match at
                // colorNames index 0 selects adapter position 1, and index 3 selects 4.
                int position = ((c.d.a.a) colorMatch).a_4 + 1;
                fontColorAdapter.setSelectedPosition(position);
                c.b.a.a.a.n(fontColorLayoutManager, binding.skinList, position);
            }
        }

        return binding.rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2021 with non-null data is handled; any other result leaves the dialog
        // unchanged.
        if (resultCode == 2021 && data != null) {
            // 清除默认背景选择状态
            selectedBackground = null;

            // 获取选择的背景ID
            String backgroundId = data.getStringExtra("CUSTOM_BG_ID");
            // 构建完整的背景路径
            customBackgroundPath = PathConstant.BACKGROUND_DIR + backgroundId + ".webp";
            // 更新皮肤背景
            Skin skin = BaseApplication.getSkin();
            // The image path is set and the background color is emptied, and the skin is saved at
            // once, without waiting for applySkinChanges.
            skin.setBackgroundImage(customBackgroundPath);
            skin.setBackgroundColor("");
            BaseApplication.saveSkin(skin);
            if (listener != null) {
                listener.onSkinSelected(skin);
            }
            // 清除背景颜色选项的选择
            fontColorAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * Reloads the skin and does nothing if it is null. fontColor, clockColor and iconColor
     * overwrite the stored value only when non-empty, so an empty field keeps the old color.
     * Background color and image are always overwritten, even with empty or null. For example, a
     * chosen color with an empty backgroundImage removes a stored image.
     */
    public final void applySkinChanges() {
        Skin skin = BaseApplication.getSkin();
        if (skin != null) {
            // 只更新非空的颜色属性
            if (!StringUtils.isEmpty(fontColor)) {
                skin.setFontColor(fontColor);
            }
            if (!StringUtils.isEmpty(clockColor)) {
                skin.setClockColor(clockColor);
            }
            if (!StringUtils.isEmpty(iconColor)) {
                skin.setIconColor(iconColor);
            }

            // 背景颜色与背景图直接覆盖
            skin.setBackgroundColor(backgroundColor);
            skin.setBackgroundImage(backgroundImage);

            // 保存修改后的皮肤
            BaseApplication.saveSkin(skin);
            // 调用回调方法
            if (listener != null) {
                listener.onSkinSelected(skin);
            }
        }
    }
}
