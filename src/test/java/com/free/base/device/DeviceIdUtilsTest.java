/*
 * Checks DeviceIdUtils.getDeviceId. The id it derives from ANDROID_ID is always 32 uppercase hex
 * digits, and once saved it stays fixed even after ANDROID_ID changes. The id is kept in two
 * places: a hidden file named after the package on the storage path, and a prefs entry keyed by
 * the package name. forgetSavedId clears both, so the next call must derive a fresh id. The second
 * test removes only the file, which shows the prefs copy alone is enough.
 */
package com.free.base.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.free.base.helper.util.AppUtils;
import com.free.base.helper.util.PrefsHelper;
import com.free.base.helper.util.StorageUtils;
import com.free.base.helper.util.Utils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceIdUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Utils is handed the application before AppUtils, StorageUtils or PrefsHelper are called
        // below.
        Utils.init(app);
    }

    private void forgetSavedId() {
        new File(StorageUtils.getSdCardPath(), "." + AppUtils.getPackageName()).delete();
        PrefsHelper.getInstance().remove(AppUtils.getPackageName() + ".uuid");
    }

    @Test
    public void everyGeneratedIdIs32HexDigits() {
        // Hashes of 200 devices: a byte below 0x10 must still give two hex digits.
        for (int i = 0; i < 200; i++) {
            // Both saved copies are cleared on every pass, so each pass hashes a new input instead
            // of reading back the last id.
            forgetSavedId();
            // Each pass sets a different ANDROID_ID, giving 200 distinct inputs to the hash.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-" + i);
            String id = DeviceIdUtils.getDeviceId();
            assertTrue(id, id.matches("[0-9A-F]{32}"));
        }
    }

    @Test
    public void aSavedIdIsKeptAndFoundInPrefsWithoutTheFile() {
        forgetSavedId();
        String first = DeviceIdUtils.getDeviceId();
        // Changing ANDROID_ID after the first id is saved must not change the result, because the
        // saved copy is used.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        assertEquals(first, DeviceIdUtils.getDeviceId());

        // Only the file is deleted here and the prefs entry stays, so the same id must still come
        // back.
        new File(StorageUtils.getSdCardPath(), "." + AppUtils.getPackageName()).delete();
        assertEquals(first, DeviceIdUtils.getDeviceId());
    }
}
