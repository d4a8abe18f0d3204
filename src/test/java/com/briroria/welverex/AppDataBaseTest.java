/*
 * Checks that alarms and countdown scenes survive save, update, read and delete through the Room
 * DAOs of AppDataBase, running them off the main thread. After each test the database is closed
 * and its static instance cleared, so the next getInstance builds a fresh one.
 */
package com.briroria.welverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briroria.welverex.entity.Alarm;
import com.briroria.welverex.entity.CountdownScene;
import com.briroria.welverex.model.dao.AppDataBase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {

    @After
    public void close() {
        AppDataBase.getInstance().close();
        // Clearing the instance keeps a closed database from being handed to a later test.
        AppDataBase.instance = null;
    }

    /**
     * get() waits for the worker and rethrows its assertion failures wrapped in
     * ExecutionException, so they still fail the test.
     */
    @Test
    public void alarmAndSceneRoundTripThroughTheDaos() throws Exception {
        // The app reaches the database off the main thread, as Room requires.
        Executors.newSingleThreadExecutor().submit(this::roundTrip).get();
    }

    /**
     * Returns Void so that submit takes it as a Callable, whose exceptions get() can rethrow.
     */
    private Void roundTrip() {
        AppDataBase db = AppDataBase.getInstance();
        Alarm alarm = Alarm.builder().hour(7).minute(30).repeat(0b0011111).tag("work").ringTong("a1").isEnable(true).build();
        db.getAlarmDao().save(alarm);
        // A positive id shows that save wrote the generated key back into the object.
        assertTrue(alarm.getId() > 0);
        alarm.setMinute(45);
        db.getAlarmDao().update(alarm);
        List<Alarm> alarms = db.getAlarmDao().getAll().blockingGet();
        assertEquals(1, alarms.size());
        assertEquals(45, alarms.get(0).getMinute());
        // The repeat mask 0b0011111 is 31 and must come back unchanged.
        assertEquals(0b0011111, alarms.get(0).getRepeat());
        assertEquals("work", alarms.get(0).getTag());
        db.getAlarmDao().delete(alarms.get(0));
        assertEquals(0, db.getAlarmDao().getAll().blockingGet().size());

        CountdownScene scene = CountdownScene.builder().id(3).sceneName("Tea").sceneIcon("file:///android_asset/countdown_scene/3.png")
                .whiteNoise("rain").ringTongName("a2").countdownSecond(180L).build();
        db.getCountdownSceneDao().insert(Collections.singletonList(scene));
        List<CountdownScene> scenes = db.getCountdownSceneDao().getAll().blockingGet();
        assertEquals(1, scenes.size());
        // Comparing whole objects relies on CountdownScene equality covering every field set
        // above, including the fixed id 3.
        assertEquals(scene, scenes.get(0));
        db.getCountdownSceneDao().deleteAll();
        assertEquals(0, db.getCountdownSceneDao().getAll().blockingGet().size());
        return null;
    }
}
