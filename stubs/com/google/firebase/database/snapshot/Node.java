// Stand-in for Firebase Realtime Database's Node: one immutable value of the in-memory JSON tree.
package com.google.firebase.database.snapshot;

import app.path.NodePath;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class Node {
    /**
     * Nodes here carry no priority, which the SDK keeps on every node next to its value.
     */
    public static final Node EMPTY = new Node(null, Collections.<String, Node>emptySortedMap());

    /** A String, Long, Double or Boolean; null for a branch (or for the empty node). */
    public final Object leaf;
    public final SortedMap<String, Node> children;

    private Node(Object leaf, SortedMap<String, Node> children) {
        this.leaf = leaf;
        this.children = children;
    }

    /** Builds a node from the values the app writes: maps, lists, strings, numbers, booleans, null or objects with getters. */
    public static Node from(Object value) {
        if (value == null) return EMPTY;
        if (value instanceof Node) return (Node) value;
        if (value instanceof Map || value instanceof List) {
            TreeMap<String, Node> children = new TreeMap<>();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    Node child = from(e.getValue());
                    if (!child.isEmpty()) children.put(String.valueOf(e.getKey()), child);
                }
            } else {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    Node child = from(list.get(i));
                    if (!child.isEmpty()) children.put(String.valueOf(i), child);
                }
            }
            return children.isEmpty() ? EMPTY : new Node(null, Collections.unmodifiableSortedMap(children));
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return new Node(((Number) value).longValue(), Collections.<String, Node>emptySortedMap());
        }
        if (value instanceof Double || value instanceof Float) {
            // As in the database's JSON, a whole number is kept as a Long.
            double d = ((Number) value).doubleValue();
            Object leaf = d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
            return new Node(leaf, Collections.<String, Node>emptySortedMap());
        }
        if (value instanceof String || value instanceof Long || value instanceof Boolean) {
            return new Node(value, Collections.<String, Node>emptySortedMap());
        }
        // Any other object is stored as the client maps it: one child per public getter (getX/isX).
        Map<String, Object> bean = new HashMap<>();
        for (Method m : value.getClass().getMethods()) {
            String n = m.getName();
            int skip = n.startsWith("get") ? 3 : n.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
            if (skip == 0 || n.length() == skip || m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class
                    || Modifier.isStatic(m.getModifiers())) continue;
            try {
                bean.put(Character.toLowerCase(n.charAt(skip)) + n.substring(skip + 1), m.invoke(value));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot store " + value.getClass().getName() + " in the database", e);
            }
        }
        if (bean.isEmpty()) throw new IllegalArgumentException("Cannot store " + value.getClass().getName() + " in the database");
        return from(bean);
    }

    public boolean isEmpty() {
        return leaf == null && children.isEmpty();
    }

    public Node getChild(String key) {
        Node child = children.get(key);
        return child == null ? EMPTY : child;
    }

    /** The node at path under this one (getChild(Path)). */
    public Node o0(NodePath path) {
        Node node = this;
        for (String key : path.keys) node = node.getChild(key);
        return node;
    }

    /** A copy of this tree with node put at path (the empty node removes it). */
    public Node updateChild(NodePath path, Node node) {
        return update(path.keys, 0, node);
    }

    private Node update(List<String> keys, int index, Node node) {
        if (index == keys.size()) return node;
        String key = keys.get(index);
        Node child = getChild(key).update(keys, index + 1, node);
        TreeMap<String, Node> children = new TreeMap<>(leaf == null ? this.children : Collections.<String, Node>emptySortedMap());
        if (child.isEmpty()) children.remove(key);
        else children.put(key, child);
        return children.isEmpty() ? EMPTY : new Node(null, Collections.unmodifiableSortedMap(children));
    }

    /** The plain value: a leaf, a HashMap of the children's values, or null when empty. */
    public Object getValue() {
        if (leaf != null || children.isEmpty()) return leaf;
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Node> e : children.entrySet()) map.put(e.getKey(), e.getValue().getValue());
        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Node)) return false;
        Node n = (Node) o;
        return (leaf == null ? n.leaf == null : leaf.equals(n.leaf)) && children.equals(n.children);
    }

    @Override
    public int hashCode() {
        return (leaf == null ? 0 : leaf.hashCode()) * 31 + children.hashCode();
    }
}
