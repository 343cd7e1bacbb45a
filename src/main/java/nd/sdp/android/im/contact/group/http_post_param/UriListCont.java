/*
 * Collects user ids into the list sent under the uris key of a group member request. addUid
 * appends to the same list that getUris returns directly.
 */
package nd.sdp.android.im.contact.group.http_post_param;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员请求参数
 *
 */
public class UriListCont {
    @JsonProperty("uris")
    @JsonDeserialize(contentAs = Long.class)
    private List<String> uris = new ArrayList<>();

    public UriListCont() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addUid( String pUid ){
       uris.add( pUid );
    }

    public List<String> getUris() {
        return uris;
    }

    /**
     * Replaces the whole list; after setUris(null), addUid throws NullPointerException.
     */
    public void setUris(List<String> uris) {
        this.uris = uris;
    }
}
