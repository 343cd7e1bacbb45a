/*
 * Hands the value to ElementCloner: null stays null, ObjectCloner copies anything else, and a
 * value it can't clone is returned itself.
 */
package nd.sdp.android.im.core.utils.cloneUtils.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * Other objects are copied in their turn.
 */
public class ObjectNewValueCloner implements IValueCloner {

    public ObjectNewValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(Object value) {
        return ElementCloner.cloneElement(value);
    }
}
