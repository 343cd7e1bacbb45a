// Stand-in for Google Play services (not on Maven Central); no Play services here, plain in-memory behaviour.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {

    void onResult(R result);
}
