// Stand-in for Firebase's FirebaseApp: holds the application Context that the other Firebase
// stand-ins (Storage files dir, Remote Config resources) need. The Application calls
// FirebaseApp.initializeApp(this) in onCreate, before anything reaches those stand-ins. A process
// has one Application, so a later call with another Application (a new Robolectric test) binds
// the default app to that one.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp sInstance;

    private final Context mApplicationContext;

    private FirebaseApp(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mApplicationContext != applicationContext) {
            sInstance = new FirebaseApp(applicationContext);
        }
        return sInstance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process:"
                    + " call FirebaseApp.initializeApp(Context) first.");
        }
        return sInstance;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
