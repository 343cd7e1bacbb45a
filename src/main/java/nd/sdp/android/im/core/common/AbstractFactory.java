/*
 * Base keyed registry over a HashMap; register refuses null keys, null values and keys already
 * present, so the first value for a key stays until remove or clear.
 */
package nd.sdp.android.im.core.common;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

abstract public class AbstractFactory<E, T> {
	protected Map<E, T> mMap;

    protected AbstractFactory() {
        mMap = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public T get(E key) {
        return mMap.get(key);
    }

    public boolean register(E key, T value) {
        // Returns false instead of overwriting; call remove first to replace a value.
        if (key == null || value == null || mMap.containsKey(key)) {
            return false;
        }

        mMap.put(key, value);
        return true;
    }

    public void remove(E key) {
        mMap.remove(key);
    }

    public void clear() {
        mMap.clear();
    }
}
