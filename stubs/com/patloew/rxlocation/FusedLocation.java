// Stand-in for RxLocation's fused location calls (com.patloew.rxlocation): fixes come from the
// framework LocationManager's GPS and network providers instead of the Play services fused
// provider.
package com.patloew.rxlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FusedLocation {

    private final Context mContext;

    FusedLocation(Context context) {
        mContext = context;
    }

    /**
     * The freshest last known fix of the GPS and network providers; empty when there is none.
     */
    public Maybe<Location> lastLocation() {
        return Maybe.fromCallable(() -> {
            LocationManager manager = getManager();
            Location best = null;
            for (String provider : getProviders(manager)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        });
    }

    /**
     * Starts with the freshest last known fix, then every fix of the GPS and network providers, no
     * more often than the request's fastest interval. A disabled provider delivers once it is
     * enabled. Never completes; disposing stops the updates.
     */
    public Observable<Location> updates(LocationRequest locationRequest) {
        return lastLocation().toObservable().concatWith(Observable.create(emitter -> {
            LocationManager manager = getManager();
            LocationListener listener = emitter::onNext;
            for (String provider : getProviders(manager)) {
                manager.requestLocationUpdates(provider, locationRequest.getFastestInterval(), 0f,
                        listener, Looper.getMainLooper());
            }
            emitter.setCancellable(() -> manager.removeUpdates(listener));
        }));
    }

    private LocationManager getManager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    private static List<String> getProviders(LocationManager manager) {
        List<String> providers = new ArrayList<>();
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.GPS_PROVIDER.equals(provider)
                    || LocationManager.NETWORK_PROVIDER.equals(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }
}
