package nd.sdp.android.im.core.utils.cloneUtils.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * Immutable values (numbers, strings) are kept as they are.
 */
public class DefaultValueCloner implements IValueCloner {

    public DefaultValueCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object clone(Object value) {
        return value;
    }
}
