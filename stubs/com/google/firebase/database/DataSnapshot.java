// Stand-in for Firebase Realtime Database's DataSnapshot: the data at a location (or a query's
// matches, in query order) at one moment. It keeps the tree node it was given; nodes never change.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference mRef;
    private final Object mNode;
    private final QuerySpec mOrder;

    DataSnapshot(DatabaseReference ref, Object node, QuerySpec order) {
        mRef = ref;
        mNode = node;
        mOrder = order;
    }

    /**
     * The key of the location (for a query too, not of a child).
     */
    public String getKey() {
        return mRef.getKey();
    }

    public boolean exists() {
        return mNode != null;
    }

    /**
     * A String, Long, Double, Boolean, HashMap or ArrayList (for children keyed 0, 1, ...), or
     * null.
     */
    public Object getValue() {
        return BeanMapper.toJava(mNode);
    }

    /**
     * The data converted to valueType (a bean is filled from its fields and setters).
     */
    public <T> T getValue(Class<T> valueType) {
        return BeanMapper.convert(mNode, valueType);
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mNode instanceof Map) {
            for (Map.Entry<String, Object> entry : mOrder.sorted((Map<String, Object>) mNode)) {
                children.add(new DataSnapshot(mRef.child(entry.getKey()), entry.getValue(), QuerySpec.DEFAULT));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
