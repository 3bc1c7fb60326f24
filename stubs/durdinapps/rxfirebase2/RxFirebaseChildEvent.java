// Stand-in for RxFirebase2's RxFirebaseChildEvent: one child event of a query (its value and what
// happened to it).
package durdinapps.rxfirebase2;

public class RxFirebaseChildEvent<T> {

    public enum EventType {
        ADDED, CHANGED, REMOVED, MOVED
    }

    private final T mValue;
    private final EventType mEventType;

    public RxFirebaseChildEvent(T value, EventType eventType) {
        mValue = value;
        mEventType = eventType;
    }

    public T getValue() {
        return mValue;
    }

    public EventType getEventType() {
        return mEventType;
    }
}
