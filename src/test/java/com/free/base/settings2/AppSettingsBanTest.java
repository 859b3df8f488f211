package com.free.base.settings2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.free.base.bean.MsgBean;
import com.free.base.helper.util.FileNames;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The ban a lock message from sign-in starts (kept on external storage), its length and its end. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsBanTest {

    @Before
    public void noBanYet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(StoragePaths.rootPath, FileNames.resolve("user.status")).delete();
        AppSettings.deleteMsgFile();
    }

    private static MsgBean message(String type) {
        MsgBean msg = new MsgBean();
        msg.setType(type);
        return msg;
    }

    @Test
    public void aLockMessageBansForTheServersTimeThenTheBanAndMessageAreGone() {
        AppSettings.setForbiddenTime(60_000L);
        AppSettings.setMsgBean(message("lock"));
        assertTrue(AppSettings.isMsgLocked());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        assertTrue(AppSettings.isMsgLocked());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertFalse(AppSettings.isMsgLocked());
        assertNull(AppSettings.getMsgBean());
    }

    @Test
    public void withoutTheServersTimeALockLastsADayAndAnAlertBansNoOne() {
        AppSettings.setMsgBean(message("alert"));
        assertFalse(AppSettings.checkForbiddenStatus());

        AppSettings.setMsgBean(message("lock"));
        ShadowSystemClock.advanceBy(Duration.ofHours(23));
        assertTrue(AppSettings.isMsgLocked());
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        assertFalse(AppSettings.isMsgLocked());
    }
}
