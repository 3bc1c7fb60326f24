// Stand-in for the GeoFire fork's GeoQuery: watches every child of the GeoFire reference and
// reports the keys whose location is within the radius (km) of the centre: entered (at first, and
// when written or moved inside), exited (moved out or deleted), moved (new position inside) and
// changed (other data, e.g. the type), and ready after the first batch. Distances come from the
// served geofire-common. All state is kept on the main looper.
package com.firebase.geofire.android;

import android.os.Handler;
import android.os.Looper;

import com.firebase.geofire.util.GeoUtils;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeoQuery {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final DatabaseReference mRef;
    private final GeoLocation mCenter;
    private final double mRadius;
    private final List<GeoQueryDataEventListener> mListeners = new ArrayList<>();
    /** Keys inside the radius, with their latest snapshot. */
    private final Map<String, DataSnapshot> mInside = new LinkedHashMap<>();
    private ChildEventListener mChildListener;
    private boolean mReady;

    GeoQuery(DatabaseReference ref, GeoLocation center, double radius) {
        mRef = ref;
        mCenter = center;
        mRadius = radius;
    }

    /**
     * The first listener starts watching the database; a later one is first told of the keys
     * already inside.
     */
    public void addGeoQueryDataEventListener(GeoQueryDataEventListener listener) {
        mMainHandler.post(() -> {
            mListeners.add(listener);
            if (mChildListener == null) {
                watch();
                return;
            }
            for (DataSnapshot snapshot : mInside.values()) {
                listener.onDataEntered(snapshot, GeoFire.getLocationValue(snapshot));
            }
            if (mReady) listener.onGeoQueryReady();
        });
    }

    public void removeAllListeners() {
        mMainHandler.post(() -> {
            mListeners.clear();
            if (mChildListener != null) mRef.removeEventListener(mChildListener);
            mChildListener = null;
            mInside.clear();
            mReady = false;
        });
    }

    private void watch() {
        ChildEventListener childListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                update(snapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                update(snapshot);
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                if (mInside.remove(snapshot.getKey()) != null) {
                    for (GeoQueryDataEventListener listener : new ArrayList<>(mListeners)) {
                        listener.onDataExited(snapshot);
                    }
                }
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
            }

            @Override
            public void onCancelled(DatabaseError error) {
                for (GeoQueryDataEventListener listener : new ArrayList<>(mListeners)) {
                    listener.onGeoQueryError(error);
                }
            }
        };
        mChildListener = mRef.addChildEventListener(childListener);
        // Delivered after the children already there were added.
        mRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (mChildListener != childListener) return;
                mReady = true;
                for (GeoQueryDataEventListener listener : new ArrayList<>(mListeners)) {
                    listener.onGeoQueryReady();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    private void update(DataSnapshot snapshot) {
        String key = snapshot.getKey();
        GeoLocation location = GeoFire.getLocationValue(snapshot);
        boolean inside = location != null && GeoUtils.distance(location.latitude, location.longitude,
                mCenter.latitude, mCenter.longitude) <= mRadius * 1000;
        DataSnapshot before = inside ? mInside.put(key, snapshot) : mInside.remove(key);
        for (GeoQueryDataEventListener listener : new ArrayList<>(mListeners)) {
            // Each listener gets its own GeoLocation: the app changes the one it is given.
            GeoLocation own = GeoFire.getLocationValue(snapshot);
            if (before == null) {
                if (inside) listener.onDataEntered(snapshot, own);
            } else if (!inside) {
                listener.onDataExited(snapshot);
            } else {
                GeoLocation old = GeoFire.getLocationValue(before);
                if (old.latitude != location.latitude || old.longitude != location.longitude) {
                    listener.onDataMoved(snapshot, own);
                } else {
                    listener.onDataChanged(snapshot, own);
                }
            }
        }
    }
}
