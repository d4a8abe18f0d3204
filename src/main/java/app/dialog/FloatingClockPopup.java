/*
 * Builds a non-focusable popup of floating-clock settings and tints its text and seek bars with a
 * caller-supplied accent color. Its checkboxes and seek bars are wired to handler classes, and
 * each handler receives this popup. Initial checkbox states are read from the preference store
 * held in prefs, and listeners such as OpacitySeekListener write back through that same field.
 * refreshHint reads the same store to choose between a permission hint and a usage tip. Dismissing
 * hides extraPanel and the activity's navigation bar, so context must be an Activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch.DispatchRunnable;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.R;
import color.ContrastCalculator;

public class FloatingClockPopup extends PopupWindow {
    public static final int DEFAULT_MODE = 0;

    public Context context;
    /**
     * Accent color for all tinting; the constructor may replace the caller's value with a fallback
     * when its contrast against the dark background is too low.
     */
    public int color;

    /**
     * Named preference store opened in the constructor. It is public so that the seek bar and
     * checkbox handler classes can read and write the same store.
     */
    public SPUtils prefs;

    /**
     * Supplies no-op start and stop tracking callbacks, so subclasses such as OpacitySeekListener
     * only need to implement onProgressChanged.
     */
    public static abstract class EmptySeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public ConstraintLayout rootLayout;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView hintIcon;
    public TextView hintText;
    public TextView valueText;
    public TextView labelText;
    public TextView unitText;
    public CheckBox showCheckBox;
    public CheckBox stopWatchCheckBox;
    public CheckBox dateCheckBox;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the popup, so
     * construction must happen on a thread that has one, normally the main thread.
     */
    public Handler handler = new Handler();
    public Runnable hideRunnable = new DispatchRunnable(this, 14);
    public AppCompatSeekBar sizeSeekBar;
    public AppCompatSeekBar opacitySeekBar;
    public LinearLayout extraPanel;

    @Override
    public void dismiss() {
        super.dismiss();
        // The constructor never assigns extraPanel, so it stays null unless something outside sets
        // it, and the check avoids a NullPointerException.
        if (extraPanel != null) {
            extraPanel.setVisibility(View.GONE);
        }
        // The cast throws ClassCastException if the popup was built with a non-Activity Context.
        // Passing false hides the navigation bar again after the popup closes.
        BarUtils.setNavBarVisibility((Activity) context, false);
    }

    public interface ClockSettingsListener {

    }


    /**
     * Stored only; ClockSettingsListener declares no methods, so nothing is called on it here.
     */
    public ClockSettingsListener listener;

    public FloatingClockPopup(Context context, int color, ClockSettingsListener listener) {
        super(context);
        this.context = context;
        this.color = color;
        this.listener = listener;
        this.prefs = SPUtils.getInstance("com.briroria.welverex");

        // The width is fixed at 260 dp, converted to pixels for the screen density. Outside taps
        // dismiss the popup, while focusable false leaves key input with the window behind it.
        setWidth(SizeUtils.dp2px(260));
        setOutsideTouchable(true);
        setFocusable(false);
        // A non-null background is what lets the popup react to touches outside it. Making it
        // transparent keeps the layout's own drawing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = LayoutInflater.from(context).inflate(R.layout.popup_floating_clock, null, false);
        setContentView(v);

        titleText = v.findViewById(R.id.title_text);
        subtitleText = v.findViewById(R.id.subtitle_text);
        hintIcon = v.findViewById(R.id.hint_icon);
        hintText = v.findViewById(R.id.hint_text);
        valueText = v.findViewById(R.id.number_text);
        labelText = v.findViewById(R.id.label_text);
        unitText = v.findViewById(R.id.unit_text);
        SwitchCompat autoLightSwitch = v.findViewById(R.id.auto_light_switch);
        SwitchCompat immersiveSwitch = v.findViewById(R.id.immersive_switch);
        showCheckBox = v.findViewById(R.id.show_check_box);
        stopWatchCheckBox = v.findViewById(R.id.stop_watch_check_box);
        dateCheckBox = v.findViewById(R.id.date_check_box);
        sizeSeekBar = v.findViewById(R.id.size_seek_bar);
        opacitySeekBar = v.findViewById(R.id.opacity_seek_bar);
        rootLayout = v.findViewById(R.id.root_layout);

        // 与背景对比度过低时换用默认颜色
        int defaultColor = Color.parseColor("#1a1a1a");
        // The threshold is inclusive. For example, a ratio of 1.2 (which is at most 2.0) switches
        // to the fallback color, while 2.01 keeps the caller's color.
        if (ContrastCalculator.contrastRatio(this.color, defaultColor) <= 2.0) {
            this.color = Color.parseColor("#07f7b0");
        }

        // From here on, this.color is the possibly replaced value, not the constructor's color
        // parameter.
        titleText.setTextColor(this.color);
        subtitleText.setTextColor(this.color);
        valueText.setTextColor(this.color);
        labelText.setTextColor(this.color);
        unitText.setTextColor(this.color);

        int grayColor = Color.parseColor("#666666");
        final ColorStateList colorStateList = new
                ColorStateList(
                new int[][]{ // 状态集合
                        new int[]{-android.R.attr.state_enabled}, // 禁用状态
                        new int[]{android.R.attr.state_checked}, // 开启状态
                        new int[]{} // 默认状态
                },
                new int[]{
                        grayColor, // 禁用状态的颜色
                        this.color, // 开启状态的颜色
                        grayColor // 默认状态的颜色
                }
        );
        // SRC_ATOP paints the accent over only the drawable's non-transparent pixels. This
        // recolors the track and the thumb while keeping their shapes.
        Drawable drawable = sizeSeekBar.getProgressDrawable();
        drawable.setColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
        drawable = sizeSeekBar.getThumb();
        drawable.setColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);

        drawable = opacitySeekBar.getProgressDrawable();
        drawable.setColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
        drawable = opacitySeekBar.getThumb();
        drawable.setColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);

        // Each handler receives this popup plus an int selector. showCheckBox and dateCheckBox
        // share the FloatClockSwitchHandler class with selectors 0 and 1.
        showCheckBox.setOnCheckedChangeListener(new FloatClockSwitchHandler(this, 0));
        stopWatchCheckBox.setOnCheckedChangeListener(new SwitchCheckHandler(this, 0));
        dateCheckBox.setOnCheckedChangeListener(new FloatClockSwitchHandler(this, 1));
        // The opacity bar's OpacitySeekListener stores the progress divided by 255 in prefs.
        sizeSeekBar.setOnSeekBarChangeListener(new BackgroundAlphaSeekListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));

        setOnDismissListener(new FloatClockDismissListener(this));


        // Listeners are attached before these setChecked calls. setChecked fires a listener
        // whenever it changes the state, so restoring a stored true runs the handler as a user tap
        // would.
        boolean displayDate = prefs.getBoolean("key_floating_clock_display_date", false);
        dateCheckBox.setChecked(displayDate);

        // SPUtils.getBoolean without a default returns false when the key is absent, matching the
        // explicit default used for the date flag.
        boolean stopWatch = prefs.getBoolean("key_floating_stop_watch");
        stopWatchCheckBox.setChecked(stopWatch);
    }

    /**
     * If key_floating_clock is false or absent, the hint icon is shown and a permission message is
     * picked through RomUtils checks, with a generic message otherwise. If the key is true, the
     * icon is hidden and fixed usage text is shown.
     */
    public final void refreshHint() {
        // 刷新提示图标和文字
        prefs.getBoolean("key_floating_clock");
        if (!prefs.getBoolean("key_floating_clock")) {
            hintIcon.setVisibility(View.VISIBLE);
            if (RomUtils.isVivo()) {
                hintText.setText(R.string.msg_set_floating_window_for_vivo);
            } else if (RomUtils.isOppo()) {
                hintText.setText(R.string.msg_set_floating_window_for_oppo);
            } else {
                hintText.setText(R.string.msg_set_floating_window);
            }
        } else {
            hintIcon.setVisibility(View.GONE);
            hintText.setText("\u53cc\u6307\u6ed1\u52a8\u53ef\u4ee5\u8c03\u6574\u60ac\u6d6e\u65f6\u949f\u7684\u5927\u5c0f");
        }
    }
}
