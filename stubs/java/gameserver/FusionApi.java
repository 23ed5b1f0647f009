package gameserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the game-server stand-in: answers the fusion server's paths (JyConstanst, under /fsapi/).
 * Keeps accounts (one login account and login_uuid per platform user, a new token each login) and
 * bills; answers from what it is sent. A test may make a path answer an error code
 * ({@link #answerError}) or make the server answer nothing ({@link #down}: HTTP 404).
 */
public class FusionApi implements GameServer.Route {
    public static final String NOTIFY_URL = "https://fs.sample-game.example/fsapi/pay_notify";

    /** When true, every fusion path answers nothing (the client sees a failed request). */
    public volatile boolean down = false;

    private final Map<String, JSONObject> accountsByUser = new HashMap<String, JSONObject>();
    private final Map<String, JSONObject> accountsByUuid = new HashMap<String, JSONObject>();
    private final Map<String, JSONObject> bills = new HashMap<String, JSONObject>();
    private final Map<String, Integer> errors = new HashMap<String, Integer>();
    private final Map<String, Boolean> activated = new HashMap<String, Boolean>();
    private int seq = 0;

    /** Makes {@code path} answer {@code code} until set back to 0. */
    public synchronized void answerError(String path, int code) {
        if (code == 0) {
            errors.remove(path);
        } else {
            errors.put(path, code);
        }
    }

    @Override
    public synchronized String answer(String path, String body) {
        if (!path.startsWith("/fsapi/")) {
            return null;
        }
        if (down) {
            return null;
        }
        try {
            JSONObject req = new JSONObject(body == null || body.isEmpty() ? "{}" : body);
            if (errors.containsKey(path)) {
                return error(errors.get(path), "服务器错误(测试)");
            }
            if (path.equals("/fsapi/login_account")) {
                return loginAccount(req);
            } else if (path.equals("/fsapi/check_sdk")) {
                return ok(req).toString();
            } else if (path.equals("/fsapi/pay_request")) {
                return payRequest(req);
            } else if (path.equals("/fsapi/pay_notify")) {
                return payNotify(req);
            } else if (path.equals("/fsapi/activate")) {
                return activate(req);
            } else if (path.equals("/fsapi/ext_info")) {
                return extInfo(req);
            }
            return null;
        } catch (Exception e) {
            return error(1000, "请求数据错误: " + e.getMessage());
        }
    }

    private String loginAccount(JSONObject req) throws Exception {
        String platform = req.optString("platform_name");
        String user = req.optString("account_name");
        if (user.isEmpty()) {
            return error(1002, "缺少渠道账号");
        }
        String key = platform + "/" + user;
        JSONObject account = accountsByUser.get(key);
        if (account == null) {
            account = new JSONObject();
            account.put("login_account", "fs" + (10000 + ++seq));
            account.put("login_uuid", UUID.randomUUID().toString());
            accountsByUser.put(key, account);
            accountsByUuid.put(account.getString("login_uuid"), account);
        }
        JSONObject exts = new JSONObject();
        exts.put("is_show_reward_video", "true");
        exts.put("platform_name", platform);
        JSONObject ans = ok(new JSONObject());
        ans.put("login_account", account.getString("login_account"));
        ans.put("login_uuid", account.getString("login_uuid"));
        ans.put("token", UUID.randomUUID().toString().replace("-", ""));
        ans.put("platform_uid", user);
        ans.put("platform_time", System.currentTimeMillis() / 1000);
        ans.put("fs_login_exts", exts.toString());
        return ans.toString();
    }

    private String payRequest(JSONObject req) throws Exception {
        JSONObject account = accountsByUuid.get(req.optString("login_uuid"));
        if (account == null) {
            return error(1001, "登录已失效，请重新登录");
        }
        double money = req.optDouble("pay_money", -1);
        if (money < 0) {
            return error(1003, "充值金额错误");
        }
        JSONObject bill = new JSONObject();
        bill.put("fs_bill_no", "FS" + System.currentTimeMillis() + (++seq));
        bill.put("login_account", account.getString("login_account"));
        bill.put("pay_money", money);
        bill.put("goods_id", req.optString("goods_id"));
        bill.put("goods_name", req.optString("goods_name"));
        bill.put("goods_desc", req.optString("goods_desc"));
        bill.put("cp_order_id", req.optString("cp_order_id"));
        bill.put("fs_notify_url", NOTIFY_URL);
        bills.put(bill.getString("fs_bill_no"), bill);
        JSONObject ans = new JSONObject(bill.toString());
        ans.put("code", 0);
        ans.put("msg", "ok");
        return ans.toString();
    }

    private String payNotify(JSONObject req) throws Exception {
        JSONObject bill = bills.get(req.optString("fs_bill_no"));
        if (bill == null) {
            return error(1005, "订单不存在");
        }
        bill.put("notified", true);
        JSONObject ans = ok(new JSONObject());
        ans.put("fs_bill_no", bill.getString("fs_bill_no"));
        return ans.toString();
    }

    private String activate(JSONObject req) throws Exception {
        String device = req.optString("imei") + "/" + req.optString("pkg_name");
        boolean isNew = !activated.containsKey(device);
        activated.put(device, true);
        JSONObject ans = ok(new JSONObject());
        ans.put("is_new", isNew ? "1" : "0");
        return ans.toString();
    }

    private String extInfo(JSONObject req) throws Exception {
        JSONObject ext = new JSONObject();
        ext.put("is_show_reward_video", "true");
        JSONObject ans = ok(new JSONObject());
        ans.put("fs_app_id", req.optInt("fs_app_id"));
        ans.put("sdk_name", req.optString("sdk_name"));
        ans.put("ext_info", ext);
        return ans.toString();
    }

    /** The answer "code 0" carrying the given fields. */
    private static JSONObject ok(JSONObject fields) throws Exception {
        fields.put("code", 0);
        fields.put("msg", "ok");
        return fields;
    }

    private static String error(int code, String msg) {
        try {
            JSONObject ans = new JSONObject();
            ans.put("code", code);
            ans.put("msg", msg);
            return ans.toString();
        } catch (Exception e) {
            return "{\"code\":" + code + "}";
        }
    }
}
