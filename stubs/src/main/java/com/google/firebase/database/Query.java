// Stand-in for the Firebase Realtime Database: a read of the in-memory tree by key order, with the
// bounds the app asks for (orderByKey, endAt inclusive, limitToLast).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    /** Firebase's key order: keys that are whole numbers first, by value, then the others as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        boolean numberA = a.matches("-?\\d{1,18}"), numberB = b.matches("-?\\d{1,18}");
        if (numberA && numberB) return Long.compare(Long.parseLong(a), Long.parseLong(b));
        if (numberA != numberB) return numberA ? -1 : 1;
        return a.compareTo(b);
    };

    final FirebaseDatabase database;
    final List<String> path;
    String endAt;
    int limitToLast;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(database, path);
        query.endAt = endAt;
        query.limitToLast = limitToLast;
        return query;
    }

    public Query orderByKey() {
        return copy();
    }

    public Query endAt(String key) {
        Query query = copy();
        query.endAt = key;
        return query;
    }

    /**
     * A limit of zero or below is taken here as no limit, because snapshot() applies only a
     * positive one; the real client throws an IllegalArgumentException for it.
     */
    public Query limitToLast(int limit) {
        Query query = copy();
        query.limitToLast = limit;
        return query;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(this, listener);
        synchronized (database) {
            database.listeners.add(registration);
        }
        database.deliver(registration);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(new Registration(this, listener));
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.removeIf(registration -> registration.listener == listener);
        }
    }

    DataSnapshot snapshot() {
        Object value;
        synchronized (database) {
            value = DataSnapshot.copy(database.read(path));
        }
        if (value instanceof Map && (endAt != null || limitToLast > 0)) {
            List<String> keys = new ArrayList<>(((Map<String, Object>) value).keySet());
            if (endAt != null) keys.removeIf(key -> KEY_ORDER.compare(key, endAt) > 0);
            if (limitToLast > 0 && keys.size() > limitToLast) keys = keys.subList(keys.size() - limitToLast, keys.size());
            Map<String, Object> window = new TreeMap<>(KEY_ORDER);
            for (String key : keys) window.put(key, ((Map<String, Object>) value).get(key));
            value = window.isEmpty() ? null : window;
        }
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
    }

    static class Registration {
        final Query query;
        final ValueEventListener listener;
        boolean delivered;
        Object lastValue;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
