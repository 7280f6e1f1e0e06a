// Stand-in for the Firebase Realtime Database (com.google.firebase.database): its service can't be
// reached from here. One in-memory tree per process; references write into it and value listeners
// are told of each change at or below their path, on the main thread as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> root = new TreeMap<>(Query.KEY_ORDER);
    final List<Query.Registration> listeners = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        DatabaseReference reference = getReference();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) reference = reference.child(part);
        }
        return reference;
    }

    synchronized void write(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            Object child = node.get(path.get(i));
            if (!(child instanceof Map)) {
                if (value == null) return;
                child = new TreeMap<String, Object>(Query.KEY_ORDER);
                node.put(path.get(i), child);
            }
            node = (Map<String, Object>) child;
        }
        if (path.isEmpty()) {
            root.clear();
            // A value other than a map leaves the root empty here; Firebase stores it.
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
        } else if (value == null) {
            node.remove(path.get(path.size() - 1));
        } else {
            node.put(path.get(path.size() - 1), value);
        }
        for (Query.Registration registration : new ArrayList<>(listeners)) {
            if (startsWith(path, registration.query.path) || startsWith(registration.query.path, path)) {
                deliver(registration);
            }
        }
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    /** Tells the listener of its query's value, unless the value is the one that it last heard. */
    void deliver(Query.Registration registration) {
        DataSnapshot snapshot = registration.query.snapshot();
        if (registration.delivered && Objects.equals(snapshot.value, registration.lastValue)) return;
        registration.delivered = true;
        registration.lastValue = snapshot.value;
        mainThread.post(() -> registration.listener.onDataChange(snapshot));
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }
}
