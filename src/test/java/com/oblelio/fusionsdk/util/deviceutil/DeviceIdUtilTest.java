/*
 * Checks how DeviceIdUtil picks the device id: an id already stored in the "fs_local_device"
 * preferences wins, then an OAID read from the bound Lenovo ID service, then a random id that is
 * kept for later starts. startAndGetId runs init, lets 100 ms of real time pass, then reads the
 * id, and each kind of id has its own "fs3_<n>_" prefix. The last test checks that NotchUtil
 * reports no notch on the default device.
 */
package com.oblelio.fusionsdk.util.deviceutil;

import static com.oblelio.fusionsdk.FsTestSupport.idleRealTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import com.oblelio.fusionsdk.FsTestSupport;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.deviceutil.interfaces.LenovoIDInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdUtilTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = FsTestSupport.reset();
    }

    private String startAndGetId() throws Exception {
        DeviceIdUtil.getInstance().init(activity);
        // Gives init 100 ms of real time before the id is read.
        idleRealTime(100);
        return DeviceIdUtil.getInstance().getDeviceId(activity);
    }

    @Test
    public void storedIdIsReused() throws Exception {
        // Seeds the stored id and its type, with commit writing synchronously so init sees them.
        activity.getSharedPreferences("fs_local_device", Context.MODE_PRIVATE).edit()
                .putString("fs_local_device_id", "fs3_2_stored").putString("fs_local_device_type", "imei").commit();
        assertEquals("fs3_2_stored", startAndGetId());
        assertEquals("imei", DeviceIdUtil.getInstance().getDeviceIdType());
    }

    @Test
    public void oaidComesFromTheLenovoService() throws Exception {
        LenovoIDInterface.Stub service = new LenovoIDInterface.Stub() {
                    public String getDeviceId() { return "oaid-42"; }
                    public String getDeviceIdForPackage(String pkg) { return "oaid-" + pkg; }
                    public String getAlternateId() { return null; }
                    public String getAlternateIdForPackage(String pkg) { return null; }
                    public boolean isSupported() { return true; }
                    public android.os.IBinder asBinder() { return this; }
                };
        // Makes binding to the Lenovo device id service component return the stub above.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService"), service);
        // The id is the prefix plus the MD5 of getDeviceId's value, not of the per-package one.
        assertEquals("fs3_1_" + JyUtil.stringToMD5("oaid-42"), startAndGetId());
        // The Proxy forwards getDeviceIdForPackage to the stub with the package name unchanged.
        assertEquals("oaid-w1.game", new LenovoIDInterface.Proxy(service).getDeviceIdForPackage("w1.game"));
    }

    @Test
    public void withoutOaidARandomIdIsKeptForTheNextStart() throws Exception {
        String id = startAndGetId();
        // Random ids are the prefix plus 32 lowercase hex digits.
        assertTrue(id.matches("fs3_4_[0-9a-f]{32}"));
        // The same id must come back after FsTestSupport.reset.
        FsTestSupport.reset();
        assertEquals(id, startAndGetId());
    }

    @Test
    public void plainDeviceHasNoNotch() {
        NotchUtil.getInstance().init(activity);
        assertFalse(NotchUtil.getInstance().getIsNotch());
    }
}
