/*
 * Exposes the raw "Support-Platform" header text, which is sent with the message. Both
 * getHeaderString and getSupportPlatform return the stored value unchanged.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * 描述：支持平台的header
 */
public class MessageHeader_SupportPlatform extends BaseMessageHeader {
    public MessageHeader_SupportPlatform() {
        super.mKey = "Support-Platform";
        super.mIsAddOnSend = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getHeaderString() {
        // The outgoing value is exactly what the base setValue stored, including null when nothing
        // was set.
        return this.mValue;
    }

    /**
     * 获取支持平台
     */
    public String getSupportPlatform() {
        return this.mValue;
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        if (!TextUtils.isEmpty(value)) {
        }
    }
}
