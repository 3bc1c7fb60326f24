// Stand-in for Play services' Api (absent under Robolectric; the real basement 16.0.1 on the class
// path lacks it): names a service a GoogleApiClient connects to.
package com.google.android.gms.common.api;

public final class Api {

    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
