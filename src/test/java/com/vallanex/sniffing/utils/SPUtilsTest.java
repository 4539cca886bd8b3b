/*
 * Checks two edge cases of the app's SPUtils: a three-part version name such as 2.2.0 makes
 * getLocalVersionName return 0.0, and a stored update list of [] makes getUpdateInfo return null.
 */
package com.vallanex.sniffing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void threePartVersionAndEmptyUpdateListGiveNoValue() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the package's version name through Robolectric's package manager shadow.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.2.0";
        assertEquals(0.0, SPUtils.getLocalVersionName(app), 0);
        SPUtils.putData("update_data", "[]");
        assertNull(SPUtils.getUpdateInfo());
    }
}
