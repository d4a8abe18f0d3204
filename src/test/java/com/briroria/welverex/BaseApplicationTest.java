/*
 * Checks that Robolectric starts the application class named in the manifest, that its static
 * instance field points to that object, and that startup leaves APP_START set to true in the
 * default preferences.
 */
package com.briroria.welverex;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.welverex.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void manifestApplicationStartsAndStoresAppStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.instance);
        assertTrue(SPUtils.getInstance().getBoolean("APP_START"));
    }
}
