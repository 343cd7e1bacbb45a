/*
 * Holds the uid list of an @ mention under the "Content-At" key, and the mention is sent with the
 * message. On the way out, getHeaderString joins the uids with commas, or emits "all" alone. On
 * the way in, setValue splits the text back into uids and sets atMe when the value is "all" or
 * contains the current user's uri. Nothing in this class sets atMe back to false.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * 描述： @ header
 */
public class MessageHeader_At extends BaseMessageHeader {
    private String[] atUids;
    private boolean atMe = false;

    public MessageHeader_At() {
        super.mKey = "Content-At";
        super.mIsAddOnSend = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String[] getAtUids() {
        return atUids;
    }

    @Override
    protected String getHeaderString() {
        String result = null;
        if(atUids != null && atUids.length > 0){
            // A first uid of "all", in any case, drops the rest of the array: {"ALL","u1"} gives
            // "all", while {"u1","u2"} gives "u1,u2". A null or empty array gives null.
            if("all".equalsIgnoreCase(atUids[0])){
                result = "all";
            }else{
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < atUids.length; i++) {
                    if(i > 0){
                        sb.append(",");
                    }
                    sb.append(atUids[i]);
                }
                result = sb.toString();
            }
        }

        return result;
    }

    /**
     * 是否艾特自己
     */
    public boolean isAtMe(){
        return atMe;
    }

    public void setAtUids(String[] atUids) {
        this.atUids = atUids;
        // Only the "all" case sets atMe here. A list that names the current user's uri does not
        // set it, unlike setValue.
        if(this.atUids.length > 0 && "all".equalsIgnoreCase(this.atUids[0])) {
            atMe = true;
        }
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        if(!TextUtils.isEmpty(value)){
            if(value.equalsIgnoreCase("all")){
                atMe = true;
                atUids = new String[1];
                atUids[0] = "all";
            }else{
                // Each comma-separated piece is compared case-insensitively with the current uri,
                // and the first match sets atMe and stops the scan. A null or empty value leaves
                // atUids and atMe as they were.
                atUids = value.split(",");
                for(String s : atUids){
                    if(s != null && s.equalsIgnoreCase(IMSDKGlobalVariable.getCurrentUri())){
                        atMe = true;
                        break;
                    }
                }
            }
        }
    }
}
