/*
 * Rebuilds the ClockActivity's clock view when the skin list dialog closes. It first turns off the
 * background video and removes the current clock view. It then stores the current skin on the
 * activity, creates a view for the skin's type and tag, pins it to all four parent edges, and
 * passes it the skin, the settings, the battery view and the weather. Finally it redraws status,
 * weekday and date through the ClockPresenter and refreshes the clock.
 */
package com.briroria.welverex.view;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.DigitalType;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.view.custom.ClockAnalogView;
import com.briroria.welverex.view.custom.ClockDigitalView;
import com.briroria.welverex.view.custom.ClockDigitalViewNew;
import com.briroria.welverex.view.custom.ClockDigitalViewSecond;
import com.briroria.welverex.view.custom.ClockPageTurningView;
import com.briroria.welverex.view.custom.ClockTextView;

import java.util.Calendar;

import app.clock.HomePageStore;
import app.dialog.SkinListDialog;
import app.clock.presenter.ClockPresenter;
import app.util.Utils;

public class SkinChangeListener implements SkinListDialog.DismissListener{
    public final ClockActivity activity;

    public SkinChangeListener(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void applySkin(Skin skin) {
        // The new view is built from whatever skin BaseApplication reports as current.
        Skin tarSkin = BaseApplication.loadCurrentSkin();

        // 移除背景视频
        HomePageStore.setHomePlayVideo(false);
        activity.binding.musicVideoView.setVisibility(View.INVISIBLE);
        // Releasing the players frees the video resources instead of only hiding the view.
        activity.binding.musicVideoView.releasePlayers();

        // 移除时钟主体
        activity.binding.clockContainer.removeView(activity.clockView);
        activity.updateSkin(tarSkin);

        // 根据skin重新创建主体, 不同类型的分别处理
        int skinType = tarSkin.getType();
        // Types 0 to 3 each create a new view; any other type matches no case and leaves clockView
        // as it was.
        switch (skinType) {
            case 0:
                // 数字钟, 处理不同的数字钟种类
                if (tarSkin.getTag() == DigitalType.SPECIAL.getType()) {
                    activity.clockView = new ClockDigitalViewNew(activity);
                } else if (tarSkin.getTag() == DigitalType.OIL.getType()) {
                    activity.clockView = new ClockDigitalViewSecond(activity);
                } else {
                    activity.clockView = new ClockDigitalView(activity);
                }
                break;
            case 1:
                // 指针钟
                activity.clockView = new ClockAnalogView(activity);
                break;
            case 2:
                // 翻页钟
                activity.clockView = new ClockPageTurningView(activity);
                break;
            case 3:
                // 字符钟
                activity.clockView = new ClockTextView(activity);
                break;
        }
        // Falls back to a plain ClockDigitalView when no view has been assigned.
        if (activity.clockView == null) {
            activity.clockView = new ClockDigitalView(activity);
        }
        activity.binding.clockContainer.addView(activity.clockView);
        // The cast relies on clockContainer being a ConstraintLayout, so that addView gave the
        // child ConstraintLayout params. The four parent constraints centre the view both
        // horizontally and vertically.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.clockView.getLayoutParams();
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        tarSkin.toString();
        // The skin and settings are set before the lifecycle calls below, so those calls run with
        // the new configuration.
        activity.clockView.setSkin(tarSkin);
        activity.clockView.setAppSetting(activity.appSetting);
        // ClockDigitalViewNew is stopped and then updated, and ClockPageTurningView is started;
        // the other views get no lifecycle call here.
        if (activity.clockView instanceof ClockDigitalViewNew) {
            activity.clockView.onStop();
            activity.clockView.onUpdate();
        } else if (activity.clockView instanceof ClockPageTurningView) {
            activity.clockView.onStart();
        }
        activity.clockView.setBvBattery(activity.batteryView);

        // 天气更新
        if (activity.weather != null) {
            // Skipped when activity.weather is null, so the new view then gets no icon or
            // temperature.
            activity.clockView.setWeather(activity.weather.getIcon());
            // A missing temperature shows as --. Otherwise everything from the first dot onward is
            // stripped, so 23.6 becomes 23 and -3.5 becomes -3.
            activity.clockView.setTemperature(activity.weather.getTemperature() == null ? "--" : activity.weather.getTemperature().replaceAll("[.](.*)", ""));
        }

        activity.refreshStatus(false, false);

        ClockPresenter clockPresenter = (ClockPresenter) activity.presenter;

        // 皮肤发生改变时，重新显示星期和日期
        Calendar calendar = Calendar.getInstance();
        // The same Calendar goes through Utils.refresh before the presenter reads it for both the
        // weekday and the date.
        Utils.refresh(calendar);
        clockPresenter.showWeekday(calendar);
        clockPresenter.showDate(calendar);

        // refreshClock runs last, after the skin, settings, weather and date are in place on the
        // new view.
        activity.refreshClock();
    }
}
