// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-memory tree.
// Writes apply to the tree at once; listeners hear of them, and the returned Task completes, on
// the main looper.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(Repo repo, List<String> path) {
        super(repo, path, QuerySpec.DEFAULT);
    }

    /**
     * pathString may hold several '/'-separated segments.
     */
    public DatabaseReference child(String pathString) {
        List<String> path = new ArrayList<>(mPath);
        path.addAll(Repo.split(pathString));
        return new DatabaseReference(mRepo, path);
    }

    /**
     * A child with a new unique key; keys made later sort after earlier ones.
     */
    public DatabaseReference push() {
        return child(mRepo.nextPushId());
    }

    /**
     * The last path segment, null for the root.
     */
    public String getKey() {
        return mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
    }

    /**
     * Replaces the data here with value (a String, Boolean, number, Map, List or bean); null, an
     * empty map or a bean with only null properties deletes the location. Throws DatabaseException
     * when value can't be mapped.
     */
    public Task<Void> setValue(Object value) {
        return mRepo.write(mPath, BeanMapper.toNode(value));
    }
}
