/*
 * Keeps the most recent JSON entries newest first, capped at a set size, with a string copy of
 * each held in the same order. Each added entry evicts the oldest once the cap is reached, and the
 * string list is then written back through yh. On construction, the tail of yh's stored history is
 * loaded. a() serializes the current list through z20.
 */
package com.yandex.metrica.impl.ob;

import androidx.annotation.VisibleForTesting;

import com.NonNull3;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class d20 {
    public void a(@NonNull3 JSONObject jsonObject) {
        // At the cap, the oldest entry, at the end, is removed first. With a cap of 3 and [C, B,
        // A], adding D gives [D, C, B].
        if (a.size() == e) {
            c();
        }
        b(jsonObject);

        // The whole string list is saved after each add, not only the new entry.
        if (!c.isEmpty()) {
            b.a(c);
        }
    }

    @NonNull3
    public JSONObject a() {
        return d.a(new JSONArray(a));
    }

    @NonNull3
    private final z20 d;

    @NonNull3
    private final LinkedList<JSONObject> a = new LinkedList<JSONObject>();

    // String copies of the objects in "a", kept in the same order
    @NonNull3
    private final LinkedList<String> c = new LinkedList<String>();

    @NonNull3
    public List<JSONObject> b() {
        // Returns the internal list itself, not a copy.
        return a;
    }

    @NonNull3
    private final yh b;
    private int e;

    public d20(int maxSize, @NonNull3 yh storage) {
        this(maxSize, storage, new y10());
    }

    @VisibleForTesting
    public d20(int maxSize,
                          @NonNull3 yh storage, 
                          @NonNull3 z20 serializer) {
        this.e = maxSize;
        this.b = storage;
        this.d = serializer;
        a(storage);
    }

    private void a(@NonNull3 yh logStorage) {
        List<String> history = logStorage.g();

        // Only the last e lines are read. With 5 stored and a cap of 3, indexes 2 to 4 are loaded
        // and kept in their stored order.
        int from = Math.max(0, history.size() - e);
        for (int i = from; i < history.size(); i++) {
            String line = history.get(i);
            try {
                a(new JSONObject(line), line);
            } catch (Throwable ignored) {
                // an unparsable entry is skipped
            }
        }
    }

    @NonNull3
    private JSONObject c() {
        JSONObject result = a.removeLast();
        c.removeLast();
        return result;
    }

    private void b(@NonNull3 JSONObject jsonObject) {
        String serializedEntry = jsonObject.toString();

        a.addFirst(jsonObject);
        c.addFirst(serializedEntry);
    }

    private void a(@NonNull3 JSONObject jsonObject, @NonNull3 String serializedEntry) {
        a.addLast(jsonObject);
        c.addLast(serializedEntry);
    }

}
