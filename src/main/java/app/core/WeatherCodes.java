/*
 * Provides a static table, filled once when the class loads, from weather description text to a
 * code string. Most values are numeric strings, but several wind, calm, storm and tornado
 * descriptions map to text values, and many descriptions share one value. A lookup must match the
 * whole key exactly. Any text not in the table, such as a description with extra spaces, gets null
 * from get, so callers need their own default.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class WeatherCodes {

    /**
     * 天气描述与天气代码的对应表
     */
    public static final Map<String, String> weatherCodeMap = new HashMap<>(200);

    static {
        weatherCodeMap.put("晴", "100");
        weatherCodeMap.put("少云", "102");
        weatherCodeMap.put("晴间多云", "103");
        weatherCodeMap.put("多云", "101");
        weatherCodeMap.put("阴", "104");
        weatherCodeMap.put("有风", "有风");
        weatherCodeMap.put("平静", "平静");
        // 微风, 和风 and 清风 share the value "有风" with the 有风 key itself.
        weatherCodeMap.put("微风", "有风");
        weatherCodeMap.put("和风", "有风");
        weatherCodeMap.put("清风", "有风");
        // The slash in this key becomes an underscore in its value, "强风_劲风", which 疾风, 大风 and 烈风
        // share.
        weatherCodeMap.put("强风/劲风", "强风_劲风");
        weatherCodeMap.put("疾风", "强风_劲风");
        weatherCodeMap.put("大风", "强风_劲风");
        weatherCodeMap.put("烈风", "强风_劲风");
        weatherCodeMap.put("风暴", "风暴");
        weatherCodeMap.put("狂爆风", "风暴");
        weatherCodeMap.put("飓风", "热带风暴");
        weatherCodeMap.put("热带风暴", "热带风暴");
        weatherCodeMap.put("霾", "502");
        weatherCodeMap.put("中度霾", "511");
        weatherCodeMap.put("重度霾", "512");
        weatherCodeMap.put("严重霾", "513");
        weatherCodeMap.put("阵雨", "300");
        weatherCodeMap.put("雷阵雨", "302");
        weatherCodeMap.put("雷阵雨并伴有冰雹", "304");
        weatherCodeMap.put("小雨", "305");
        weatherCodeMap.put("中雨", "306");
        weatherCodeMap.put("大雨", "307");
        weatherCodeMap.put("暴雨", "310");
        weatherCodeMap.put("大暴雨", "311");
        weatherCodeMap.put("特大暴雨", "312");
        weatherCodeMap.put("强阵雨", "301");
        weatherCodeMap.put("强雷阵雨", "303");
        weatherCodeMap.put("极端降雨", "308");
        // This slashed key maps to a numeric string, unlike the slashed wind key above.
        weatherCodeMap.put("毛毛雨/细雨", "309");
        weatherCodeMap.put("雨", "399");
        weatherCodeMap.put("小雨-中雨", "314");
        weatherCodeMap.put("中雨-大雨", "315");
        weatherCodeMap.put("大雨-暴雨", "316");
        weatherCodeMap.put("暴雨-大暴雨", "317");
        weatherCodeMap.put("大暴雨-特大暴雨", "318");
        weatherCodeMap.put("雨雪天气", "405");
        weatherCodeMap.put("雨夹雪", "404");
        weatherCodeMap.put("阵雨夹雪", "406");
        weatherCodeMap.put("冻雨", "313");
        weatherCodeMap.put("雪", "499");

        weatherCodeMap.put("阵雪", "407");
        weatherCodeMap.put("小雪", "400");
        weatherCodeMap.put("中雪", "401");
        weatherCodeMap.put("大雪", "402");
        weatherCodeMap.put("暴雪", "403");
        weatherCodeMap.put("小雪-中雪", "408");
        weatherCodeMap.put("中雪-大雪", "409");
        weatherCodeMap.put("大雪-暴雪", "410");
        weatherCodeMap.put("浮尘", "504");
        weatherCodeMap.put("扬沙", "503");
        weatherCodeMap.put("沙尘暴", "507");
        weatherCodeMap.put("强沙尘暴", "508");
        weatherCodeMap.put("龙卷风", "龙卷风");
        weatherCodeMap.put("雾", "501");
        weatherCodeMap.put("浓雾", "509");
        weatherCodeMap.put("强浓雾", "510");
        weatherCodeMap.put("轻雾", "500");
        weatherCodeMap.put("大雾", "514");
        weatherCodeMap.put("特强浓雾", "515");
        weatherCodeMap.put("热", "900");
        weatherCodeMap.put("冷", "901");
        weatherCodeMap.put("未知", "999");
    }
}
