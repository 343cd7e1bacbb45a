package nd.sdp.android.im.contact.group;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Group lookups of the contact layer that need no group of the user's own.
 */
public class ContactGroupOperator {

    public ContactGroupOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The details of the group with this number (its gid), from the server; null when it can't
     * be found.
     */
    public static Group getListenGroup(String groupNumber) {
        try {
            return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri())
                    .searchGroup(Long.parseLong(groupNumber));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
