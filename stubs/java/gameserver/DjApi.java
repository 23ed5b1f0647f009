package gameserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the game-server stand-in: answers the DJ server's /djapi paths from the form params
 * DJ_HttpUtils / DJ_LoginInit post.
 * <ul>
 * <li>/djapi/init: code 0 when AppId is sent.</li>
 * <li>/djapi/login (CREATE_USER): userId for the channel user (same AppId/ChannelId/ChannelUserId → same
 * userId) and a new token per login; code 1001 without ChannelUserId/ChannelToken.</li>
 * <li>/djapi/payRequest (CREATE_ORDER): a new orderId for a known UserId and its latest Token; code 1002
 * otherwise.</li>
 * </ul>
 * A test may set {@link #errorCode}: every /djapi answer then carries that code.
 */
public class DjApi implements GameServer.Route {

    /** When not 0, every /djapi answer carries this code ("服务器错误"). */
    public volatile int errorCode;

    private final Map<String, String> userIds = new HashMap<String, String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** orderId → the form params of its /djapi/payRequest. */
    public final Map<String, Map<String, String>> orders = new LinkedHashMap<String, Map<String, String>>();
    private int seq;

    @Override
    public synchronized String answer(String path, String body) {
        if (path == null || !path.startsWith("/djapi/")) {
            return null;
        }
        Map<String, String> p = form(body);
        String transType = path.equals("/djapi/login") ? "CREATE_USER"
                : path.equals("/djapi/payRequest") ? "CREATE_ORDER" : "";
        if (transType.isEmpty() && !path.equals("/djapi/init")) {
            return null;
        }
        if (errorCode != 0) {
            return json(transType, errorCode, "服务器错误", "");
        }
        if (path.equals("/djapi/init")) {
            return p.get("AppId").isEmpty() ? json("", 1001, "缺少AppId", "") : json("", 0, "success", "");
        }
        if (transType.equals("CREATE_USER")) {
            if (p.get("ChannelUserId").isEmpty() || p.get("ChannelToken").isEmpty()) {
                return json(transType, 1001, "渠道账号信息不完整", "");
            }
            String key = p.get("AppId") + "/" + p.get("ChannelId") + "/" + p.get("ChannelUserId");
            String userId = userIds.get(key);
            if (userId == null) {
                userId = "dj" + (100000 + userIds.size() + 1);
                userIds.put(key, userId);
            }
            String token = "djtoken_" + userId + "_" + (++seq);
            tokens.put(userId, token);
            return json(transType, 0, "登录成功", ",\"userId\":\"" + userId + "\",\"token\":\"" + token + "\"");
        }
        String userId = p.get("UserId");
        if (userId.isEmpty() || !p.get("Token").equals(tokens.get(userId))) {
            return json(transType, 1002, "用户未登录", "");
        }
        String orderId = "DJ" + (20240000 + (++seq));
        orders.put(orderId, p);
        return json(transType, 0, "下单成功", ",\"orderId\":\"" + orderId + "\"");
    }

    private static String json(String transType, int code, String msg, String more) {
        return "{\"transType\":\"" + transType + "\",\"code\":" + code + ",\"msg\":\"" + msg + "\"" + more + "}";
    }

    /** The form params; absent names read as "". */
    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                String value = super.get(key);
                return value == null ? "" : value;
            }
        };
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }
}
