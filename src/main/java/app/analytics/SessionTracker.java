/*
 * Detects app foreground sessions from activity lifecycle callbacks and reports START_APP and
 * ACTIVATE_APP events. startedCount tracks visible activities to spot entering and leaving the
 * foreground. pendingConfigChanges keeps configuration-change restarts from counting as leaving.
 * Session start and end times are kept in shared preferences, so the gap between sessions survives
 * a process restart.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Random;

import reporting.LogReporter;
import app.util.RequiredPermissions;

public class SessionTracker implements Application.ActivityLifecycleCallbacks {
    public final AppState appState;
    /**
     * Drops by one for each stop caused by a configuration change, and the next start pays it back
     * instead of raising startedCount.
     */
    public int pendingConfigChanges = 0;
    public int startedCount = 0;

    public SessionTracker(AppState adSdkContext) {
        this.appState = adSdkContext;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        // A count of zero means the app is entering the foreground, and only this case can begin a
        // session.
        if (this.startedCount <= 0) {
            AppState adSdkContext = this.appState;
            Context context = adSdkContext.context;
            boolean permissionsGranted = true;
            // Stops at the first permission that returns -1 (PERMISSION_DENIED), and then no event
            // is sent for this start.
            for (String permission : RequiredPermissions.permissions) {
                if (context.checkCallingOrSelfPermission(permission) == -1) {
                    // The hint message is built but never shown
                    if (context.getApplicationInfo().targetSdkVersion >= 23) {
                        String.format("\u5982\u679c\u60a8\u7684App\u9002\u914d\u5230\u4e86Android6.0\u4ee5\u4e0a\uff08targetSDKVersion>=23\uff09\uff0c\u90a3\u4e48\u8bf7\u5728\u7533\u8bf7\u5230\u4e86[%s]\u52a8\u6001\u6743\u9650\u4e4b\u540e\uff0c\u518d\u8c03\u7528SDK\u7684logAction\u63a5\u53e3\u4e0a\u62a5\u884c\u4e3a\uff01",
                                permission);
                    } else {
                        String.format("\u7f3a\u5c11\u6743\u9650\u58f0\u660e-[%s is required in AndroidManifest.xml]", permission);
                    }
                    permissionsGranted = false;
                    break;
                }
            }
            if (permissionsGranted) {
                long jCurrentTimeMillis = System.currentTimeMillis();
                long sessionEnd = adSdkContext.context.getApplicationContext().getSharedPreferences("com.qq.gdt.action.SessionTimePref", 0).getLong("SessionEndTime", 0L);
                long sessionStart = adSdkContext.context.getApplicationContext().getSharedPreferences("com.qq.gdt.action.SessionTimePref", 0).getLong("SessionStartTime", 0L);
                long activateInterval = adSdkContext.context.getApplicationContext().getSharedPreferences("com.qq.gdt.action.SessionTimePref", 0).getLong("ActivateIntervalTime", 2592000000L);
                long sessionInterval = adSdkContext.context.getApplicationContext().getSharedPreferences("com.qq.gdt.action.SessionTimePref", 0).getLong("SessionIntervalTime", 30000L);
                // A new session needs at least SessionIntervalTime ms (default 30000) since the
                // last stop. ACTIVATE_APP also needs ActivateIntervalTime ms (default 2592000000,
                // 30 days) since the last start. On first launch both stored times are 0, so both
                // events are sent.
                boolean z = jCurrentTimeMillis - sessionEnd >= sessionInterval;
                if (z && jCurrentTimeMillis - sessionStart >= activateInterval) {
                    LogReporter.report(new AnalyticsEvent("ACTIVATE_APP", null));
                }
                if (z) {
                    LogReporter.report(new AnalyticsEvent("START_APP", null));
                    SharedPreferences.Editor editorEdit = adSdkContext.context.getApplicationContext().getSharedPreferences("com.qq.gdt.action.SessionTimePref", 0).edit();
                    editorEdit.putLong("SessionStartTime", jCurrentTimeMillis);
                    editorEdit.apply();
                }
            }
        }
        // A start that follows a configuration-change stop cancels that stop instead of counting
        // as another started activity. This keeps startedCount balanced across activity
        // recreation.
        if (this.pendingConfigChanges < 0) {
            this.pendingConfigChanges++;
        } else {
            this.startedCount++;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        // Stops during a configuration change don't count as leaving. They are held in
        // pendingConfigChanges for the restart that follows.
        if (activity.isChangingConfigurations()) {
            this.pendingConfigChanges--;
            return;
        }
        int i = this.startedCount - 1;
        this.startedCount = i;
        // When the last started activity stops, the end time is saved, and the next start compares
        // against it to decide whether a new session began.
        if (i <= 0) {
            Context context = this.appState.context;
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor editorEdit = context.getApplicationContext().getSharedPreferences("com.qq.gdt.action.SessionTimePref", 0).edit();
            editorEdit.putLong("SessionEndTime", currentTimeMillis);
            editorEdit.apply();
        }
    }
}
