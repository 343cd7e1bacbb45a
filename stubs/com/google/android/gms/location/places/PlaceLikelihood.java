// Stand-in for Google Play services (not on Maven Central); no Play services here, plain in-memory behaviour.
package com.google.android.gms.location.places;

public interface PlaceLikelihood {

    Place getPlace();
}
