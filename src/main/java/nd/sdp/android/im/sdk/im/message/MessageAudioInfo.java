/*
 * Mutable holder of an audio attachment's path, name, md5, duration, size, mime and dentry id; its
 * fields are public and nothing checks them.
 */
package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

public class MessageAudioInfo {
    public String path;
    public String name;
    public String md5;
    public int duration;
    public long size;
    public String mime;
    public String dentryId;


    public MessageAudioInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
