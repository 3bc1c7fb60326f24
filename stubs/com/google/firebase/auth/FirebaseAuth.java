// Stand-in for Firebase Auth: a plain sign-in service for one process. Custom-token contract:
// whoever vouches for an account (the web-API stand-in, after an OTP check, or a test) calls
// FirebaseAuth.issueCustomToken(uid) and hands the returned token to the app;
// signInWithCustomToken(token) accepts only tokens issued that way (any number of times) and
// signs in the FirebaseUser of that uid; any other token fails the Task with
// FirebaseAuthInvalidCredentialsException. The signed-in user is shared by every instance in the
// process until signOut().
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** Issued token -> uid. */
    private static final Map<String, String> sIssuedTokens = new ConcurrentHashMap<>();

    private static volatile FirebaseUser sCurrentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Issues a custom token for the account {@code uid}: "ct." + uid + "." + a random UUID.
     * Only tokens issued here are accepted by {@link #signInWithCustomToken(String)}.
     */
    public static String issueCustomToken(String uid) {
        String token = "ct." + uid + "." + UUID.randomUUID();
        sIssuedTokens.put(token, uid);
        return token;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String uid = token == null ? null : sIssuedTokens.get(token);
        if (uid == null) {
            source.setException(new FirebaseAuthInvalidCredentialsException(
                    "The custom token was not issued by this service."));
        } else {
            FirebaseUser user = new FirebaseUser(uid);
            sCurrentUser = user;
            source.setResult(new AuthResult(user));
        }
        return source.getTask();
    }

    public FirebaseUser getCurrentUser() {
        return sCurrentUser;
    }

    public void signOut() {
        sCurrentUser = null;
    }
}
