/*
 * Stands in for a channel so tests can see what FusionSDK hands it. Each call is logged as a short
 * string in CALLS. Init, login, logout and exit also call BaseAdapter's after* hooks, so the SDK
 * sees them complete; pay and role submission are only logged. The remaining queries return fixed
 * values that tests assert on.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Channel adapter for tests (config sdk_name "test"): records what FusionSDK hands it. */
public class SDKtestAdapter extends BaseAdapter {
    /**
     * Shared by all instances and never cleared here; tests clear it in setUp and poll it while
     * waiting, so it is a synchronized list.
     */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public void initSDK(Activity a) { CALLS.add("initSDK"); afterInitSDK(); }
    /**
     * Every login succeeds with account "user1" and null extras.
     */
    public void login(Activity a, String extra) { CALLS.add("login " + extra); afterLoginSDK(new ApiLoginAccount("user1", null)); }
    public void logout(Activity a) { CALLS.add("logout"); afterLogoutSDK(); }
    public void pay(Activity a, FsOrderInfo o, GameRoleInfo r, JSONObject e) {
        // Logged as "pay <money as long> <notify url> <cp>", for example "pay 650 <url> c1";
        // optString gives "" when the extras have no "cp".
        CALLS.add("pay " + o.getPayMoneyLong() + " " + o.getFsNotifyUrl() + " " + e.optString("cp"));
    }
    public void submitGameRoleInfo(Activity a, GameRoleInfo r) { CALLS.add("role " + r.getDataType()); }
    public void exit(Activity a) { CALLS.add("exit"); afterExitSDK(); }
    public boolean isShowExitDialog() { return true; }
    public void showFloatView(Activity a, boolean show) { CALLS.add("float " + show); }
    public void showUserCenter(Activity a, boolean t) { CALLS.add("userCenter"); }
    public boolean isSupportMethod(String f) { return "share".equals(f); }
    public String callFunction(Activity a, String f, String p) { return f + " " + p; }
    public boolean getIsCardVerify() { return true; }
    public int getCardVerifyAge() { return 18; }
}
