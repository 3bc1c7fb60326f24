// Stand-in for Firebase Realtime Database's client core: the one JSON-like tree of this process,
// its live listeners and push-id generation.
// The tree is built of nodes that are never changed once made: an unmodifiable Map<String, Object>
// of non-null children, or a String, Long, Double or Boolean leaf; null is "no data". A write
// copies the maps along its path, so a snapshot just keeps the node it was given. Every callback
// (and each write's completion) is posted to the main looper in the order the changes were made.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

final class Repo {

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private final List<Registration> mRegistrations = new ArrayList<>();
    private final Random mRandom = new Random();
    private final int[] mLastRandom = new int[12];
    private long mLastPushTime = -1;
    private Object mRoot;

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return segments;
    }

    @SuppressWarnings("unchecked")
    static Object nodeAt(Object node, List<String> path) {
        for (String segment : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
        }
        return node;
    }

    synchronized DataSnapshot snapshot(Query query) {
        return new DataSnapshot(query.getRef(), query.mSpec.view(nodeAt(mRoot, query.mPath)), query.mSpec);
    }

    synchronized Task<Void> write(List<String> path, Object node) {
        mRoot = replace(mRoot, path, 0, node);
        List<Runnable> events = new ArrayList<>();
        for (Registration registration : mRegistrations) {
            registration.refresh(events);
        }
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        events.add(() -> done.setResult(null));
        post(events);
        return done.getTask();
    }

    @SuppressWarnings("unchecked")
    private static Object replace(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        // Deleting below a leaf changes nothing.
        if (value == null && !(node instanceof Map)) return node;
        Map<String, Object> children = node instanceof Map
                ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        String key = path.get(index);
        Object child = replace(children.get(key), path, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        // A location left without children no longer exists.
        return children.isEmpty() ? null : Collections.unmodifiableMap(children);
    }

    synchronized void addValueListener(Query query, ValueEventListener listener, boolean once) {
        List<Runnable> events = new ArrayList<>();
        ValueRegistration registration = new ValueRegistration(query, listener);
        registration.start(events);
        if (!once) mRegistrations.add(registration);
        post(events);
    }

    synchronized void addChildListener(Query query, ChildEventListener listener) {
        List<Runnable> events = new ArrayList<>();
        ChildRegistration registration = new ChildRegistration(query, listener);
        registration.start(events);
        mRegistrations.add(registration);
        post(events);
    }

    synchronized void removeListener(Object listener) {
        for (int i = mRegistrations.size() - 1; i >= 0; i--) {
            if (mRegistrations.get(i).mListener == listener) {
                mRegistrations.remove(i).mActive = false;
            }
        }
    }

    /**
     * 8 characters of the time in ms, then 12 random ones; within one ms (or if the clock goes
     * back) the random part of the previous id is incremented, so ids always sort in creation
     * order.
     */
    synchronized String nextPushId() {
        long now = Math.max(System.currentTimeMillis(), mLastPushTime);
        if (now == mLastPushTime) {
            int i = mLastRandom.length - 1;
            while (i >= 0 && mLastRandom[i] == 63) {
                mLastRandom[i--] = 0;
            }
            if (i >= 0) mLastRandom[i]++;
        } else {
            for (int i = 0; i < mLastRandom.length; i++) {
                mLastRandom[i] = mRandom.nextInt(64);
            }
        }
        mLastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        for (int i = 0; i < mLastRandom.length; i++) {
            id[8 + i] = PUSH_CHARS.charAt(mLastRandom[i]);
        }
        return new String(id);
    }

    private static void post(List<Runnable> events) {
        if (events.isEmpty()) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Runnable event : events) {
                event.run();
            }
        });
    }

    /**
     * One live listener on a query. It remembers the query result it last reported, and on every
     * write compares it with the new one. Runs under the Repo lock; the callbacks it queues check
     * mActive on the main looper, so nothing arrives after removal.
     */
    private abstract class Registration {
        final Query mQuery;
        final Object mListener;
        volatile boolean mActive = true;
        private Object mLastNode;
        private Object mLastView;

        Registration(Query query, Object listener) {
            mQuery = query;
            mListener = listener;
        }

        void start(List<Runnable> events) {
            mLastNode = nodeAt(mRoot, mQuery.mPath);
            mLastView = mQuery.mSpec.view(mLastNode);
            report(null, mLastView, events);
        }

        void refresh(List<Runnable> events) {
            Object node = nodeAt(mRoot, mQuery.mPath);
            // Nodes are shared until changed: the same node means nothing changed below here.
            if (node == mLastNode) return;
            mLastNode = node;
            Object view = mQuery.mSpec.view(node);
            if (Objects.equals(view, mLastView)) return;
            Object old = mLastView;
            mLastView = view;
            report(old, view, events);
        }

        abstract void report(Object oldView, Object newView, List<Runnable> events);
    }

    private final class ValueRegistration extends Registration {

        ValueRegistration(Query query, ValueEventListener listener) {
            super(query, listener);
        }

        @Override
        void report(Object oldView, Object newView, List<Runnable> events) {
            DataSnapshot snapshot = new DataSnapshot(mQuery.getRef(), newView, mQuery.mSpec);
            events.add(() -> {
                if (mActive) ((ValueEventListener) mListener).onDataChange(snapshot);
            });
        }
    }

    private final class ChildRegistration extends Registration {

        ChildRegistration(Query query, ChildEventListener listener) {
            super(query, listener);
        }

        @Override
        @SuppressWarnings("unchecked")
        void report(Object oldView, Object newView, List<Runnable> events) {
            Map<String, Object> oldChildren = oldView instanceof Map
                    ? (Map<String, Object>) oldView : Collections.<String, Object>emptyMap();
            Map<String, Object> newChildren = newView instanceof Map
                    ? (Map<String, Object>) newView : Collections.<String, Object>emptyMap();
            List<String> oldKeys = mQuery.mSpec.orderedKeys(oldChildren);
            List<String> newKeys = mQuery.mSpec.orderedKeys(newChildren);
            ChildEventListener listener = (ChildEventListener) mListener;

            for (String key : oldKeys) {
                if (!newChildren.containsKey(key)) {
                    DataSnapshot snapshot = child(key, oldChildren);
                    events.add(() -> {
                        if (mActive) listener.onChildRemoved(snapshot);
                    });
                }
            }
            for (String key : newKeys) {
                if (!oldChildren.containsKey(key)) {
                    DataSnapshot snapshot = child(key, newChildren);
                    String previous = previous(newKeys, key);
                    events.add(() -> {
                        if (mActive) listener.onChildAdded(snapshot, previous);
                    });
                }
            }
            // A changed child has moved when the child before it, among those present both
            // before and after, is not the same.
            List<String> oldKept = new ArrayList<>(oldKeys);
            oldKept.retainAll(newChildren.keySet());
            List<String> newKept = new ArrayList<>(newKeys);
            newKept.retainAll(oldChildren.keySet());
            for (String key : newKept) {
                if (!oldChildren.get(key).equals(newChildren.get(key))
                        && !Objects.equals(previous(oldKept, key), previous(newKept, key))) {
                    DataSnapshot snapshot = child(key, newChildren);
                    String previous = previous(newKeys, key);
                    events.add(() -> {
                        if (mActive) listener.onChildMoved(snapshot, previous);
                    });
                }
            }
            for (String key : newKept) {
                if (!oldChildren.get(key).equals(newChildren.get(key))) {
                    DataSnapshot snapshot = child(key, newChildren);
                    String previous = previous(newKeys, key);
                    events.add(() -> {
                        if (mActive) listener.onChildChanged(snapshot, previous);
                    });
                }
            }
        }

        private DataSnapshot child(String key, Map<String, Object> children) {
            return new DataSnapshot(mQuery.getRef().child(key), children.get(key), QuerySpec.DEFAULT);
        }

        private String previous(List<String> keys, String key) {
            int index = keys.indexOf(key);
            return index > 0 ? keys.get(index - 1) : null;
        }
    }
}
