package app.clock2;

import android.content.Context;

public class AppContextHolder {
    /**
     * No initializers, so both fields stay null until assigned.
     */
    public static Context appContext;
    public static k7.d_2 client;
}
