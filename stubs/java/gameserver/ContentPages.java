package gameserver;

/**
 * Part of the game-server stand-in: answers the content host's pages in place of that server, the
 * agreement pages the privacy screens open: /gather/ (FusionPrivacyActivity), /contract/ and
 * /privacy/ (project names starting with w), /contract.php and /privacy-policy.php (starting with m).
 * Each is a short HTML page of the stand-in's own words, naming the platform of the query.
 * A test may make the host answer nothing ({@link #down}: HTTP 404).
 */
public class ContentPages {

    /** When true, every page answers nothing (the client sees a failed request). */
    public volatile boolean down = false;

    /** The page for the path, null for a path it doesn't know. */
    public String answer(String path, String query) {
        String title;
        if (down) {
            return null;
        } else if (path.equals("/gather/")) {
            title = "用户协议与隐私政策";
        } else if (path.equals("/contract/") || path.equals("/contract.php")) {
            title = "用户协议";
        } else if (path.equals("/privacy/") || path.equals("/privacy-policy.php")) {
            title = "隐私条款";
        } else {
            return null;
        }
        String platform = "";
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("platform=")) {
                platform = pair.substring("platform=".length());
            }
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n"
                + "<h3>" + title + "</h3>\n"
                + "<p>欢迎进入游戏（平台：" + platform + "）。请阅读本" + title + "，点击同意后开始游戏。</p>\n"
                + "</body></html>";
    }
}
