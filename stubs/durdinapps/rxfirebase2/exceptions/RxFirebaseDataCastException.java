// Stand-in for RxFirebase2's RxFirebaseDataCastException: a snapshot that could not be turned
// into the requested type.
package durdinapps.rxfirebase2.exceptions;

public class RxFirebaseDataCastException extends Exception {

    public RxFirebaseDataCastException(String message) {
        super(message);
    }

    public RxFirebaseDataCastException(String message, Throwable cause) {
        super(message, cause);
    }
}
