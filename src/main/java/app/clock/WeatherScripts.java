/*
 * Holds the weather script path, a fixed file name under Constants.SCRIPT_DIR.
 */
package app.clock;

import common.Constants;

public class WeatherScripts {

    // 天气脚本文件路径
    public static String weatherScriptPath = Constants.SCRIPT_DIR + "/WeatherCraw.js";

}
