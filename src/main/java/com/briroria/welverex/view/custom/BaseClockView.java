/*
 * Base for clock face views: it holds the last time set, the accessory views (weather icon,
 * temperature, date, weekday, AM/PM, battery), and styles them from a Skin and an AppSetting.
 * setSkin must run first, because it looks up the accessories by id, sizes the clock to the skin
 * layout, positions, fonts and colors the accessories, and attaches click handlers to the weather
 * area. setAppSetting then decides visibility; it uses those views and the skin's name, so calling
 * it earlier fails. The value setters push new data into the found views, and setWeekDay also
 * needs appSetting set. onStart, onStop, onUpdate and setMillisecond are empty hooks.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.briroria.welverex.R;
import com.briroria.welverex.base.BaseApplication;
import com.briroria.welverex.entity.DigitalType;
import com.briroria.welverex.entity.Skin;
import com.briroria.welverex.view.ActionClickListener;
import com.briroria.welverex.view.ViewClickHandler;

import datetime.DateParts;
import app.clock2.TypefaceCache;
import lombok.Getter;
import setting.AppSetting;

import java.util.Date;
import java.util.Objects;

public abstract class BaseClockView extends FrameLayout {


    @Getter
    public Skin skin;

    public ImageView weatherIcon;

    /**
     * The last values passed to setTime, never range-checked here, and exposed through
     * Lombok-generated getters.
     */
    @Getter
    public int hour;
    @Getter
    public int minute;
    @Getter
    public int second;

    public BatteryView batteryView;

    public DigitalTextView2 temperatureText;
    public TextView dateTextView;
    public DigitalTextView2 dateText;
    public TextView weekDayTextView;
    public DigitalTextView2 weekDayText;
    public DigitalTextView2 ampmText;

    @Getter
    public AppSetting appSetting;
    public Context context;

    public final static int SERIAL_PLACEHOLDER = 0;

    /**
     * Only stored by setViewOnListener; its interface declares no methods.
     */
    public OnClockViewListener viewListener;

    /**
     * onStart, onStop and onUpdate do nothing here, so subclasses override only the lifecycle
     * steps they need.
     */
    public void onStart() {
    }

    public void onStop() {
    }


    public void onUpdate() {

    }

    /**
     * Positions one accessory from skin layout data. The cast requires the view to sit directly in
     * a ConstraintLayout. A null view or position returns without changes, which covers layouts
     * lacking that element and skins without that entry.
     */
    public void applyPosition(View view, Skin.Position position) {
        if (view == null) {
            return;
        }
        if (position == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // Float positions are truncated to ints for margins, e.g. a top of 12.7 becomes 12.
        layoutParams.topMargin = (int) position.getTop();
        layoutParams.leftMargin = (int) position.getLeft();

        boolean textView = (view == dateTextView || view == weekDayTextView);
        // 日期、星期文字不设置宽高，自适应
        if (!textView) {
            // A negative width or height leaves the size from the layout XML, and 0 is applied as
            // 0.
            if (position.getWidth() >= 0) {
                layoutParams.width = (int) position.getWidth();
            }
            if (position.getHeight() >= 0) {
                layoutParams.height = (int) position.getHeight();
            }
        }
        view.setLayoutParams(layoutParams);
        // Every positioned view also loses any background it had in XML.
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Only stores the values; nothing is redrawn here, so subclasses must refresh their own
     * display.
     */
    public void setTime(int h, int m, int s) {
        hour = h;
        minute = m;
        second = s;
    }

    public void setMillisecond(int m) {
    }


    public void setAmPm(boolean isPm) {
        // The first string id is used when isPm is true and the second otherwise; ampmText must
        // already have been found by setSkin.
        ampmText.setText(context.getString(isPm ? 2131820902 : 2131820904));
    }

    public void setBvBattery(int battery) {
        // Some layouts have no battery view, so a missing one makes this a no-op.
        if (batteryView != null) {
            batteryView.setPower(battery);
        }
    }

    public void setTemperature(String temperature) {
        // A null or empty value keeps the old text, such as the offline text written in setSkin.
        if (StringUtils.isEmpty(temperature)) {
            return;
        }
        temperatureText.setText(context.getString(2131820899, temperature));
    }

    public void setAmPmVis(int vis) {
        ampmText.setVisibility(vis);
    }


    public void setDate(String date) {
        // The argument only fills the digital date. The text date is always rebuilt from the
        // current system date through a year, month and day format string, whatever string was
        // passed.
        dateText.setText(date);

        Date d = new Date();
        DateParts datePart = new DateParts(d);
        dateTextView.setText(context.getString(2131820757, datePart.getYear(), datePart.getMonth(), datePart.getDay()));
    }

    public void setWeather(int resId) {
        weatherIcon.setImageResource(resId);
    }

    public void setWeather(String weatherUrl) {
        // Glide loads the URL asynchronously, tied to the icon view's lifecycle, and replaces the
        // image when the load finishes.
        RequestBuilder requestBuilder = Glide.with(weatherIcon).asDrawable();
        requestBuilder = requestBuilder.load(weatherUrl);
        requestBuilder.into(weatherIcon);
    }


    public void setWeekDay(String weekday) {
        weekDayText.setText(weekday);
        // The text view first gets the Chinese weekday for now. When the weekday setting is on and
        // the argument is non-empty, it is replaced by the upper-cased argument, e.g. "mon"
        // becomes "MON". appSetting must be non-null here.
        String weekText = TimeUtils.getChineseWeek(System.currentTimeMillis());
        weekDayTextView.setText(weekText);
        if (appSetting.isShowWeekDay()) {
            if (!StringUtils.isEmpty(weekday)) {
                weekDayTextView.setText(weekday.toUpperCase());
            }
        }
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        weatherIcon = findViewById(R.id.imageWeather);
        temperatureText = findViewById(R.id.textTemperature);
        batteryView = findViewById(R.id.batteryView);
        dateText = findViewById(R.id.textDate);
        dateTextView = findViewById(R.id.dateText);
        weekDayText = findViewById(R.id.textWeekDay);
        weekDayTextView = findViewById(R.id.weekDayText);
        ampmText = findViewById(R.id.textAmPm);

        // The clock is resized to the skin's clock-screen size, which requires this view to
        // already have layout params, i.e. to be inflated or added to a parent.
        Skin.Layout layout = skin.getDeviceLayout();
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = (int) layout.getClockScreen().getWidth();
        params.height = (int) layout.getClockScreen().getHeight();
        this.setLayoutParams(params);
        Objects.toString(layout.getClockScreen());
        // 系统字体，电池显示得靠下一点
        if ("system_font".equals(skin.getFontFamily()) && batteryView != null) {
            ConstraintLayout.LayoutParams batteryViewParam = (ConstraintLayout.LayoutParams) batteryView.getLayoutParams();
            // dp2px scales by screen density, e.g. 5 dp becomes 15 px on a density of 3.
            batteryViewParam.bottomMargin = SizeUtils.dp2px(5);
            batteryView.setLayoutParams(batteryViewParam);
        }
        // Special and oil digital types, and type-2 skins, skip all positioning and keep the
        // layout XML placement.
        if (skin.getTag() == DigitalType.SPECIAL.getType() || skin.getTag() == DigitalType.OIL.getType() || skin.getType() == 2) {
        } else {
            // 其它元素
            applyPosition(weatherIcon, layout.getWeather());
            applyPosition(temperatureText, layout.getTemperature());
            applyPosition(dateText, layout.getDate());
            applyPosition(weekDayText, layout.getWeekday());
            applyPosition(ampmText, layout.getAmpm());
            applyPosition(batteryView, layout.getBattery());
            // The text date shares the digital date's position. The text weekday is moved only for
            // the two named skins; for all others it keeps its XML place.
            applyPosition(dateTextView, layout.getDate());

            if ("digital_gold".equals(skin.getName()) || "digital_pixel".equals(skin.getName())) {
                applyPosition(weekDayTextView, layout.getWeekday());
            }
        }
        // Only the four digital text views get the skin font; dateTextView and weekDayTextView
        // keep their own typeface.
        String fontPath = skin.getFontFamily();
        TypefaceCache.loadTypeface(skin.getFontFamily());
        temperatureText.setTypeface(fontPath);
        dateText.setTypeface(fontPath);
        weekDayText.setTypeface(fontPath);
        ampmText.setTypeface(fontPath);

        // The font color must be a string Color.parseColor accepts, such as "#FFFFFF", or this
        // throws.
        int colorPm = Color.parseColor(skin.getFontColor());
        // 设置上午下午文字颜色
        ampmText.setTextColor(colorPm);
        if (skin.getType() == 2) {
            // 类型为2的时钟，使用图标的颜色设置其它元素的颜色
            int colorOthers = Color.parseColor(skin.getIconColor());
            dateText.setTextColor(colorOthers);
            dateTextView.setTextColor(colorOthers);
            weekDayText.setTextColor(colorOthers);
            weekDayTextView.setTextColor(colorOthers);
            temperatureText.setTextColor(colorOthers);

        } else {
            // 其它时钟，使用字体的颜色设置其它元素的颜色
            // 设置其它元素颜色
            dateText.setTextColor(colorPm);
            dateTextView.setTextColor(colorPm);
            weekDayText.setTextColor(colorPm);
            weekDayTextView.setTextColor(colorPm);
            temperatureText.setTextColor(colorPm);
        }

        // 天气图标，电池显示使用天气图标颜色
        int weatherIconColor = Color.parseColor(StringUtils.isEmpty(skin.getWeatherIconColor()) ? skin.getIconColor() : skin.getWeatherIconColor());
        weatherIcon.setColorFilter(weatherIconColor);
        if (batteryView != null) {
            batteryView.setColor(weatherIconColor);
        }
        // Offline, the temperature shows a fixed string until a later non-empty setTemperature
        // replaces it.
        if (!NetworkUtils.isConnected()) {
            String text = BaseApplication.instance.getString(2131820765);
            temperatureText.setText(text);
        }
        temperatureText.setSelected(true);
        // The temperature text and weather icon both get handlers built with this view and kind 5.
        temperatureText.setOnClickListener(new ActionClickListener(this, 5));
        weatherIcon.setOnClickListener(new ViewClickHandler(this, 5));
    }

    public void setViewOnListener(OnClockViewListener listener) {
        this.viewListener = listener;
    }

    public void setAppSetting(AppSetting setting) {
        this.appSetting = setting;

        // The date and weekday views use INVISIBLE, which keeps their space, while AM/PM, weather
        // and battery use GONE, which removes it.
        if (appSetting.isShowDate()) {
            dateText.setVisibility(View.VISIBLE);
        } else {
            dateText.setVisibility(View.INVISIBLE);
        }

        if (appSetting.isShowDateText()) {
            dateTextView.setVisibility(View.VISIBLE);
        } else {
            dateTextView.setVisibility(View.INVISIBLE);
        }

        // When either weekday flag is on, the digital weekday shows unless the date-text setting
        // is on, in which case the text weekday shows instead. For example, showWeekDay plus
        // showDateText makes weekDayTextView visible.
        if (appSetting.isShowWeekDay() || appSetting.isShowChineseWeekDay()) {
            weekDayText.setVisibility(View.VISIBLE);
            weekDayTextView.setVisibility(View.INVISIBLE);
            if (appSetting.isShowDateText()) {
                weekDayText.setVisibility(View.INVISIBLE);
                weekDayTextView.setVisibility(View.VISIBLE);
            }
        } else {
            weekDayText.setVisibility(View.INVISIBLE);
            weekDayTextView.setVisibility(View.INVISIBLE);
        }

        if (appSetting.is24HourFormat()) {
            // 24小时制不显示上下午标识
            ampmText.setVisibility(GONE);
        } else {
            // 12小时制显示上下午标识
            ampmText.setVisibility(View.VISIBLE);
        }

        if (appSetting.isShowWeather()) {
            weatherIcon.setVisibility(View.VISIBLE);
            temperatureText.setVisibility(View.VISIBLE);
        } else {
            weatherIcon.setVisibility(GONE);
            temperatureText.setVisibility(GONE);
        }

        if (appSetting.isShowBattery()) {
            if (batteryView != null) {
                batteryView.setVisibility(View.VISIBLE);
            }
        } else {
            if (batteryView != null) {
                batteryView.setVisibility(View.GONE);
            }
        }

        // This skin hides every accessory whatever the flags say. Unlike above, batteryView is
        // used without a null check, so this skin's layout must contain one.
        if ("default_white_new".equals(skin.getName())) {
            // 默认白色皮肤隐藏所有附加元素
            ampmText.setVisibility(GONE);
            temperatureText.setVisibility(GONE);
            batteryView.setVisibility(GONE);
            weatherIcon.setVisibility(GONE);
            dateText.setVisibility(GONE);
            weekDayText.setVisibility(GONE);

            dateTextView.setVisibility(GONE);
            weekDayTextView.setVisibility(GONE);
        }
    }

    /**
     * Each constructor keeps context for the getString calls and turns off child clipping so
     * accessories can draw beyond this frame's bounds.
     */
    public BaseClockView(Context context) {
        super(context);
        this.context = context;
        this.setClipChildren(false);
    }

    public BaseClockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setClipChildren(false);
    }

    public BaseClockView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setClipChildren(false);
    }

    public interface OnClockViewListener {
    }

}
