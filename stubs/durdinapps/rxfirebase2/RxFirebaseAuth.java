// Stand-in for RxFirebase2's RxFirebaseAuth: Rx wrappers over Firebase Auth's Tasks (the Auth
// stand-in in com.google.firebase.auth).
package durdinapps.rxfirebase2;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.Maybe;

public final class RxFirebaseAuth {

    private RxFirebaseAuth() {
    }

    public static Maybe<AuthResult> signInWithCustomToken(FirebaseAuth firebaseAuth, String token) {
        return Maybe.create(emitter -> firebaseAuth.signInWithCustomToken(token)
                .addOnSuccessListener(emitter::onSuccess)
                .addOnFailureListener(emitter::onError));
    }
}
