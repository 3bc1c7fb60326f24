// Stand-in for Firebase Realtime Database's ValueEventListener: called on the main looper with the
// whole data at a location (or a query's matches).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
