/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry serves.
 * It records the page and session events in memory (EVENTS), so a run can see what would be reported.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void onPageStart(String page) {
        EVENTS.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        EVENTS.add("pageEnd:" + page);
    }

    public static void onResume(Context context) {
        EVENTS.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        EVENTS.add("pause:" + context.getClass().getSimpleName());
    }
}
