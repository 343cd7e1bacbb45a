/*
 * Represents a smiley message that carries a thumbnail and an original image, each with a source
 * and MIME type, plus the thumbnail's width and height, a summary and a forwardable flag. The
 * annotated fields map to XML attributes on thumb and original elements under a smiley root, and
 * both sources are URL-encoded. The newInstance factory validates its input and fills the fields
 * directly, and the getters expose them through ISmileyMessage.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlSerializable;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

@XmlSerializable(root = "smiley")
public class SmileyMessageImpl extends SDPMessageImpl implements ISmileyMessage {
    /**
     * Both src fields share one attribute name and differ only by tag, thumb or original, so name,
     * parent and tag must stay in step when either is edited.
     */
    @XmlAttribute(name = "src", isUrlEncode = true, parent = "smiley", tag = "thumb")
    private String thumbSrc;
    @XmlAttribute(name = "src", isUrlEncode = true, parent = "smiley", tag = "original")
    private String originalSrc;
    @XmlAttribute(name = "mime", parent = "smiley", tag = "thumb")
    private String thumbMime;
    @XmlAttribute(name = "mime", parent = "smiley", tag = "original")
    private String originalMime;
    /**
     * Width and height are ints, so a message not built through newInstance keeps 0 for both.
     */
    @XmlAttribute(name = "width", parent = "smiley", tag = "thumb")
    private int thumbWidth;
    @XmlAttribute(name = "height", parent = "smiley", tag = "thumb")
    private int thumbHeight;
    @XmlAttribute(name = "summary", parent = "smiley", tag = "smiley")
    private String summary;
    
    private final String thumbTag = "thumb";
    private final String originalTag = "original";
    
    private final String srcAttr = "src";
    private final String mimeAttr = "mime";
    private final String widthAttr = "width";
    private final String heightAttr = "height";
    private final String forwardableAttr = "forwardable";
    private final String summaryAttr = "summary";
    
    /**
     * Defaults to false, so an instance made with the plain constructor stays unforwardable unless
     * newInstance sets it.
     */
    @XmlAttribute(name = "forwardable", parent = "smiley", tag = "smiley")
    private boolean forwardable = false;//表情不可转发;

    /**
     * Sets contentType to the smiley value before any field is filled.
     */
    public SmileyMessageImpl(){
        // 初始化message，存入contentType
        contentType = ContentType.SMILEY.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Checks run in order: sources, then MIME types, then size, and the first failure throws
     * IMException. Summary is not checked and may be null or empty. For example, thumbWidth 0 with
     * valid strings fails only at the size check.
     */
    public static SmileyMessageImpl newInstance(String thumbSrc,
                                                String originalSrc,
                                                String thumbMime,
                                                String originalMime,
                                                String summary,
                                                int thumbWidth,
                                                int thumbHeight,
                                                boolean isForwardable) throws IMException {
        // TextUtils.isEmpty treats both null and "" as missing.
        if(TextUtils.isEmpty(thumbSrc) || TextUtils.isEmpty(originalSrc))
        {
            throw new IMException("smiley thumbSrc or originalSrc can't be null");               
        }
        
        if(TextUtils.isEmpty(thumbMime) || TextUtils.isEmpty(originalMime))
        {
            throw new IMException("smiley thumbMime or originalMime can't be null");
        }
        
        if (thumbWidth < 1 || thumbHeight < 1) {
            throw new IMException("smiley width or height can't be 0 or less ");
        }
        SmileyMessageImpl sMessage = new SmileyMessageImpl();
        sMessage.thumbWidth = thumbWidth;
        sMessage.thumbHeight = thumbHeight;
        sMessage.forwardable = isForwardable;
        sMessage.thumbSrc = thumbSrc;
        sMessage.originalSrc = originalSrc;
        sMessage.thumbMime = thumbMime;
        sMessage.originalMime = originalMime;
        sMessage.summary = summary;
        return sMessage;
    }
    
    /**
     * equals and hashCode both defer to the superclass, so they stay consistent with each other,
     * and the private smiley fields take no part in either.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

	@Override
	public String getOriginalMime() {
		return originalMime;
	}

	@Override
	public String getOriginalSrc() {
		return originalSrc;
	}

	@Override
	public String getSummary() {
		return summary;
	}

	@Override
	public int getThumbHeight() {
		return thumbHeight;
	}

	@Override
	public String getThumbMime() {
		return thumbMime;
	}

	@Override
	public String getThumbSrc() {
		return thumbSrc;
	}

	@Override
	public int getThumbWidth() {
		return thumbWidth;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean isForwardable() {
		return forwardable;
	}
}
