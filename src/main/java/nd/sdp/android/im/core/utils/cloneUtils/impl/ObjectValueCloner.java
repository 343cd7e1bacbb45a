/*
 * Returns the value itself, so the copy and the source refer to one object and see each other's
 * changes.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * Other objects are shared by the copy.
 */
public class ObjectValueCloner implements IValueCloner {

    public ObjectValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(Object value) {
        return value;
    }
}
