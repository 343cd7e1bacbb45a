/*
 * Represents a link-share message: a URL with an optional PC URL, preview picture, title, summary
 * and source. newInstance fills every field, shortens the text fields, uses the picture's path as
 * the local path and packs the message. It answers an empty URL with null instead of an exception.
 * getUploadFile offers the picture only while it has no URL. getDisplayText and checkSearchText
 * build their strings from the title and summary.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

public class LinkMessageImpl extends BaseTransmitMessageImpl implements ILinkMessage {

    /** 标题 */
    @Transient
    private String title;
    /** url地址 */
	@Transient
    private String url;
    /** PC url */
	@Transient
    private String pcUrl;
    /** 图片 */
	@Transient
    private IPictureFile pictureFile;
    /** 来源 */
	@Transient
    private String from;
    /** summary */
	@Transient
    private String summary;
    
    public LinkMessageImpl(){
        contentType = ContentType.LINK.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 新建linkMessage实体类
     * @param url         链接地址
     * @param pcUrl       PC链接地址
     * @param pictureFile 图片
     * @param title       标题
     * @param summary     摘要
     * @param from        来源
     * @return 返回linkMessage，url为空时返回null
     */
    public static SDPMessageImpl newInstance(String url, String pcUrl, IPictureFile pictureFile, String title, String summary, String from)  {
		// A null or empty URL yields null, so callers must null-check the result before use.
		if(TextUtils.isEmpty(url)){
            return null;
		}
        LinkMessageImpl linkMessage = new LinkMessageImpl();
        linkMessage.setUrl(url);
        linkMessage.setPcUrl(pcUrl);
        linkMessage.setPictureFile(pictureFile);
        // Title and from go through fitMaxLength with a limit of 100, and summary with 300. url
        // and pcUrl are stored unchanged.
        linkMessage.setTitle(StringUtils.fitMaxLength(title, 100));
        linkMessage.setSummary(StringUtils.fitMaxLength(summary, 300));
        linkMessage.setFrom(StringUtils.fitMaxLength(from, 100));
		// The message gets a local path only when a picture is supplied, and that path is the
		// picture's own path.
		if(pictureFile != null){
			linkMessage.setLocalPath(pictureFile.getPath());
		}
		// packMessage runs only after every field and the local path are set.
		linkMessage.packMessage();
		linkMessage.setRead(true);
        return linkMessage;
    }

    @Override
    public void checkSearchText(){
        // Java string concatenation turns a null title or summary into the text "null". For
        // example, title "News" with no summary gives "News\r\nnull".
        searchText = title + "\r\n" + summary;
    }

    @Override
    public boolean equals(Object other){
        return other != null && other instanceof LinkMessageImpl && super.equals(other);
    }

    @Override
    public int hashCode(){
        return super.hashCode();
    }

    @Override
	public String getDisplayText(){
		// Prefers the title, then the summary, and returns an empty string when both are null or
		// empty.
		return !TextUtils.isEmpty(getTitle()) ? getTitle() : !TextUtils.isEmpty(getSummary()) ? getSummary() : "";
	}

	@Override
	public String getFrom() {
		return from;
	}

	@Override
	public String getPcUrl() {
		return pcUrl;
	}

	@Override
	public IPictureFile getPictureFile() {
		return pictureFile;
	}

	@Override
	public String getSummary() {
		return summary;
	}

	@Override
	public String getTitle() {
		return title;
	}

    @Override
    public SDPFileImpl getUploadFile() {
        // The picture is returned for upload only while its URL is empty. A picture that already
        // has a URL gives null. The cast requires the picture to be an SDPFileImpl, or a
        // ClassCastException is thrown.
        if (pictureFile != null) {
            String url = pictureFile.getUrl();
            if (TextUtils.isEmpty(url)) {
                return (SDPFileImpl) pictureFile;
            }
        }
        return null;
    }

	@Override
	public String getUrl() {
		return url;
	}

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public void setPictureFile(IPictureFile file) {
        this.pictureFile = file;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
