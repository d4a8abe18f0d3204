/*
 * Builds and caches the asset paths of the hourly chime clips: one list for the 12-hour set, one
 * for the 24-hour set, and a static MediaPlayer used to play them. Each list is filled only when
 * it is empty and is returned as the same shared instance afterwards.
 */
package app.clock2;

import android.media.MediaPlayer;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmSounds {

    public static List<String> hourlyFiles = new ArrayList<>();
    public static List<String> halfDayFiles = new ArrayList<>();
    public static MediaPlayer player;

    /**
     * The first call fills 24 paths: am/0 to am/12 (13 entries), then pm/1 to pm/11 (11 entries).
     */
    public static List<String> get12HourFiles() {
        if (CollectionUtils.isEmpty(halfDayFiles)) {
            for (int i = 0; i < 13; i++) {
                halfDayFiles.add("hourly_alarm/12hours/am/" + i + ".mp3");
            }
            for (int i = 1; i < 12; i++) {
                halfDayFiles.add("hourly_alarm/12hours/pm/" + i + ".mp3");
            }
        }
        return halfDayFiles;
    }

    /**
     * The first call fills 24 paths, 0.mp3 to 23.mp3, so index i holds file i.mp3.
     */
    public static List<String> get24HourFiles() {
        if (CollectionUtils.isEmpty(hourlyFiles)) {
            for (int i = 0; i < 24; i++) {
                hourlyFiles.add("hourly_alarm/24hours/" + i + ".mp3");
            }
        }
        return hourlyFiles;
    }
}
