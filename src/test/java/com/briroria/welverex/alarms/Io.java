package com.briroria.welverex.alarms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.model.dao.AppDataBase;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's Rx io work on one worker thread (Room refuses the main thread), so a test can wait
 * for it: settle() drains the worker and the main looper in turn until both are idle.
 */
final class Io {
    static ExecutorService worker;

    private Io() {
    }

    static void start() {
        worker = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(worker));
    }

    static void stop() {
        RxJavaPlugins.reset();
        call(() -> {
            SPUtils.getInstance("com.briroria.welverex").remove("isAlarmInit");
            AppDataBase.getInstance().close();
            AppDataBase.instance = null;
            return null;
        });
        worker.shutdownNow();
    }

    static <T> T call(Callable<T> work) {
        try {
            return worker.submit(work).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void settle() {
        for (int i = 0; i < 6; i++) {
            call(() -> null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static List<Alarm> alarms() {
        return call(() -> AppDataBase.getInstance().getAlarmDao().getAll().blockingGet());
    }
}
