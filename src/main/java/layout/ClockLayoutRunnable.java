package layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.briroria.welverex.view.custom.ClockDigitalView;

/**
 * Places the digit container of a ClockDigitalView once it is laid out; {@code code} selects the
 * case: 0 = a tag-2024 skin with no date, weekday or weather line, whose digits are centred
 * vertically in the clock; 1 = any other skin, whose container keeps its place 10 dp from the top.
 */
public class ClockLayoutRunnable implements Runnable {
    public final ClockDigitalView clockView;
    public final int code;

    public ClockLayoutRunnable(ClockDigitalView clockView, int code) {
        this.clockView = clockView;
        this.code = code;
    }

    @Override
    public void run() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clockView.container.getLayoutParams();
        switch (code) {
            case 0:
                // Nothing is shown below the digits, so the free height is split above and below.
                params.topMargin = Math.max(0, (clockView.getHeight() - clockView.container.getHeight()) / 2);
                break;
            default:
                params.topMargin = SizeUtils.dp2px(10.0f);
                break;
        }
        clockView.container.setLayoutParams(params);
    }
}
