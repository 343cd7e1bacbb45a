/*
 * Represents a plain text message whose body lives in a @Transient text field. newInstance turns
 * null into "" and marks the message read. The text also serves as search text and recall text.
 * setBurn switches the message to a burn content type, which isBurn recognises by exact match.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

public class TextMessageImpl extends SDPMessageImpl implements ITextMessage {  
    @Transient
    private String text;

    public TextMessageImpl() {
        contentType = ContentType.TEXT.getStringValue();
        mDefaultRemainTime = 10;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TextMessageImpl newInstance(String text) {
    	if (text == null)
    	{
    		text = "";
    	}
        TextMessageImpl textMsg = new TextMessageImpl();
        textMsg.setText(text);
        textMsg.setRead(true);
        return textMsg;
    }

    @Override
    public void checkSearchText() {
        // Copies the current reference, so searchText keeps the old body after a later setText
        // until this is called again.
        searchText = text;
    }
    
    @Override
    public boolean equals(Object o) {
    	if(o != null && o instanceof TextMessageImpl){
			return super.equals(o);
		}
		return false;
    }
    
    @Override
    public String getRecallMsg() {
    	return text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
    public boolean isBurn() {
        // The match is case-sensitive, so only the exact string set by setBurn counts.
        return "text-burn/plain".equals(contentType);
    }

    @Override
    public void setBurn() {
        // contentType and mQosFlag change together; setting only one would leave isBurn and the
        // QoS flag disagreeing.
        contentType = "text-burn/plain";
        mQosFlag = BURN;
    }

    public void setText(String text) {
        this.text = text;
    }
}
