/*
 * Stands in for: the typed key-value store ("duty values") of the native library api_engine,
 * behind ApiEngineHelper's get/put/remove/commit methods. Four separate stores (int, long, String,
 * boolean). A put or remove is staged: it is seen at once by the getters, and kept on disk only
 * when the matching commit*DutyValues (or commitDutyValues, for all four) runs. Staged changes not
 * committed are gone when the engine is made again. Kept in files/api_engine/values.json.
 */
package stubs.engine;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

final class KeyValues {
    static final String INT = "int", LONG = "long", STRING = "string", BOOLEAN = "boolean";
    private static final String[] TYPES = {INT, LONG, STRING, BOOLEAN};
    /** Staged removal. */
    private static final Object REMOVED = new Object();

    private final File file;
    private final JsonObject committed;
    private final Map<String, Map<String, Object>> staged = new LinkedHashMap<>();

    KeyValues(File dir) {
        file = new File(dir, "values.json");
        committed = Disk.readObject(file);
        for (String type : TYPES) {
            if (!committed.has(type) || !committed.get(type).isJsonObject()) committed.add(type, new JsonObject());
            staged.put(type, new LinkedHashMap<>());
        }
    }

    /** The staged or else committed value, or null when the key has none. */
    Object get(String type, String key) {
        if (key == null) return null;
        Map<String, Object> pending = staged.get(type);
        if (pending.containsKey(key)) {
            Object v = pending.get(key);
            return v == REMOVED ? null : v;
        }
        JsonObject store = committed.getAsJsonObject(type);
        if (!store.has(key) || !store.get(key).isJsonPrimitive()) return null;
        JsonPrimitive p = store.getAsJsonPrimitive(key);
        switch (type) {
            case INT: return p.getAsInt();
            case LONG: return p.getAsLong();
            case BOOLEAN: return p.getAsBoolean();
            default: return p.getAsString();
        }
    }

    void put(String type, String key, Object value) {
        if (key == null) return;
        staged.get(type).put(key, value == null ? REMOVED : value);
    }

    /** 0 when the key had a value, 1 when it had none. */
    int remove(String type, String key) {
        if (key == null) return 1;
        int result = get(type, key) != null ? 0 : 1;
        staged.get(type).put(key, REMOVED);
        return result;
    }

    void commit(String... types) {
        boolean changed = false;
        for (String type : types) {
            Map<String, Object> pending = staged.get(type);
            JsonObject store = committed.getAsJsonObject(type);
            for (Map.Entry<String, Object> e : pending.entrySet()) {
                Object v = e.getValue();
                if (v == REMOVED) store.remove(e.getKey());
                else if (v instanceof Number) store.addProperty(e.getKey(), (Number) v);
                else if (v instanceof Boolean) store.addProperty(e.getKey(), (Boolean) v);
                else store.addProperty(e.getKey(), v.toString());
            }
            changed |= !pending.isEmpty();
            pending.clear();
        }
        if (changed) Disk.write(file, committed);
    }

    void commitAll() {
        commit(TYPES);
    }
}
