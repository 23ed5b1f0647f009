/*
 * Detects whether the screen has a notch by probing vendor-specific APIs through reflection or a
 * system feature flag. init runs the four probes and caches a positive result in mIsNotch, which
 * getIsNotch returns; before init, getIsNotch returns false. Each probe catches its own failures
 * and returns false when the class, method, feature or property it needs is absent, so devices
 * without these APIs report no notch. Each probe logs its result through JyLog.
 */
package com.oblelio.fusionsdk.util.deviceutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.oblelio.fusionsdk.util.JyLog;

import java.lang.reflect.Method;

public class NotchUtil {
    private static NotchUtil _instance = null;
    private Activity mActivity = null;
    /**
     * Starts false, and init only ever sets it to true, never back to false.
     */
    private boolean mIsNotch = false;

    /**
     * Flag value passed to isFeatureSupport by hasNotchAtVivo.
     */
    public final static int VIVO_NOTCH = 0x00000020;//is notch screen

    public final static int VIVO_FILLET = 0x00000008;


    public static NotchUtil getInstance() {
        if(_instance == null){
            _instance =  new NotchUtil();
        }
        return _instance;
    }

    public boolean getIsNotch()
    {
        return mIsNotch;
    }

    @SuppressLint("NewApi")
    public void init(Activity activity)
    {
        mActivity = activity;
        JyLog.d("-------------------- NotchUtil init Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);

        // The || stops at the first probe that returns true, so the later probes are not run in
        // that case.
        if(hasNotchAtVivo(activity) || hasNotchAtOPPO(activity) || hasNotchAtHuawei(activity) || hasNotchAtXiaomi(activity))
        {
            mIsNotch = true;
        }
        JyLog.d("-------------------- NotchUtil init mIsNotch = " + mIsNotch);
    }

    /**
     * is VIVO hasNotch
     * @param context
     * @return true hasNotch or false
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Loads the class through the context's class loader; if it is absent,
            // ClassNotFoundException is caught and the result stays false.
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(ftFeature, VIVO_NOTCH);
            return ret;
        } catch (ClassNotFoundException e) {
            Log.d("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.d("Notch", "hasNotchAtVivo Exception");
        } finally {
            JyLog.d("-------------------NotchUtil hasNotchAtVivo = " + ret);
            // Returning from finally makes ret the result on every path, and it is false unless
            // the invoke call succeeded.
            return ret;
        }
    }

    @SuppressLint("NewApi")
    public static boolean hasNotchAtOPPO(Context context)
    {
        boolean ret = false;
        try {
            // Returns true only if the package manager reports this vendor feature name; any
            // exception leaves the result false.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            JyLog.d("-------------------NotchUtil hasNotchAtOPPO = " + ret);
            return ret;
        }
    }

    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Uses the same reflection pattern as the Vivo probe: it loads the class, then invokes
            // its no-argument hasNotchInScreen and unboxes the result.
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.d("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.d("Notch", "hasNotchAtHuawei Exception");
        } finally {
            JyLog.d("-------------------NotchUtil hasNotchAtHuawei = " + ret);
            return ret;
        }
    }

    /**
     * Private because only init calls it; unlike the other probes, it catches Throwable.
     */
    private static boolean hasNotchAtXiaomi(Context context) {
        boolean ret = false;
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt",
                    String.class,int.class);
            // getInt returns the default 0 when the property is missing, and only a value of
            // exactly 1 counts as a notch.
            int code = (Integer) getInt.invoke(null, "ro.miui.notch", 0);
            if(code == 1) {
                ret = true;
            }
        } catch (Throwable e) {
            // not a MIUI device or property unavailable
        }
        finally {
            JyLog.d("-------------------NotchUtil hasNotchAtXiaomi = " + ret);
            return ret;
        }
    }




}
