// Stand-in for RxLocation's location settings calls (com.patloew.rxlocation): the settings check
// is answered from the framework LocationManager. On a device an unmet check shows the Play
// services resolution dialog; with no host to show it, the answer is false and the app's own
// "enable location" dialog does that job.
package com.patloew.rxlocation;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Single;

public class LocationSettings {

    private final Context mContext;

    LocationSettings(Context context) {
        mContext = context;
    }

    /**
     * True when the GPS or the network provider is enabled.
     */
    public Single<Boolean> checkAndHandleResolution(LocationRequest locationRequest) {
        return Single.fromCallable(() -> {
            LocationManager manager =
                    (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        });
    }
}
