// Stand-in for Google Play services (not on Maven Central); no Play services here, plain in-memory behaviour.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/** Never connects: connect() reports SERVICE_MISSING to the failure listener. */
public class GoogleApiClient {

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private OnConnectionFailedListener mListener;

        public Builder(Context context) {
        }

        /**
         * Only keeps the listener; Play services also tie connecting to the activity lifecycle.
         */
        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mListener);
        }
    }

    private final OnConnectionFailedListener mListener;

    GoogleApiClient(OnConnectionFailedListener listener) {
        mListener = listener;
    }

    public boolean isConnected() {
        return false;
    }

    /**
     * Fails within this call, not asynchronously.
     */
    public void connect() {
        if (mListener != null) {
            mListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }
    }

    public void disconnect() {
    }
}
