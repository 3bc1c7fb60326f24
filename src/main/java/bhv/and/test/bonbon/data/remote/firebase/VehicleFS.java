/*
 * Stores each user's vehicles under vehicles/{ownerId}, with the owner taken from the user id held
 * by PreferencesHelper. Save and update overwrite the vehicle's ownerId with that id, then pass
 * the owner's node to the inherited BaseFS writes. Reads can list one owner's vehicles sorted by
 * Vehicle.DateComparator, fetch one by id, or fetch one flagged for a rent mode.
 */
package bhv.and.test.bonbon.data.remote.firebase;

import android.content.Context;

import bhv.and.test.bonbon.data.local.PreferencesHelper;
import bhv.and.test.bonbon.data.model.entity.Vehicle;
import bhv.and.test.bonbon.injection.ApplicationContext;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VehicleFS extends BaseFS<Vehicle> {

    private final PreferencesHelper mPreferencesHelper;
    private final Context mContext;

    @Inject
    public VehicleFS(@ApplicationContext Context context, PreferencesHelper preferencesHelper) {
        super(Vehicle.class, "vehicles");
        mContext = context;
        mPreferencesHelper = preferencesHelper;
    }

    @Override
    public Single<Vehicle> save(Vehicle vehicle) {
        // Any ownerId already set on the vehicle is replaced, so this method always files the
        // vehicle under the stored user id.
        vehicle.ownerId = getOwnerId();
        return save(vehicle, getRef().child(vehicle.ownerId));
    }

    @Override
    public Completable update(Vehicle vehicle) {
        vehicle.ownerId = getOwnerId();
        return update(vehicle, getRef().child(vehicle.ownerId));
    }

    public Completable remove(Vehicle vehicle) {
        // Unlike save, removal uses the ownerId already on the vehicle, so that value must match
        // the node the vehicle was stored under.
        DatabaseReference uDbRef = getRef().child(vehicle.ownerId);
        return remove(vehicle.getId(), uDbRef);
    }

    public Single<Vehicle> add(Vehicle vehicle) {
        return save(vehicle);
    }

    public Single<List<Vehicle>> findBy(String ownerId) {
        DatabaseReference uDbRef = getRef().child(ownerId);
        // A missing owner node gives an empty list; otherwise the list is sorted in place.
        return RxFirebaseDatabase.observeSingleValueEvent(uDbRef, this::mappingList)
                .toSingle(new ArrayList<Vehicle>())
                .map((vehicles) -> {
                    Collections.sort(vehicles, Vehicle.DateComparator);
                    return vehicles;
                });
    }

    public Maybe<Vehicle> findOneBy(String ownerId, String vehicleId) {
        DatabaseReference uDbRef = getRef().child(ownerId).child(vehicleId);
        return RxFirebaseDatabase.observeSingleValueEvent(uDbRef, this::mappingOne);
    }

    public Maybe<Vehicle> findOneByRentHasDrive(String ownerId) {
        DatabaseReference uDbRef = getRef().child(ownerId);

        // Among the owner's vehicles with isRentHasDrive equal to true, limitToLast(1) keeps one:
        // the last by key, since every match shares the same value.
        Query query = uDbRef.orderByChild("isRentHasDrive")
                .equalTo(true)
                .limitToLast(1);

        return RxFirebaseDatabase.observeSingleValueEvent(query, this::mappingOne);
    }

    public Maybe<Vehicle> findOneByRentSelfDrive(String ownerId) {
        DatabaseReference uDbRef = getRef().child(ownerId);

        Query query = uDbRef.orderByChild("isRentSelfDrive")
                .equalTo(true)
                .limitToLast(1);

        return RxFirebaseDatabase.observeSingleValueEvent(query, this::mappingOne);
    }

    private String getOwnerId() {
        return mPreferencesHelper.getUserId();
    }
}
