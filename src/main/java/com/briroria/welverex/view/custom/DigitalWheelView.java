/*
 * Shows a list of strings as vertical pages of a ViewPager2, one centered, auto-sized text view
 * per page. The pager's own touch input is off; this layout passes every touch to a
 * GestureDetector that turns scrolls and flings into fake drags. A fling, or lifting the finger
 * without one, ends the fake drag so the pager settles on a page. Data goes in through
 * setWheelData and setCurrentPosition, and getSelectedData reads the string at the pager's current
 * item.
 */
package com.briroria.welverex.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.dispatch.CallbackHandler;
import app.clock2.TypefaceCache;

import com.blankj.utilcode.util.SizeUtils;
import com.briroria.welverex.R;

import adapter.BaseListAdapter;
import adapter.ItemHolder;

import java.util.List;

public class DigitalWheelView extends FrameLayout {
    public Typeface typeface;

    public TextView tipView;
    public ViewPager2 viewPager;
    public WheelAdapter adapter;
    public GestureDetector gestureDetector;

    public DigitalWheelView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DigitalWheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DigitalWheelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // The layout must be inflated first, because the pager and the tip view are looked up from
        // it.
        LayoutInflater.from(context).inflate(R.layout.view_digital_wheel, this, true);
        typeface = TypefaceCache.loadTypeface("DSEG7Classic-Regular.ttf");
        viewPager = findViewById(R.id.view_pager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        tipView = findViewById(R.id.alarm_tip);
        adapter = new WheelAdapter(typeface);
        viewPager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one created, so neighbours are
        // already built when dragged into view.
        viewPager.setOffscreenPageLimit(5);
        // With user input off the pager never takes touches itself; all movement comes from the
        // fake drags below.
        viewPager.setUserInputEnabled(false);
        viewPager.setPageTransformer(new CallbackHandler(this, 18));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Fling speed is cut to a tenth and capped at 800 px each way: velocityY 3000
                // gives 300, 12000 gives 1200 and is capped to 800, -9000 gives -800.
                float dragDistance = velocityY / 10;
                if (Math.abs(dragDistance) > 800) {
                    dragDistance = dragDistance > 0 ? 800 : -800;
                }
                viewPager.beginFakeDrag();
                viewPager.fakeDragBy(dragDistance);
                // The fling ends the fake drag at once, so the pager snaps from the offset this
                // single jump leaves.
                settlePage();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous position minus the current one, so it is negated to
                // move pages with the finger; beginFakeDrag is called on every scroll step.
                viewPager.beginFakeDrag();
                viewPager.fakeDragBy(-distanceY);
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the finger lifts without a fling, or the gesture is cancelled, the fake drag is
        // ended here so the pager snaps to a page.
        final boolean needsToSettle = event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (!gestureDetector.onTouchEvent(event) && needsToSettle) {
            // No fling was detected, so the page has to be settled here.
            settlePage();
        }
        // The event was handled
        return true;
    }

    /**
     * Ends the fake drag only while one is running, letting the pager snap to a page; it returns
     * true in every case.
     */
    public final boolean settlePage() {
        if (viewPager.isFakeDragging()) {
            viewPager.endFakeDrag();
        }
        return true;
    }

    public void setWheelData(List<String> data) {
        // Replaces the adapter's items; call it before setCurrentPosition so the position refers
        // to the new list.
        adapter.setItems(data);
    }

    public void setCurrentPosition(int position) {
        // ViewPager2.setCurrentItem with one argument scrolls smoothly to the position.
        viewPager.setCurrentItem(position);
    }

    @Nullable
    public String getSelectedData() {
        List<String> data = adapter.items;
        // Returns null for an empty list or when the pager's position lies past the list's end,
        // for example after the data was replaced by a shorter list.
        if (data.size() == 0) {
            return null;
        }
        int position = viewPager.getCurrentItem();
        if (position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public static class WheelAdapter extends BaseListAdapter {

        public final Typeface typeface;
        public final int padding;

        public WheelAdapter(Typeface typeface) {
            super(0);
            this.typeface = typeface;
            // 5 dp in pixels, applied to all four sides of each page.
            padding = SizeUtils.dp2px(5);
        }

        @Override
        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            AppCompatTextView tv = new AppCompatTextView(parent.getContext());
            tv.setTypeface(typeface);
            tv.setTextColor(Color.parseColor("#07f7b0"));
            tv.setIncludeFontPadding(false);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setPadding(padding, padding, padding, padding);

            // From API 27 on, the view's own auto-size methods are called; on earlier versions the
            // same settings go through TextViewCompat.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                tv.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            } else {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(tv,
                        TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                // Text size is fitted to the page between 10 and 120 px in 1 px steps.
                tv.setAutoSizeTextTypeUniformWithConfiguration(
                        10 /* autoSizeMinTextSize in int*/,
                        120 /* autoSizeMaxTextSize in int*/,
                        1 /* autoSizeStepGranularity in int*/,
                        TypedValue.COMPLEX_UNIT_PX);
            } else {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        tv,
                        10 /* autoSizeMinTextSize in int*/,
                        120 /* autoSizeMaxTextSize in int*/,
                        1 /* autoSizeStepGranularity in int*/,
                        TypedValue.COMPLEX_UNIT_PX);
            }

            // Each page fills the pager, because ViewPager2 requires its pages to match the
            // parent.
            ViewPager2.LayoutParams layoutParams = new ViewPager2.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            tv.setLayoutParams(layoutParams);
            return wrapView(tv);
        }

        @Override
        public void bindItem(ItemHolder holder, Object item) {
            // Items are cast to String, so an item of any other type throws ClassCastException
            // here.
            String data = (String) item;
            TextView tv = (TextView) holder.itemView;
            tv.setText(data);
        }
    }
}
