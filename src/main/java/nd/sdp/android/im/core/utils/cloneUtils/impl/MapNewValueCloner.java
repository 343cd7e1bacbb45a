/*
 * Copies a map into a new LinkedHashMap in the source's iteration order. Keys are kept as they
 * are, while each value goes through ElementCloner, so null values stay null. A non-Map value
 * throws ClassCastException.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashMap;
import java.util.Map;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * A new map of copied values.
 */
public class MapNewValueCloner implements IValueCloner {

    public MapNewValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(Object value) {
        Map<Object, Object> copy = new LinkedHashMap<Object, Object>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(entry.getKey(), ElementCloner.cloneElement(entry.getValue()));
        }
        return copy;
    }
}
