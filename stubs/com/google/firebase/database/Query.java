// Stand-in for Firebase Realtime Database's Query: a location plus an ordering, bounds and a
// window (QuerySpec), with value, child and single-value listeners on it.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class Query {

    final Repo mRepo;
    final List<String> mPath;
    final QuerySpec mSpec;

    Query(Repo repo, List<String> path, QuerySpec spec) {
        mRepo = repo;
        mPath = path;
        mSpec = spec;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(mRepo, mPath);
    }

    public Query orderByChild(String path) {
        return new Query(mRepo, mPath, mSpec.orderByChild(Repo.split(path)));
    }

    public Query orderByValue() {
        return new Query(mRepo, mPath, mSpec.orderByValue());
    }

    public Query equalTo(String value) {
        return new Query(mRepo, mPath, mSpec.startAt(value, null).endAt(value, null));
    }

    public Query equalTo(double value) {
        return new Query(mRepo, mPath, mSpec.startAt(value, null).endAt(value, null));
    }

    public Query equalTo(boolean value) {
        return new Query(mRepo, mPath, mSpec.startAt(value, null).endAt(value, null));
    }

    public Query startAt(String value) {
        return new Query(mRepo, mPath, mSpec.startAt(value, null));
    }

    /**
     * Children ordered up to value; among those equal to value, only keys up to key.
     */
    public Query endAt(double value, String key) {
        return new Query(mRepo, mPath, mSpec.endAt(value, key));
    }

    public Query limitToFirst(int limit) {
        return new Query(mRepo, mPath, mSpec.limit(limit, false));
    }

    public Query limitToLast(int limit) {
        return new Query(mRepo, mPath, mSpec.limit(limit, true));
    }

    /**
     * The whole tree is always in memory, so there is nothing to keep synced.
     */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * Called once with the current data (even when there is none), then after every change.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mRepo.addValueListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        mRepo.addValueListener(this, listener, true);
    }

    /**
     * Called with onChildAdded for each current child in order, then for every change.
     */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        mRepo.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        mRepo.removeListener(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        mRepo.removeListener(listener);
    }

    /**
     * For other stand-ins (e.g. the web-API server) that read the tree from another thread: the
     * Task is already complete with the current data.
     */
    public Task<DataSnapshot> get() {
        return Tasks.forResult(mRepo.snapshot(this));
    }
}
