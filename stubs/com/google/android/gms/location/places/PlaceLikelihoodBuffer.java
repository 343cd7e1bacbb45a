// Stand-in for Google Play services (not on Maven Central); no Play services here, plain in-memory behaviour.
package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlaceLikelihoodBuffer implements Iterable<PlaceLikelihood> {

    private final List<PlaceLikelihood> mItems = new ArrayList<PlaceLikelihood>();

    @Override
    public Iterator<PlaceLikelihood> iterator() {
        return mItems.iterator();
    }

    public void release() {
        mItems.clear();
    }
}
