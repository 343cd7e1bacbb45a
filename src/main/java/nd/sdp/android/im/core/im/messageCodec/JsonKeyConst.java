/*
 * Holds the JSON field names used in message payloads, such as command, group id, user id,
 * operator id, content and role. It also holds the two values that the acknowledgement type can
 * take: person and group.
 */
package nd.sdp.android.im.core.im.messageCodec;

import com.nd.sdp.imapp.fix.Hack;

public final class JsonKeyConst {
    public static final String CMD = "cmd";
    public static final String GIDKEY = "gid";
    public static final String UIDKEY = "uid";
    public static final String OPUIDKEY = "opUid";
    public static final String CONTENTKEY = "content";
    public static final String NOTEKEY = "message";
    public static final String ACK_TYPE = "acktype";
    public static final String ROLE = "role";
    public static final String JSONARRAYKEY = "jsonArray";

    public static final String ACK_TYPE_PERSON = "person";
    public static final String ACK_TYPE_GROUP = "group";


    public JsonKeyConst(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
