package app.runtime;

import com.briroria.welverex.base.BaseApplication;

/**
 * Runs one server-time sync for the application; kind is the dispatch code its callers pass.
 */
public final class NtpSyncTask implements Runnable {
    public final BaseApplication application;
    public final int kind;

    public NtpSyncTask(BaseApplication application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public void run() {
        application.syncTimeFromNtp();
    }
}
