// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException: the failure of a sign-in
// with a custom token that was not issued (see FirebaseAuth).
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends Exception {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
