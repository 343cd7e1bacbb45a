package nd.sdp.android.im.core.utils.cloneUtils.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;

/**
 * Copies one element of a container; what can't be copied is shared.
 */
final class ElementCloner {

    private ElementCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static Object cloneElement(Object item) {
        if (item == null) {
            return null;
        }
        try {
            return ObjectCloner.cloneObject(item);
        } catch (CloneNotSupportedException e) {
            return item;
        }
    }
}
