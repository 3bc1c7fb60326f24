// Stand-in for Firebase Realtime Database's FirebaseDatabase: the entry point to the one in-memory
// JSON tree of this process (see Repo). There is no server: the tree starts empty and lives as
// long as the process.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Repo mRepo = new Repo();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * A reference to path ('/'-separated; "" is the root).
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(mRepo, Repo.split(path));
    }
}
