/*
 * Provides a persistent device id of the form "fs3_<mark>_<md5 of raw id>", kept in the
 * SharedPreferences file fs_local_device together with its type. init reuses a stored id when
 * there is one; otherwise it requests an OAID from OAIDHelper, and the callback hashes and saves
 * that OAID unless an id has already been set. getDeviceId returns the cached id and falls back to
 * getLocalDeviceId, which builds an id from a random UUID. The OAID path and this fallback
 * compete, and whichever fills mDeviceId first is kept.
 */
package com.oblelio.fusionsdk.util.deviceutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.deviceutil.helper.AppIdsUpdater;
import com.oblelio.fusionsdk.util.deviceutil.helper.OAIDHelper;

import java.util.UUID;

public class DeviceIdUtil {

    /**
     * These type strings are saved next to the id, and getRealId maps them to marks 1 to 4.
     */
    public static String DEVICE_ID_TYPE_ANDROID_ID = "android_id";
    public static String DEVICE_ID_TYPE_IMEI = "imei";
    public static String DEVICE_ID_TYPE_OAID = "oaid";
    public static String DEVICE_ID_TYPE_RANDOM_UUID = "random_uuid";

    private static DeviceIdUtil _instance = null;
    /**
     * Context used for preference access; set by init, or by the first getDeviceId call if init
     * has not run.
     */
    private Context mActivity = null;
    private OAIDHelper mOaidHelper = null;
    /**
     * An empty value means no id has been resolved yet; both the OAID callback and getDeviceId
     * test for this.
     */
    private String mDeviceId = "";
    private String mDeviceIdType = "";

    private String sharedIdTagName = "fs_local_device_id";
    private String sharedTypeTagName = "fs_local_device_type";
    private String sharedFileName = "fs_local_device";

    public static DeviceIdUtil getInstance() {
        if(_instance == null){
            _instance =  new DeviceIdUtil();
        }
        return _instance;
    }

    public void init(final Activity activity)
    {
        mActivity = activity;

        // A stored id skips the OAID lookup entirely, and its saved type is restored along with
        // it.
        String tmpDeviceId = getSharedSaveDeviceId(activity);
        if (!TextUtils.isEmpty(tmpDeviceId)) {
            mDeviceId = tmpDeviceId;
            mDeviceIdType = getSharedSaveDeviceType(activity);

        }else{
            try {
                mOaidHelper = new OAIDHelper(new AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(final String id) {
                        // Posts the result to the UI thread, so the check and the write of
                        // mDeviceId happen there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JyLog.i("----------------DeviceIdUtil.OnIdsAvalid id = " + id);

                                if (TextUtils.isEmpty(id))
                                {
                                    JyLog.i("----------------DeviceIdUtil.OnIdsAvalid id is empty ");
                                }
                                else
                                {
                                    // Keeps an id that was set in the meantime, for example by the
                                    // getDeviceId fallback, rather than replacing it with the
                                    // OAID.
                                    if (TextUtils.isEmpty(mDeviceId))
                                    {
                                        mDeviceIdType = DEVICE_ID_TYPE_OAID;
                                        mDeviceId = getRealId(activity, id, mDeviceIdType);
                                        setSharedSaveDeviceIdAndType(activity, mDeviceId, mDeviceIdType);
                                    }
                                }
                            }
                        });
                    }
                });

                mOaidHelper.getOAid(activity);
            }
            catch (Exception e)
            {
                // If the OAID request throws, mDeviceId stays empty, and getDeviceId later fills
                // it through getLocalDeviceId.
                e.printStackTrace();
                JyLog.i("----------------DeviceIdUtil.OnIdsAvalid error ");
            }

        }
    }

    /**
     * Builds the final id from the raw id and its type, for example type "oaid" with raw id "abc"
     * gives "fs3_1_" followed by the MD5 of "abc". An unrecognised type gets mark 0.
     */
    private String getRealId(Context activity, String id, String deviceIdType){
        String realId = "fs3_";
        int typeMark = 0;
        if(deviceIdType.equalsIgnoreCase(DEVICE_ID_TYPE_OAID)){
            typeMark = 1;
        }
        else if(deviceIdType.equalsIgnoreCase(DEVICE_ID_TYPE_IMEI)){
            typeMark = 2;
        }
        else if(deviceIdType.equalsIgnoreCase(DEVICE_ID_TYPE_ANDROID_ID)){
            typeMark = 3;
        }
        else if(deviceIdType.equalsIgnoreCase(DEVICE_ID_TYPE_RANDOM_UUID)){
            typeMark = 4;
        }
        realId += typeMark + "_" + JyUtil.stringToMD5(id);
        return realId;
    }


    /**
     * Returns the cached id; if it is still empty, generates one with getLocalDeviceId and caches
     * it, so later calls reuse it.
     */
    public String getDeviceId(Context activity) {
        if(mActivity == null){
            mActivity = activity;
        }
        if(TextUtils.isEmpty(mDeviceId))
        {
            mDeviceId =  getLocalDeviceId(mActivity);
        }
        JyLog.i("----------------DeviceIdUtil.getDeviceId mDeviceId = " + mDeviceId);
        return mDeviceId;
    }

    /**
     * Empty until init restores a saved type, the OAID callback runs, or getLocalDeviceId sets
     * random_uuid.
     */
    public String getDeviceIdType(){
        return mDeviceIdType;
    }

    @SuppressLint("NewApi")
    public String getLocalDeviceId(Context activity)
    {
        String deviceId = "";

        // Because deviceId starts empty, this block runs on every call: it reads the id key,
        // stores a fresh UUID there if the key is empty, and sets the type to random_uuid.
        if(TextUtils.isEmpty(deviceId)){
            SharedPreferences mPref = activity.getSharedPreferences(sharedFileName, Context.MODE_PRIVATE);

            deviceId = mPref.getString(sharedIdTagName, "");
            if(TextUtils.isEmpty(deviceId))
            {
                deviceId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = mPref.edit();
                editor.putString(sharedIdTagName, deviceId);
                // commit writes the preferences synchronously before returning.
                editor.commit();
            }
            mDeviceIdType = DEVICE_ID_TYPE_RANDOM_UUID;
        }
        // The value that was read or created is hashed, and the result then overwrites the id key
        // together with the type.
        String realId = getRealId(activity, deviceId, mDeviceIdType);
        setSharedSaveDeviceIdAndType(activity, realId, mDeviceIdType);

        JyLog.i("----------------DeviceIdUtil.getLocalDeviceId mDeviceIdType = " + mDeviceIdType);
        JyLog.i("----------------DeviceIdUtil.getLocalDeviceId id = " + realId);
        return realId;
    }

    /**
     * Writes the id and its type in one commit, so the two keys are saved together.
     */
    private void setSharedSaveDeviceIdAndType(Context activity, String id, String type){
        SharedPreferences mPref = activity.getSharedPreferences(sharedFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(sharedIdTagName, id);
        editor.putString(sharedTypeTagName, type);
        editor.commit();
    }


    private String getSharedSaveDeviceId(Context activity)
    {
        SharedPreferences mPref = activity.getSharedPreferences(sharedFileName, Context.MODE_PRIVATE);
        String deviceId = mPref.getString(sharedIdTagName, "");
        return deviceId;
    }

    private String getSharedSaveDeviceType(Context activity)
    {
        SharedPreferences mPref = activity.getSharedPreferences(sharedFileName, Context.MODE_PRIVATE);
        String deviceIdType = mPref.getString(sharedTypeTagName, "");
        return deviceIdType;
    }

}
