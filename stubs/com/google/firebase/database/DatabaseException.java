// Stand-in for Firebase Realtime Database's DatabaseException: thrown when a value can't be mapped
// to or from the tree, and what DatabaseError.toException() gives.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
