package gameserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Part of the game-server stand-in: answers Sentry's store path (/api/{project}/store/) in place of
 * the Sentry server, and keeps every event that arrives.
 */
public class SentryStore implements GameServer.Route {
    private static final Pattern STORE = Pattern.compile("/api/\\d+/store/?");

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public String answer(String path, String body) {
        if (!STORE.matcher(path).matches()) {
            return null;
        }
        events.add(body);
        return "{\"id\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}";
    }

    /** The events received, as the JSON Sentry sent. */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }
}
