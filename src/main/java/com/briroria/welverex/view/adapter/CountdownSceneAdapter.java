/*
 * Binds countdown scenes in a dialog grid, switching between a placeholder and a filled layout
 * depending on whether the scene has an icon. Filled rows show the icon, the name, the countdown
 * as an hours:minutes:seconds string and, when the public selectMode flag is on, a checkbox that
 * mirrors membership in selectedScenes. Callers own both public fields and must notify the adapter
 * after changing them, because convert reads them only when a row is bound.
 */
package com.briroria.welverex.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroria.welverex.R;
import com.briroria.welverex.entity.CountdownScene;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CountdownSceneAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public CountdownSceneAdapter() {
        super(R.layout.item_dialog_countdown_scene);
    }

    /**
     * Boxed flag read only for scenes that have an icon; placeholder rows never touch the
     * checkbox.
     */
    public Boolean selectMode = false;
    /**
     * Membership is tested with contains, so it depends on CountdownScene equality; the initial
     * capacity of 10 is not a limit on how many scenes can be selected.
     */
    public List<CountdownScene> selectedScenes = new ArrayList<>(10);

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CountdownScene scene = (CountdownScene) item;
        ImageView iconIV = helper.getView(R.id.emptyIconIV);
        ConstraintLayout normalLayout = helper.getView(R.id.normalLayout);
        ImageView iconSelectedIV = helper.getView(R.id.iconSelectedIV);
        TextView nameTV = helper.getView(R.id.sceneNameTV);
        TextView countdownTV = helper.getView(R.id.countdownTV);
        CheckBox selectCheckBox = helper.getView(R.id.selectCheckBox);

        // A null or empty icon marks the placeholder entry: only emptyIconIV is shown and the
        // name, countdown and checkbox views are left as they were.
        if (TextUtils.isEmpty(scene.getSceneIcon())) {
            iconIV.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        } else {
            iconIV.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);

            // The 1000L literal makes the multiplication long, so large second counts are
            // converted to milliseconds without int overflow.
            long millis = scene.getCountdownSecond() * 1000L;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // Formatting in GMT+0 makes the value read as a duration rather than a local clock
            // time: 3725 seconds become 3,725,000 ms and show "01:02:05" in any device zone. HH is
            // hour of day, so 86400 seconds or more wraps back past 00.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            String duration = TimeUtils.millis2String(millis, simpleDateFormat);
            String preBgPath = scene.getSceneIcon();
            c.e.a.b.e(iconSelectedIV)
                    .m(scene.getSceneIcon())
                    .v(iconSelectedIV);
            nameTV.setText(scene.getSceneName());
            countdownTV.setText(duration);

            // The checkbox is set explicitly in every branch because rows are recycled, and a
            // reused checkbox would otherwise keep the previous scene's state.
            if (selectMode) {
                selectCheckBox.setVisibility(View.VISIBLE);
                if (selectedScenes.contains(scene)) {
                    selectCheckBox.setChecked(true);
                } else {
                    selectCheckBox.setChecked(false);
                }
            } else {
                selectCheckBox.setVisibility(View.GONE);
                selectCheckBox.setChecked(false);
            }
        }
    }
}
