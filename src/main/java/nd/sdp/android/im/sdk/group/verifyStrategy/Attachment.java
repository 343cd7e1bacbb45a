/*
 * Plain holder with a single public img string, which is null until it is set.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.nd.sdp.imapp.fix.Hack;

public class Attachment {
    public String img;


    public Attachment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
