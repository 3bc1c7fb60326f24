// Stand-in for Play services' GoogleApiClient (a client of the Play services host program, absent
// under Robolectric; the real basement 16.0.1 on the class path lacks it). The services it names
// are stand-ins in this process, so connect() always succeeds: onConnected is called on the main
// looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        /**
         * The APIs are stand-ins in this process, so there is nothing to set up for them.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            mConnectionCallbacks.add(listener);
            return this;
        }

        /**
         * Connecting to the stand-ins never fails, so this listener is never called.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> mConnectionCallbacks;

    private GoogleApiClient(Builder builder) {
        mConnectionCallbacks = new ArrayList<>(builder.mConnectionCallbacks);
    }

    public void connect() {
        mMainHandler.post(() -> {
            for (ConnectionCallbacks callbacks : mConnectionCallbacks) {
                callbacks.onConnected(null);
            }
        });
    }

    /**
     * A connection not yet reported is dropped, so no callback is called after this.
     */
    public void disconnect() {
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
