/*
 * Tests the Firebase data layer against FirebaseDatabase.getInstance(). It covers how UserFS
 * saves, finds, replaces and removes users; how lists map when one child is malformed; a radius
 * query of GeoRentVehicleFS; and the property names VehicleFS and MessageFS write and read back.
 * Each call goes through the await overloads, which turn Single, Completable and Observable into a
 * Maybe, wait with waitFor until it ends, and rethrow its first error. node reads the raw stored
 * value, so assertions see keys as written rather than as mapped back.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bhv.and.test.bonbon.AppTestCase;
import bhv.and.test.bonbon.data.model.entity.Geo;
import bhv.and.test.bonbon.data.model.entity.Message;
import bhv.and.test.bonbon.data.model.entity.Photo;
import bhv.and.test.bonbon.data.model.entity.User;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.data.model.entity.VehicleRent;

import com.firebase.geofire.android.GeoLocation;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import durdinapps.rxfirebase2.RxFirebaseDatabase;
import durdinapps.rxfirebase2.exceptions.RxFirebaseDataCastException;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The data rules the jobs rest on: BaseFS, a GeoFire query, and how entities are stored. */
public class BaseFSTest extends AppTestCase {

    // Jobs 1, 2, 34, 88, 89 (users/<uid> made at sign-in, found by phone or email, profile saved).
    @Test
    public void usersAreSavedWithPushIdsFoundUpdatedWholeAndRemoved() throws Exception {
        UserFS users = new UserFS(app);
        User lan = user("Lan", "0912345678", "lan@mail.example");
        // save returns the same instance with its id filled in; the later lan.getId() calls rely
        // on that.
        assertSame(lan, await(users.save(lan)));
        User binh = await(users.save(user("Binh", "0987654321", "binh@mail.example")));
        // Push ids sort in creation order.
        assertTrue(binh.getId().compareTo(lan.getId()) > 0);
        assertEquals("Lan", await(users.findOne(lan.getId())).fullName);
        // The lookup is given spaces the stored phone lacks and still must find Binh.
        assertEquals(binh.getId(), await(users.getUserByPhone("0987 654 321")).getId());
        // No match ends the query empty, which await turns into null.
        assertNull(await(users.getUserByEmail("nobody@mail.example")));

        // update replaces the whole child: a key the entity lacks and a field left null are gone.
        FirebaseDatabase.getInstance().getReference("users/" + lan.getId() + "/oldKey").setValue("x");
        // With oldKey written beforehand and email now null, the checks below show that update
        // replaces the child rather than merging into it.
        lan.email = null;
        lan.fullName = "Lan Anh";
        await(users.update(lan));
        // node returns the raw map, so the checks see the keys actually stored.
        Map<?, ?> stored = (Map<?, ?>) node("users/" + lan.getId());
        assertEquals("Lan Anh", stored.get("fullName"));
        assertFalse(stored.containsKey("email"));
        assertFalse(stored.containsKey("oldKey"));

        // Two users with one phone: the last in key order wins.
        User copy = await(users.save(user("Copy", "0912345678", "")));
        // Copy was saved after Lan, so its push id sorts later and it is the one returned.
        assertEquals(copy.getId(), await(users.getUserByPhone("0912345678")).getId());

        await(users.remove(copy.getId()));
        assertNull(await(users.findOne(copy.getId())));
        // With Copy removed, the same phone finds Lan again.
        assertEquals(lan.getId(), await(users.getUserByPhone("0912345678")).getId());
    }

    // Jobs 32, 105 (lists of contacts, ads): a child stored in another shape fails or is dropped.
    @Test
    public void aChildThatFailsToMapFailsMappingListButIsDroppedWhenIgnored() throws Exception {
        UserFS users = new UserFS(app);
        await(users.save(user("Lan", "0912345678", "")));
        await(users.save(user("Binh", "0987654321", "")));
        // A child holding only a role stored as text; mapping it as a User fails with a cast
        // error.
        FirebaseDatabase.getInstance().getReference("users/broken/role").setValue("driver");
        DataSnapshot all = await(RxFirebaseDatabase.observeSingleValueEvent(users.getRef()));
        try {
            // mappingList rethrows the cast failure wrapped in a RuntimeException, which the catch
            // unwraps with getCause.
            users.mappingList(all);
            fail("a user with a text role was mapped");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof RxFirebaseDataCastException);
        }
        // The ignoring variant drops the broken child and keeps the two saved users.
        assertEquals(2, users.mappingListIgnoreException(all).size());

        FirebaseDatabase.getInstance().getReference("ads/a1/brandName").setValue("Shop");
        FirebaseDatabase.getInstance().getReference("ads/a2/status").setValue("on");
        // Of the two ads children only one maps, so findAll returns one ad.
        List<?> ads = await(new AdsFS(app).findAll());
        assertEquals(1, ads.size());
    }

    // Jobs 8, 11 (rental vehicles near the finder): only keys inside the radius are reported.
    @Test
    public void aGeoQueryReportsTheRentalsInsideTheRadiusOnly() throws Exception {
        GeoRentVehicleFS geo = new GeoRentVehicleFS();
        // Keys join the vehicle id, owner id and rent type with _RENT_VEHICLE_, and Geo reads them
        // back; the second key gives owner u2 and type 2.
        await(geo.saveBy("v1_RENT_VEHICLE_u1_RENT_VEHICLE_1", new GeoLocation(21.0285, 105.8542)));
        await(geo.saveBy("v2_RENT_VEHICLE_u2_RENT_VEHICLE_2", new GeoLocation(21.0400, 105.8400)));
        await(geo.saveBy("v3_RENT_VEHICLE_u3_RENT_VEHICLE_1", new GeoLocation(10.7769, 106.7009)));
        // Centre (21.03, 105.85), radius 5.0: v1 lies about 0.5 km away and v2 about 1.5 km away,
        // while v3 is over 1000 km away, so two entered events are expected.
        TestObserver<Geo> found = geo.findLocationAt(new GeoLocation(21.03, 105.85), 5.0).test();
        waitFor("two rentals", () -> found.valueCount() == 2);
        for (Geo g : found.values()) {
            assertEquals(Geo.EVENT_KEY_ENTERED, g.getEvent());
            assertTrue(g.isRent());
            assertFalse("v3".equals(g.getRentVehicleId()));
        }
        // This relies on v2's entered event arriving second.
        assertEquals("u2", found.values().get(1).getRentOwnerId());
        assertEquals(2, found.values().get(1).getRentType());

        // Moving out of the radius reports an exit for that key.
        await(geo.saveBy("v1_RENT_VEHICLE_u1_RENT_VEHICLE_1", new GeoLocation(10.78, 106.70)));
        // Moving v1 out of the radius adds a third value, an exit for v1.
        waitFor("v1 to leave", () -> found.valueCount() == 3);
        assertEquals(Geo.EVENT_KEY_EXITED, found.values().get(2).getEvent());
        assertEquals("v1", found.values().get(2).getRentVehicleId());
        // Ends the subscription to the query.
        found.dispose();
    }

    // Jobs 48, 49, 53 (chat) and 77, 79, 82 (vehicles): the names the entities are stored under.
    @Test
    public void messagesAndVehiclesAreStoredUnderTheirPropertyNamesAndReadBack() throws Exception {
        // Makes u1 the current user. The car below is stored under vehicles/u1 with owner key u1,
        // although its constructor was given another id.
        User owner = seedUser("u1", "Lan", "0912345678", "", User.ROLE_DRIVER);
        signIn(owner);
        VehicleFS vehicles = new VehicleFS(app, component().preferencesHelper());
        Vehicle car = new Vehicle("someone-else");
        car.name = "Vios";
        car.gearType = 2;
        car.photos.add(new Photo("https://img.example/1.png"));
        car.photos.add(new Photo("https://img.example/2.png"));
        VehicleRent rent = new VehicleRent();
        rent.price = 500000;
        car.rent(rent, Vehicle.RENT_HAS_DRIVE);
        car.owner = owner;
        Vehicle bike = new Vehicle();
        bike.name = "Wave";
        await(vehicles.save(bike));
        // With only the bike saved, u1 is not renting; saving the car with its has-driver rent
        // makes the lookup true.
        assertFalse(await(component().dataManager().isUserRentingVehicle("u1")));
        await(vehicles.save(car));
        // The renting lookup queries the stored name isRentHasDrive.
        assertTrue(await(component().dataManager().isUserRentingVehicle("u1")));

        Map<?, ?> stored = (Map<?, ?>) node("vehicles/u1/" + car.getId());
        assertEquals("u1", stored.get("ownerKey"));
        // The gear type is stored under carGearType, and the database returns whole numbers as
        // Long, hence 2L.
        assertEquals(2L, stored.get("carGearType"));
        assertEquals(true, stored.get("isRentHasDrive"));
        assertTrue(stored.containsKey("createdDate"));
        // In-memory names, object references and derived values must not be written.
        for (String absent : new String[] {"ownerId", "gearType", "owner", "renting", "displayName", "photoNumber"}) {
            assertFalse(absent, stored.containsKey(absent));
        }
        List<Vehicle> read = await(vehicles.findBy("u1"));
        assertEquals(2, read.size());
        // Nothing relies on findBy's order; the car is picked out by its id.
        Vehicle back = read.get(0).getId().equals(car.getId()) ? read.get(0) : read.get(1);
        assertEquals("u1", back.ownerId);
        assertEquals(2, back.gearType);
        assertEquals("https://img.example/2.png", back.photos.get(1).url);
        assertEquals(500000, back.rentHasDrive.price);

        MessageFS messages = new MessageFS(app, component().preferencesHelper());
        // The two messages pass the ids in opposite orders and both land under messages/u0_u1.
        Message text = new Message("u1", "u0", "Xin chào");
        text.longitude = 105.85;
        text.sender = owner;
        await(messages.send(text));
        await(messages.send(new Message("u0", "u1", car)));
        stored = (Map<?, ?>) node("messages/u0_u1/" + text.getId());
        assertEquals("Xin chào", stored.get("text"));
        assertEquals("u1", stored.get("uid"));
        assertEquals("u0_u1", stored.get("groupKey"));
        // The longitude is stored under the key longtitude.
        assertEquals(105.85, stored.get("longtitude"));
        assertEquals(text.timestamp, stored.get("timeStamp"));
        for (String absent : new String[] {"content", "sendBy", "receiverId", "sender", "user", "createdAt"}) {
            assertFalse(absent, stored.containsKey(absent));
        }
        // The text sent first comes back at index 0.
        List<Message> chat = await(messages.findBy("u0_u1", 10));
        assertEquals(2, chat.size());
        Message first = chat.get(0);
        assertEquals(text.getId(), first.getId());
        assertEquals("Xin chào", first.content);
        assertEquals("u1", first.sendBy);
        assertEquals(105.85, first.longitude, 0);
        assertEquals(text.timestamp, first.timestamp);
        // The message built from the car reads back as type VEHICLE with the vehicle embedded and
        // its owner id restored.
        assertEquals(Message.VEHICLE, chat.get(1).type);
        assertEquals("Vios", chat.get(1).vehicle.name);
        assertEquals("u1", chat.get(1).vehicle.ownerId);
    }

    private static User user(String name, String phone, String email) {
        User user = new User();
        user.fullName = name;
        user.phone = phone;
        user.email = email;
        return user;
    }

    /** The plain value stored at path. */
    private static Object node(String path) throws Exception {
        DataSnapshot snapshot = await(RxFirebaseDatabase.observeSingleValueEvent(
                FirebaseDatabase.getInstance().getReference(path)));
        // The null check covers an empty result from await.
        return snapshot == null ? null : snapshot.getValue();
    }

    private static <T> T await(Single<T> single) throws Exception {
        return await(single.toMaybe());
    }

    private static void await(Completable completable) throws Exception {
        // A Completable becomes a Maybe that ends empty on success, so nothing is returned.
        await(completable.<Object>toMaybe());
    }

    private static <T> T await(Observable<T> observable) throws Exception {
        // Only the first emission is awaited; later values are ignored.
        return await(observable.firstElement());
    }

    /** Runs the main looper until the Maybe ends; its value, or null when empty. */
    private static <T> T await(Maybe<T> maybe) throws Exception {
        // test() subscribes at once, and waitFor keeps checking until the Maybe succeeds, ends
        // empty or fails.
        TestObserver<T> observer = maybe.test();
        waitFor("the database", () -> observer.isTerminated());
        if (observer.errorCount() > 0) {
            Throwable error = observer.errors().get(0);
            // An Exception is rethrown unchanged; any other Throwable, such as an Error, is
            // wrapped in a RuntimeException.
            throw error instanceof Exception ? (Exception) error : new RuntimeException(error);
        }
        return observer.valueCount() > 0 ? observer.values().get(0) : null;
    }
}
