/*
 * Collects device and SIM details into public static fields and logs them all at the end.
 * getDeviceInfo always refreshes the model and OS version. It then returns early once imei is
 * non-empty, so the remaining fields are gathered once and then kept. Each lookup has its own try
 * block, so a thrown exception leaves that field at its previous value while the others still run.
 */
package com.dj.tools.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取手机的相关参数
 *
 */
public class DJ_SimResolve {

    public static String serialNum = "";//提取手机SN
    public static String model = "";//提取手机型号
    public static String simsNum = "";// 提取SIM卡序列号
    public static String phoneNum = "";// 提取手机号
    public static String imei = "";//提出Imei号码
    public static String imsi = "";//提出Imsi号码
    public static String spType = "";//提出运营商
    public static String oaid = "";
    public static String androidId = "";
    public static String release_version = "";//Android版本
    public static String sdk_version = "";//Android SDK版本
    public static String macAddress = "";//提取手机MAC地址
    public static String mobile_id = "";//手机ID
    public static Context mContext;

    /**
     * Stays null if the service lookup fails; the later telMgr calls then throw, and each is
     * caught by its own block.
     */
    private static TelephonyManager telMgr;

    public static void getDeviceInfo(Context mContext) {
        DJ_Log.d("------->dj获取设备信息<--------");
        DJ_SimResolve.mContext = mContext;
        try {
            model = getPhoneModel(); //获取手机型号
        } catch (Exception e) {
            DJ_Log.e("getPhoneModel 获取异常:" + e.toString());
        }
        try {
            sdk_version = getVersionSDK(); //获取Android sdk版本
        } catch (Exception e) {
            DJ_Log.e("getVersionSDK 获取异常:" + e.toString());
        }
        try {
            release_version = getVersionRelease();            //获取Android版本
        } catch (Exception e) {
            DJ_Log.e("getVersionRelease 获取异常:" + e.toString());
        }
        // A non-empty imei marks collection as done, so repeated calls skip the telephony, network
        // and settings lookups below.
        if (!TextUtils.isEmpty(DJ_SimResolve.imei)) {
            return;
        }
        try {
            telMgr = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);

            simsNum = telMgr.getSimSerialNumber(); // 获取SIM卡的序列号
            imsi = telMgr.getSubscriberId();//获取SIM卡的IMSI号
        } catch (Exception e) {
            DJ_Log.w("simsNum 获取异常:" + e.toString());
        }

        try {
            // A null imsi throws here and is caught, leaving spType unchanged; a prefix outside
            // the four listed also leaves it unchanged, and two prefixes share one label.
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                spType = "中国移动";

            } else if (imsi.startsWith("46001")) {//中国联通
                spType = "中国联通";

            } else if (imsi.startsWith("46003")) {
                spType = "中国电信";
            }
        } catch (Exception e) {
            DJ_Log.e("imsi 获取异常:" + e.toString());
        }
        try {
            imei = telMgr.getDeviceId(); // 获得国际移动设备身份码-唯一标识
        } catch (Exception e) {
            DJ_Log.e("imei 获取异常:" + e.toString());
            e.printStackTrace();
        } finally {
            // Normalises null to the empty string, so after a failure the early return stays off
            // and the next call tries again.
            if (imei == null || "".equals(imei)) {
                imei = "";
            }
        }
        try {
            phoneNum = telMgr.getLine1Number(); // 获取手机号
            if (phoneNum != null && phoneNum.contains("+")) {
                // Drops the first three characters whenever a plus sign appears, e.g.
                // "+8612345678901" becomes "12345678901".
                phoneNum = phoneNum.substring(3, phoneNum.length());
            }
        } catch (Exception e) {
            DJ_Log.e("手机号 获取异常:" + e.toString());
            e.printStackTrace();
        }
        try {
            WifiManager wifiManager = ((WifiManager) mContext.getSystemService(Context.WIFI_SERVICE));
            WifiInfo conInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();

            if (conInfo != null) {
                macAddress = conInfo.getMacAddress();//获取手机mac地址
            }
            // Strips colon and dash separators, e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
            if (!TextUtils.isEmpty(macAddress)) {
                macAddress = macAddress.replaceAll(":", "");
                macAddress = macAddress.replaceAll("-", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A null or empty address becomes the marker "no_macAddress", so this field is never
            // empty after this block.
            if (macAddress == null || "".equals(macAddress)) {
                macAddress = "no_macAddress";
            }
        }
        try {
            androidId = Settings.Secure.getString(
                    mContext.getContentResolver(), Settings.Secure.ANDROID_ID); //获取AndroidId
            DJ_Log.w("--------------------------------------------------------------------------------------AndroidId:" + androidId);
        } catch (Exception e) {
            DJ_Log.e("getAndroidId获取异常:" + e.toString());
        }
        try {
            // Build.getSerial exists only from API 26; older releases read the static Build.SERIAL
            // field, and a thrown exception leaves serialNum unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serialNum = Build.getSerial();//获取SN
            } else {
                serialNum = android.os.Build.SERIAL;
            }
        } catch (Exception e) {
            DJ_Log.e("Serial Number, SN获取异常:" + e.toString());
        }
        showLog();
    }

    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获取Android sdk版本号
     */
    public static String getVersionSDK() {
        return Build.VERSION.SDK;
    }

    /**
     * 获取 系统的版本号
     */
    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Matches only eleven-digit strings whose first three digits fit one of the listed groups;
     * e.g. "13912345678" matches, but "15412345678" does not, because 15 may not be followed by 4.
     * A null argument throws from matcher.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(14[5-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * Writes every field in one debug line separated by '#'; oaid is logged but never assigned in
     * this class.
     */
    public static void showLog() {
        DJ_Log.d("model:" + model + "#simsNum:" + simsNum + "#phoneNum:" + phoneNum + "#imei:" + imei + "#imsi:" + imsi + "#macAddress:" + macAddress + "#spType:" + spType + "#sdk_version:" + sdk_version + "#release_version:" + release_version + "#androidId:" + androidId + "#serialNum:" + serialNum + "#oaid:" + oaid);
    }

    /**
     * 返回模拟器标识文字
     */
    public static String getSimulator() {
        return "模拟器";
    }
}
