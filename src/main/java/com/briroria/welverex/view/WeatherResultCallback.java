/*
 * Receives the string result of JavaScript run in ClockActivity's weather WebView, parses it into
 * a Weather object and reports success or failure to the activity. The result is used only if
 * weather loading is still active, the WebView is still current, the request id still matches and
 * the page URL has not changed; otherwise it is dropped. On a parse failure, the first attempt
 * asks the activity to read again with retry turned off, and the second attempt reports
 * parse_invalid.
 */
package com.briroria.welverex.view;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.briroria.welverex.entity.Weather;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.StringReader;
import java.util.Map;

import app.core.JsonUtils;
import app.core.WeatherCodes;

public final class WeatherResultCallback implements ValueCallback {

    public final ClockActivity activity;
    public final WebView webView;
    /**
     * Request id when the read started; a newer id in the activity marks this result as stale.
     */
    public final int sequence;
    /**
     * URL the script ran against, compared with the view's current URL to drop results from a page
     * that has since navigated away.
     */
    public final String url;
    /**
     * True for the first read and false for the single retry, which caps reads at two per page.
     */
    public final boolean retryOnFailure;

    @Override
    public final void onReceiveValue(Object value) {
        final ClockActivity myHomeFragment = activity;
        final WebView webView = this.webView;
        final int sequence = this.sequence;
        final String url = this.url;
        final boolean retryOnFailure = this.retryOnFailure;
        final String s = (String) value;
        // All three checks must pass; otherwise the result is ignored, so a stale read cannot
        // overwrite newer weather.
        if (myHomeFragment.weatherActive && myHomeFragment.isCurrentWebView(webView) && sequence == myHomeFragment.weatherRequestId) {
            if (url != null && url.equals(webView.getUrl())) {
                // web view current url is right
                Weather weather = null;
                // Null, empty or blank results skip parsing and count as a failure.
                if (s != null && !s.trim().isEmpty()) {
                    // Gson parse errors are RuntimeExceptions, so the catch below turns malformed
                    // input into a null weather.
                    try {
                        JsonElement raw = JsonParser.parseReader(new StringReader(s));
                        // evaluateJavascript returns values JSON-encoded, so a script that returns
                        // a JSON string arrives as a quoted string and needs this second parse.
                        if (raw instanceof JsonPrimitive && raw.getAsJsonPrimitive().isString()) {
                            // the result is a string that wraps the json, parse it again
                            raw = JsonParser.parseReader(new StringReader(raw.getAsString()));
                        }
                        if (raw instanceof JsonObject) {
                            final JsonObject json = raw.getAsJsonObject();
                            final String rawWeather = JsonUtils.getString(json, "realTimeWeather");
                            final String rawTemp = JsonUtils.getString(json, "realTimeTemp");
                            // Both keys must be present; if either is missing, weather stays null.
                            if (rawWeather != null && rawTemp != null) {
                                // temperature must be a number, may contain a sign and a unit string
                                final String tempRegx = "[+-]?\\d+(?:\\.\\d+)?(?:\\s*[°℃]?C?)?";
                                if (rawTemp.matches(tempRegx)) {
                                    final Map<String, String> codes = WeatherCodes.weatherCodeMap;
                                    final String iconName = codes.containsKey(rawWeather) ? codes.get(rawWeather) : "999";
                                    weather = Weather.builder()
                                            .text(rawWeather)
                                            .icon(String.format("file:///android_asset/weather_icons/%s.png", iconName))
                                            .temperature(rawTemp)
                                            .isSnow(!rawWeather.isEmpty() && rawWeather.contains("雪"))
                                            .build();
                                }
                            }
                        }
                    } catch (RuntimeException e) {
                        // ignore invalid json
                    }
                }
                if (weather == null) {
                    webView.getUrl();
                }
                if (weather == null && retryOnFailure) {
                    // parse failed, try once more
                    myHomeFragment.readWeather(webView, sequence, false);
                } else if (weather == null) {
                    // parse failed after retry
                    myHomeFragment.onWeatherFailed("parse_invalid");
                } else {
                    myHomeFragment.onWeatherLoaded(weather);
                }
            } else {
                // A URL mismatch drops the result with no retry and no failure report.
                webView.getUrl();
            }
        }
    }

    public WeatherResultCallback(ClockActivity activity, WebView webView, int sequence, String url, boolean retryOnFailure) {
        this.activity = activity;
        this.webView = webView;
        this.sequence = sequence;
        this.url = url;
        this.retryOnFailure = retryOnFailure;
    }
}
