/*
 * Holds one named analytics event, with an optional JSON payload and its creation time in whole
 * Unix seconds.
 */
package app.analytics;

import org.json.JSONObject;

public class AnalyticsEvent {
    public JSONObject data;
    public String name;
    public long timestamp;

    public AnalyticsEvent(String name, JSONObject data) {
        this.name = name;
        this.data = data;
        this.timestamp = System.currentTimeMillis() / 1000;
    }
}
