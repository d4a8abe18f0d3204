package clocklayout;

import com.briroria.welverex.view.custom.ClockDigitalViewSecond;

/**
 * The counterpart of PositionTask for the other parts of each case; {@code code}:
 * 0 right digits with the temperature shown (20 dp), 1 left digits / 2 milliseconds with no info
 * line (0 dp), 3 right digits with only a date or weekday line (10 dp).
 */
public class OffsetTask implements Runnable {
    public final ClockDigitalViewSecond clockView;
    public final int code;

    public OffsetTask(ClockDigitalViewSecond clockView, int code) {
        this.clockView = clockView;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                PositionTask.setTopMargin(clockView.rightLayout, 20);
                break;
            case 1:
                PositionTask.setTopMargin(clockView.leftLayout, 0);
                break;
            case 2:
                PositionTask.setTopMargin(clockView.millisecondDigit, 0);
                break;
            default:
                PositionTask.setTopMargin(clockView.rightLayout, 10);
                break;
        }
    }
}
