/*
 * Copies any List into a new ArrayList, passing each element through ElementCloner, so nulls stay
 * null and elements that can't be cloned are shared. A non-List value throws ClassCastException.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * A new list of copied elements.
 */
public class ListNewValueCloner implements IValueCloner {

    public ListNewValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(Object value) {
        List<Object> copy = new ArrayList<Object>();
        for (Object item : (List<?>) value) {
            copy.add(ElementCloner.cloneElement(item));
        }
        return copy;
    }
}
