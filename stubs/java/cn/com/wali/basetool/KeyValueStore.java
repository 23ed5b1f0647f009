package cn.com.wali.basetool;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the key-value store of Xiaomi's game SDK base tools: keeps the values in memory. */
public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();
    private final Map<String, String> values = new HashMap<>();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }
}
