package textclock;

import android.util.SparseArray;
import android.widget.TextView;

import java.util.List;

/**
 * Picks the hour word of the word clock. From minute 36 on the clock reads "... TO" the next
 * hour (and "O'CLOCK" from minute 58), so the next hour is lit.
 */
public class TextClockHelper {

    /**
     * Clears selected and adds the view of the hour to show, taken from hourViews keyed 1 to 12.
     */
    public static void selectTimeViews(int hour, int minute, List<TextView> selected, SparseArray<TextView> hourViews) {
        selected.clear();
        int shownHour = minute >= 36 ? hour + 1 : hour;
        shownHour = shownHour % 12;
        if (shownHour == 0) {
            shownHour = 12;
        }
        TextView view = hourViews.get(shownHour);
        if (view != null) {
            selected.add(view);
        }
    }
}
