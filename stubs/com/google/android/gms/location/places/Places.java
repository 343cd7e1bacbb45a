// Stand-in for Google Play services (not on Maven Central); no Play services here, plain in-memory behaviour.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class Places {

    public static final Api<Object> GEO_DATA_API = new Api<Object>("Places.GEO_DATA_API");
    public static final Api<Object> PLACE_DETECTION_API = new Api<Object>("Places.PLACE_DETECTION_API");

    /** Without Play services no place is known: the buffer is empty. */
    public static final PlaceDetectionApi PlaceDetectionApi = new PlaceDetectionApi() {
        @Override
        public PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient client, PlaceFilter filter) {
            return new PendingResult<PlaceLikelihoodBuffer>(new PlaceLikelihoodBuffer());
        }
    };

    private Places() {
    }
}
