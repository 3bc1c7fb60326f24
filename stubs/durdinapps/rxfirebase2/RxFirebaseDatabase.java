// Stand-in for RxFirebase2's RxFirebaseDatabase: Rx wrappers over the Realtime Database
// listeners and writes (the in-memory stand-in in com.google.firebase.database). Values arrive on
// the main looper, as the listeners deliver them; disposing a stream removes its listener.
package durdinapps.rxfirebase2;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import durdinapps.rxfirebase2.RxFirebaseChildEvent.EventType;
import durdinapps.rxfirebase2.exceptions.RxFirebaseDataCastException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

public final class RxFirebaseDatabase {

    private RxFirebaseDatabase() {
    }

    /**
     * The current data once; completes empty when there is none.
     */
    public static Maybe<DataSnapshot> observeSingleValueEvent(Query query) {
        return Maybe.create(emitter -> query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    emitter.onSuccess(snapshot);
                } else {
                    emitter.onComplete();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failures arrive as the DatabaseException from toException(). RxFirebase2 instead
                // passes an RxFirebaseDataException that wraps the DatabaseError. The same holds
                // in the two streams below.
                emitter.onError(error.toException());
            }
        }));
    }

    public static <T> Maybe<T> observeSingleValueEvent(Query query,
                                                       Function<? super DataSnapshot, ? extends T> mapper) {
        return observeSingleValueEvent(query).map(mapper);
    }

    public static <T> Maybe<T> observeSingleValueEvent(Query query, Class<T> clazz) {
        return observeSingleValueEvent(query, snapshot -> cast(snapshot, clazz));
    }

    /**
     * The current data (even when there is none), then the data after every change.
     */
    public static Flowable<DataSnapshot> observeValueEvent(Query query) {
        return Flowable.create(emitter -> {
            ValueEventListener listener = query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    emitter.onNext(snapshot);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    emitter.onError(error.toException());
                }
            });
            emitter.setCancellable(() -> query.removeEventListener(listener));
        }, BackpressureStrategy.DROP);
    }

    public static <T> Flowable<T> observeValueEvent(Query query,
                                                    Function<? super DataSnapshot, ? extends T> mapper) {
        return observeValueEvent(query).map(mapper);
    }

    /**
     * ADDED for each current child, then every child event.
     */
    public static Flowable<RxFirebaseChildEvent<DataSnapshot>> observeChildEvent(Query query) {
        return Flowable.create(emitter -> {
            ChildEventListener listener = query.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                    // The child's key and previousChildName are dropped here, while RxFirebase2's
                    // RxFirebaseChildEvent carries both. The other child events drop them too.
                    emitter.onNext(new RxFirebaseChildEvent<>(snapshot, EventType.ADDED));
                }

                @Override
                public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                    emitter.onNext(new RxFirebaseChildEvent<>(snapshot, EventType.CHANGED));
                }

                @Override
                public void onChildRemoved(DataSnapshot snapshot) {
                    emitter.onNext(new RxFirebaseChildEvent<>(snapshot, EventType.REMOVED));
                }

                @Override
                public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
                    emitter.onNext(new RxFirebaseChildEvent<>(snapshot, EventType.MOVED));
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    emitter.onError(error.toException());
                }
            });
            emitter.setCancellable(() -> query.removeEventListener(listener));
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * As observeChildEvent(query), each value converted to clazz (a failure ends the stream).
     */
    public static <T> Flowable<RxFirebaseChildEvent<T>> observeChildEvent(Query query, Class<T> clazz) {
        return observeChildEvent(query).map(event ->
                new RxFirebaseChildEvent<>(cast(event.getValue(), clazz), event.getEventType()));
    }

    /**
     * Completes when the write is done.
     */
    public static Completable setValue(DatabaseReference ref, Object value) {
        return Completable.create(emitter -> ref.setValue(value)
                .addOnSuccessListener(result -> emitter.onComplete())
                .addOnFailureListener(emitter::onError));
    }

    private static <T> T cast(DataSnapshot snapshot, Class<T> clazz) throws RxFirebaseDataCastException {
        T value;
        try {
            value = snapshot.getValue(clazz);
        } catch (DatabaseException e) {
            throw new RxFirebaseDataCastException("There was a problem trying to cast "
                    + snapshot + " to " + clazz.getSimpleName(), e);
        }
        if (value == null) {
            throw new RxFirebaseDataCastException("The value after cast " + snapshot + " to "
                    + clazz.getSimpleName() + " is null.");
        }
        return value;
    }
}
