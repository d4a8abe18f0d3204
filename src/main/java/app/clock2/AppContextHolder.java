/*
 * Static slots sharing the application Context and a Tencent client across the app.
 */
package app.clock2;

import android.content.Context;

import com.tencent.tauth.Tencent;

public class AppContextHolder {
    public static Context appContext;
    public static Tencent client;
}
