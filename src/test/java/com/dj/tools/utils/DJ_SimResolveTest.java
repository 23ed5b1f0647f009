/*
 * Robolectric tests of DJ_SimResolve's static device-info fields and its mobile-number check. The
 * phone-state permission and the telephony values are set on Robolectric shadows before
 * getDeviceInfo reads them.
 */
package com.dj.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DJ_SimResolveTest {

    @Test
    public void deviceInfoIsGathered() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted first so that getDeviceInfo can read the telephony values set below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        shadowOf(tm).setSubscriberId("460011234567890");
        shadowOf(tm).setLine1Number("+8613800000000");
        // Cleared so the assertion proves getDeviceInfo read the imei, rather than a value left by
        // an earlier test.
        DJ_SimResolve.imei = "";
        DJ_SimResolve.getDeviceInfo(app);
        assertEquals(Build.MODEL, DJ_SimResolve.model);
        assertEquals("35", DJ_SimResolve.sdk_version);
        assertEquals("860000000000001", DJ_SimResolve.imei);
        assertEquals("中国联通", DJ_SimResolve.spType);
        // The "+86" prefix is stripped from the line number, leaving the 11 digits "13800000000".
        assertEquals("13800000000", DJ_SimResolve.phoneNum);
        // The MAC address is stored without colon separators.
        assertEquals(-1, DJ_SimResolve.macAddress.indexOf(':'));
    }

    @Test
    public void mobileNumbersOfEveryRange() {
        // Accepted: 11-digit numbers with the prefixes 13, 17, 18 and 19.
        for (String valid : new String[]{"13800000000", "17712345678", "18212345678", "19912345678"}) {
            assertTrue(valid, DJ_SimResolve.isMobileNO(valid));
        }
        // Rejected: the prefix 12, a 10-digit number, and the prefix 154.
        for (String invalid : new String[]{"12012345678", "1381234567", "15412345678"}) {
            assertFalse(invalid, DJ_SimResolve.isMobileNO(invalid));
        }
    }
}
