// Stand-in for Firebase Auth's FirebaseUser: an account signed in with a custom token, which
// carries only the uid; phone number, e-mail, display name and photo are not set.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {

    private final String mUid;

    FirebaseUser(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }

    public String getPhoneNumber() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
