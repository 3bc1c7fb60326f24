// Stand-in for Firebase Storage: objects are files kept on this machine under
// <app files dir>/firebase-storage/<path>; their download URL is the file:// Uri of that file.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(this, location);
    }

    /** The folder of the default FirebaseApp's application that holds every stored object. */
    File getRoot() {
        return new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase-storage");
    }
}
