/*
 * Drives clock updates on the main looper. Once started, one runnable passes a shared Calendar to
 * Utils.refresh and reports it about once per second, aligned to the next second boundary. A
 * second runnable reports the current millisecond about every 51 ms, but only while a tick
 * listener is set. Both runnables reschedule themselves through the same Handler and end when the
 * started flag is cleared. setTickListener can be called before or after start.
 */
package app.clock2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Calendar;

import app.util.Utils;

/**
 * ClockTicker: 封装时钟相关的定时器逻辑。
 *
 * 职责：
 * 1) 每秒回调 CalendarListener.onTick
 * 2) 毫秒监听器通过 setTickListener 设置，约每 51ms 回调一次
 * 3) 由外部调用 start/stop 启停
 */
public class ClockTicker {

    // 以秒为单位的标准刷新间隔
    private static final int MILLISECONDS_PER_SECOND = 1000;
    // 百分秒刷新间隔
    private static final int DEFAULT_TENTHS_INTERVAL = 51;


    // 按秒轮询（回调时间）
    public interface CalendarListener {
        void onTick(Calendar time);
    }

    // 按 tick（毫秒间隔）轮询
    public interface TickListener {
        void onTick(int ms);
    }

    /**
     * Posts to the main looper, so both runnables and all listener callbacks run on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Calendar calendar = Calendar.getInstance();

    public final CalendarListener calendarListener;
    public TickListener tickListener; // 仅在需要毫秒时设置，默认为空

    // 启动状态：仅手动 start/stop
    public boolean started = false;


    // 秒级定时：每秒回调一次
    public final Runnable secondsRunnable = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            Utils.refresh(calendar);
            // 秒级回调
            calendarListener.onTick(calendar);
            // The listener may have called stop() during onTick; checking again prevents the loop
            // from rescheduling itself after that.
            if (!started) return;
            // 下一次秒对齐调度
            int millis = calendar.get(Calendar.MILLISECOND) % MILLISECONDS_PER_SECOND;
            long nextTime = SystemClock.uptimeMillis() + (MILLISECONDS_PER_SECOND - millis);
            handler.postAtTime(this, nextTime);
        }
    };

    // 毫秒类定时：仅当 tickListener != null 时执行
    public final Runnable tenthsRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns without rescheduling once the listener is cleared, which ends the fast loop
            // until setTickListener or start posts it again.
            if (!started || tickListener == null) return;
            Utils.refresh(calendar);
            // 毫秒类回调
            tickListener.onTick(calendar.get(Calendar.MILLISECOND));
            if (!started) return;
            // 下一次毫秒类调度
            handler.postDelayed(this, DEFAULT_TENTHS_INTERVAL);
        }
    };

    // 毫秒监听器初始为空，需通过 setTickListener 设置
    public ClockTicker(CalendarListener calendarListener,
                       TickListener tenthsListener) {
        this.calendarListener = calendarListener;
        this.tickListener = null;
    }

    /**
     * 设置/更新毫秒类监听器；已启动时按新监听器重新调度
     */
    public void setTickListener(TickListener listener) {
        this.tickListener = listener;
        if (!started) return;
        // Removing the pending post first keeps at most one fast loop queued, so repeated calls
        // don't stack 51 ms callbacks.
        handler.removeCallbacks(tenthsRunnable);
        if (listener != null) {
            handler.post(tenthsRunnable);
        }
    }

    // 开始主循环（秒级 + 毫秒类间隔）
    public void start() {
        // Stopping first clears any pending posts, so calling start twice does not run two loops
        // of either kind.
        stop();
        this.started = true;
        handler.post(secondsRunnable);
        if (tickListener != null) handler.post(tenthsRunnable);
    }

    // 停止主循环
    public void stop() {
        this.started = false;
        handler.removeCallbacks(secondsRunnable);
        handler.removeCallbacks(tenthsRunnable);
    }
}
