// Stand-in for Firebase Realtime Database's DatabaseError: the error a listener is cancelled with.
// The in-memory database has no server and no rules, so nothing raises one today; the type exists
// for the listener interfaces and GeoFire's callbacks.
package com.google.firebase.database;

public class DatabaseError {

    private final String mMessage;

    DatabaseError(String message) {
        mMessage = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + mMessage);
    }
}
