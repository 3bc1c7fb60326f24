/*
 * Reads and writes Event records under the "geo_event" node through the BaseFS helpers, and gives
 * callers each event's Geo rather than the whole Event. findAll turns the live stream of child
 * events into Geo values tagged with the kind of change. findOneById fetches one event's Geo, and
 * importEvent writes a single fixed Event.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.data.model.entity.Address;
import bhv.and.test.bonbon.data.model.entity.Event;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.injection.ApplicationContext;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class EventFS extends BaseFS<Event> {

    private final Context mContext;

    @Inject
    public EventFS(@ApplicationContext final Context context) {
        super(Event.class, "geo_event");
        this.mContext = context;
    }

    public Observable<Geo> findAll() {
        // Each child added, removed, moved or changed under the node yields one Geo, and the
        // stream stays open while it is subscribed. The Flowable from RxFirebaseDatabase is turned
        // into an Observable at the end.
        return RxFirebaseDatabase.observeChildEvent(getRef())
                .map(event -> {
                    // The child's value goes through mappingOne, and the log line reads the id and
                    // both URLs from the result.
                    Event item = mappingOne(event.getValue());
                    Timber.d("event: " + item.id + " - " + item.markerIconUrl + " - " + item.photoUrl);

                    Geo geo = item.getGeo();
                    // The codes are added EVENT_KEY_ENTERED, removed EVENT_KEY_EXITED, moved
                    // EVENT_KEY_MOVED and changed EVENT_KEY_CHANGED. Each is set on the event's own
                    // Geo before that Geo is emitted.
                    switch (event.getEventType()) {
                        case ADDED: geo.setEvent(Geo.EVENT_KEY_ENTERED); break;
                        case REMOVED: geo.setEvent(Geo.EVENT_KEY_EXITED); break;
                        case MOVED: geo.setEvent(Geo.EVENT_KEY_MOVED); break;
                        case CHANGED: geo.setEvent(Geo.EVENT_KEY_CHANGED); break;
                    }
                    return geo;
                })
                .toObservable();
    }

    public Maybe<Geo> findOneById(String eventId) {
        // Empty when findOne is empty; otherwise it emits only the Geo taken from the Event.
        return findOne(eventId).map(Event::getGeo);
    }

    public Completable importEvent() {
        // The Event is built when importEvent is called, and toCompletable keeps only the save's
        // completion or error, dropping its result.
        Event event = new Event();
        event.id = "geo_event_bhdx_10";
        event.ownerId = "OWNER_UID_PLACEHOLDER";
        event.photoUrl = "https://i.imgur.com/5wrk3mU.png";
        event.markerIconUrl = "https://i.imgur.com/xeHkZn7.png";
        event.title = "Sinh nhật BHĐX lần 10";
        event.info = "Sinh nhật BHĐX lần 10";

        // Fixed address text and coordinates are attached to the event before it is saved.
        Address address = new Address();
        address.text = "Công viên phần mềm Quang Trung";
        address.lat = 10.8531167;
        address.lng = 106.6278284;

        event.address = address;
        return save(event).toCompletable();
    }

}
