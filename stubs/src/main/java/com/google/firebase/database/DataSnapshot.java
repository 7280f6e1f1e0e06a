// Stand-in for the Firebase Realtime Database: a copy of a path's value, read as plain values or
// mapped onto a class by its property names (getX/setX or public fields), as the real mapper does.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final String key;
    final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        // Every map node comes back as a HashMap here, including one written from a List under the
        // keys 0, 1, 2 and so on; the real client gives such an array-like node back as a List.
        return plain(value);
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return (T) map(value, type);
    }

    private static Object map(Object value, Class<?> type) {
        if (value == null) {
            if (type.isPrimitive()) throw new DatabaseException("Can't map null to " + type.getName());
            return null;
        }
        if (type == Object.class) return plain(value);
        if (type == String.class) {
            if (value instanceof String) return value;
        } else if (type == Boolean.class || type == boolean.class) {
            if (value instanceof Boolean) return value;
        } else if (type == Integer.class || type == int.class) {
            // intValue() narrows with no range check, so a Long beyond the int range wraps around;
            // the real mapper throws a DatabaseException for it.
            if (value instanceof Number) return ((Number) value).intValue();
        } else if (type == Long.class || type == long.class) {
            if (value instanceof Number) return ((Number) value).longValue();
        } else if (type == Double.class || type == double.class) {
            if (value instanceof Number) return ((Number) value).doubleValue();
        } else if (value instanceof Map) {
            return bean((Map<String, Object>) value, type);
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
    }

    private static Object bean(Map<String, Object> values, Class<?> type) {
        try {
            Object bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                String name = entry.getKey();
                Method setter = null;
                for (Method method : type.getMethods()) {
                    if (method.getParameterCount() == 1 && method.getName().equals(
                            "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1))) {
                        setter = method;
                    }
                }
                if (setter != null) {
                    setter.invoke(bean, map(entry.getValue(), setter.getParameterTypes()[0]));
                } else {
                    try {
                        Field field = type.getField(name);
                        field.set(bean, map(entry.getValue(), field.getType()));
                    } catch (NoSuchFieldException unknown) {
                        // The real mapper only warns of a property that the class lacks.
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't map to " + type.getName() + ": " + e);
        }
    }

    /** What a written value becomes in the tree: text, true/false, numbers and maps of them. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number number = (Number) value;
            return number.doubleValue() == number.longValue() ? (Object) number.longValue() : (Object) number.doubleValue();
        }
        Map<String, Object> node = new TreeMap<>(Query.KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(node, String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) put(node, String.valueOf(i), toTree(list.get(i)));
        } else {
            try {
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    // Only getX methods count as properties here; the real mapper also reads
                    // boolean isX getters and honours @Exclude and @PropertyName, which neither
                    // this loop nor bean() looks at.
                    if (method.getParameterCount() == 0 && name.startsWith("get") && name.length() > 3
                            && !name.equals("getClass") && !Modifier.isStatic(method.getModifiers())) {
                        put(node, Character.toLowerCase(name.charAt(3)) + name.substring(4), toTree(method.invoke(value)));
                    }
                }
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !node.containsKey(field.getName())) {
                        put(node, field.getName(), toTree(field.get(value)));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Can't serialize " + value.getClass().getName() + ": " + e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value != null) node.put(key, value);
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = new TreeMap<>(Query.KEY_ORDER);
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    private static Object plain(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            plain.put(entry.getKey(), plain(entry.getValue()));
        }
        return plain;
    }
}
