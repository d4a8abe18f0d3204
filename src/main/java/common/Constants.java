package common;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * App-wide constants: private storage directories (under the app's files dir, each ending in a
 * separator unless noted), request codes and the date order table.
 */
public class Constants {
    private static final String FILES_DIR = Utils.getApp().getFilesDir().getAbsolutePath() + File.separator;

    // Custom skin backgrounds, saved as <id>.webp
    public static final String CUSTOM_BG_DIR = FILES_DIR + "CustomBg" + File.separator;
    public static final String customBgDir = CUSTOM_BG_DIR;

    // White-noise audio and looping video downloads
    public static final String MUSIC_DIR = FILES_DIR + "music" + File.separator;
    public static final String musicDir = MUSIC_DIR;
    public static final String VIDEO_DIR = FILES_DIR + "video" + File.separator;
    public static final String videoDir = VIDEO_DIR;

    // Weather scripts (no trailing separator)
    public static final String SCRIPT_DIR = FILES_DIR + "script";

    // Recorded user actions
    public static final String USER_ACTION_DIR = FILES_DIR + "user_action" + File.separator;
    public static final String USER_ACTION_FILE = USER_ACTION_DIR + "user_action.json";

    // Request code of the album picker
    public static final int ALBUM = 1001;

    // Upper-case language codes whose dates read year first
    public static final List<String> YEAR_FIRST_LANGUAGES = Collections.unmodifiableList(
            Arrays.asList("ZH", "JA", "KO", "HU", "LT", "MN"));
}
