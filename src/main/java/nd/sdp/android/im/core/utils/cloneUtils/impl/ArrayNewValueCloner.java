/*
 * Builds an array of the source's component type and length and passes each element through
 * ElementCloner. Nulls stay null, and elements that can't be cloned are shared. A non-array value
 * makes Array.getLength throw IllegalArgumentException.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Array;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * A new array of copied elements.
 */
public class ArrayNewValueCloner implements IValueCloner {

    public ArrayNewValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(Object value) {
        int n = Array.getLength(value);
        Object copy = Array.newInstance(value.getClass().getComponentType(), n);
        for (int i = 0; i < n; i++) {
            Array.set(copy, i, ElementCloner.cloneElement(Array.get(value, i)));
        }
        return copy;
    }
}
