/*
 * A batch of TagSyn entries together with an int end field, as plain public fields.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class TagSynResult {
    public List<TagSyn> tagSyns;
    public int end;


    public TagSynResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
