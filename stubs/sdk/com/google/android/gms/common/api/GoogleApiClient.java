// Stand-in for Google Play services' GoogleApiClient: nothing to connect to here.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    /**
     * Does nothing and calls no listener in this stub. In Play services, connect starts an
     * asynchronous connection that reports to the connection callbacks or to the failure listener.
     */
    public void connect() {
    }
}
