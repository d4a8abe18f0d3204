package clocklayout;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.briroria.welverex.view.custom.ClockDigitalViewSecond;

/**
 * Posted by ClockDigitalViewSecond.setAppSetting to move one of its parts down by the room the
 * info line needs; {@code code} selects the part and the case:
 * 0 left digits / 1 milliseconds with the temperature shown (20 dp), 2 right digits with no info
 * line (0 dp), 3 left digits / 4 milliseconds with only a date or weekday line (10 dp).
 * OffsetTask moves the remaining parts of each case.
 */
public class PositionTask implements Runnable {
    public final ClockDigitalViewSecond clockView;
    public final int code;

    public PositionTask(ClockDigitalViewSecond clockView, int code) {
        this.clockView = clockView;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                setTopMargin(clockView.leftLayout, 20);
                break;
            case 1:
                setTopMargin(clockView.millisecondDigit, 20);
                break;
            case 2:
                setTopMargin(clockView.rightLayout, 0);
                break;
            case 3:
                setTopMargin(clockView.leftLayout, 10);
                break;
            default:
                setTopMargin(clockView.millisecondDigit, 10);
                break;
        }
    }

    static void setTopMargin(View view, float dp) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = SizeUtils.dp2px(dp);
        view.setLayoutParams(params);
    }
}
