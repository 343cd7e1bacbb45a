/*
 * Box message holding a display style and a needReplaceTime flag that starts true. newInstance
 * hands decoding to the parser registered for the box content type instead of building the object
 * itself.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imCore.messageParser.MessageParserFactory;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;

/**
 * Box消息Impl
 * 
 */
public class BoxMessageImpl extends SDPMessageImpl implements IBoxMessage {

    /**
     * 显示类型
     */
    private BoxDisplay displayStyle;
    
    @Transient
    private boolean needReplaceTime = true;
    
	public BoxMessageImpl() {
		this.contentType = ContentType.BOX.getStringValue();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    /**
     * 生成 BoxMessage 对象
     * 
     * @param strMessage
     * @return 解析后的消息
     */
    public static SDPMessageImpl newInstance(String strMessage) {
        // The parser's result is typed as SDPMessageImpl, so callers must check its type before
        // casting to BoxMessageImpl.
        return MessageParserFactory.instance.getParser(ContentType.BOX.getStringValue()).decodeMessage(strMessage);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    @Override
    public BoxDisplay getDisplayStyle() {
        return displayStyle;
    }

    public boolean isIsNeedReplaceTime() {
        return needReplaceTime;
    }

    /**
     * Writes the inherited replaceId field directly.
     */
    public void setReplaceId(String replaceId) {
        this.replaceId = replaceId;
    }

    public void setIsNeedReplaceTime(boolean isNeedReplaceTime) {
        this.needReplaceTime = isNeedReplaceTime;
    }

    public void setDisplayStyle(BoxDisplay displayStyle) {
        this.displayStyle = displayStyle;
    }

}
