package listener;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.briroria.welverex.service.FloatClockService;

/**
 * Hands every touch on the floating clock to its gesture detector, which drags the window and
 * handles taps.
 */
public class DragTouchListener implements View.OnTouchListener {
    public final FloatClockService service;
    public final GestureDetector gestureDetector;

    public DragTouchListener(FloatClockService service, GestureDetector gestureDetector) {
        this.service = service;
        this.gestureDetector = gestureDetector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
