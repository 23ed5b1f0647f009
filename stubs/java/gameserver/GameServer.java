package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the game's servers (DJ server, fusion server, Sentry): one small HTTP server on
 * 127.0.0.1. The app's plain-http hosts reach it through the JVM proxy setting
 * (http.proxyHost / http.proxyPort), so no code names this machine. Like the device's network,
 * https URLs reach it as http does: the stand-in's start hands them to the http handler, so they
 * arrive here as plain requests (the https proxy is pointed here too, where a tunnel is refused, so
 * no request leaves the machine).
 * Each part answers its own paths: {@link DjApi} /djapi, {@link FusionApi} the fusion server,
 * {@link SentryStore} Sentry's store path, {@link ContentPages} the content host's pages.
 */
public class GameServer {

    /** One part of the stand-in: answers the paths it knows, null for the others. */
    public interface Route {
        String answer(String path, String body);
    }

    private static GameServer instance;

    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final DjApi djApi = new DjApi();
    public final FusionApi fusionApi = new FusionApi();
    public final SentryStore sentryStore = new SentryStore();
    public final ContentPages contentPages = new ContentPages();

    private GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                InputStream in = exchange.getRequestBody();
                if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    in = new GZIPInputStream(in);
                }
                String body = read(in);
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
                String answer = contentPages.answer(path, exchange.getRequestURI().getRawQuery());
                String type = answer == null ? "application/json" : "text/html";
                for (Route route : new Route[]{djApi, fusionApi, sentryStore}) {
                    if (answer == null) {
                        answer = route.answer(path, body);
                    }
                }
                byte[] bytes = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    /** Starts the stand-in once and points the JVM's http and https proxies at it. */
    public static synchronized GameServer start() throws IOException {
        if (instance == null) {
            instance = new GameServer();
            handleHttps();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
        return instance;
    }

    /** https URLs open the same host and file over http, so they go through the proxy setting to the stand-in. */
    private static void handleHttps() {
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    if (!protocol.equals("https")) {
                        return null;
                    }
                    return new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL u) throws IOException {
                            return new URL("http", u.getHost(), u.getPort(), u.getFile()).openConnection();
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
            // one factory a JVM: an earlier start (another class loader of the host) set it
        }
    }

    /** Every request received, as "METHOD uri body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
