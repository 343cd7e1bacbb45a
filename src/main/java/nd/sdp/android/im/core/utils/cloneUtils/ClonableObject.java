package nd.sdp.android.im.core.utils.cloneUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of objects that ObjectCloner copies through their clone method.
 */
public class ClonableObject implements Cloneable {

    public ClonableObject() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
