/*
 * Copies a set into a new LinkedHashSet in the source's iteration order, passing each element
 * through ElementCloner. A sorted source loses its comparator, and a non-Set value throws
 * ClassCastException.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashSet;
import java.util.Set;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * A new set of copied elements.
 */
public class SetNewValueCloner implements IValueCloner {

    public SetNewValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(Object value) {
        Set<Object> copy = new LinkedHashSet<Object>();
        for (Object item : (Set<?>) value) {
            copy.add(ElementCloner.cloneElement(item));
        }
        return copy;
    }
}
