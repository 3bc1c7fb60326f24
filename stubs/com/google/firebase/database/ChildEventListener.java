// Stand-in for Firebase Realtime Database's ChildEventListener: called on the main looper for each
// child of a location (or a query's matches) that is added, changed, removed or moved;
// previousChildName is the key of the child before it in that order (null for the first).
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
