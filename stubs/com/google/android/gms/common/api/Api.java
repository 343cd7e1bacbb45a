// Stand-in for Google Play services (not on Maven Central); no Play services here, plain in-memory behaviour.
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String mName;

    public Api(String name) {
        mName = name;
    }
}
