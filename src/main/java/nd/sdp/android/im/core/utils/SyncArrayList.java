package nd.sdp.android.im.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * ArrayList whose add, contains and remove are synchronized on the list.
 *
 * @param <T> element type
 */
public class SyncArrayList<T> extends ArrayList<T> {
    public SyncArrayList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean add(T object) {
        // Only add, contains and remove lock the list; get, size, iteration and the other methods
        // do not.
        synchronized (this) {
            return super.add(object);
        }
    }

    @Override
    public boolean contains(Object object) {
        synchronized (this) {
            return super.contains(object);
        }
    }

    @Override
    public boolean remove(Object object) {
        synchronized (this) {
            return super.remove(object);
        }
    }
}
