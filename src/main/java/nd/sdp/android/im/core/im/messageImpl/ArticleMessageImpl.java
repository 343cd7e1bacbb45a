/*
 * Article message whose XML root is article. Through the XML annotations, the ads-icon and ads
 * attributes map to adsIcon and ads, and the item children map to items. The first item supplies
 * both the search text and the display text.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlSerializable;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;

/**
 * 文章消息
 */
@XmlSerializable(root="article")
public class ArticleMessageImpl extends SDPMessageImpl implements IArticleMessage {
    /**
     * These names are compile-time constants, which lets the annotations below use them.
     */
    private final String  itemTag          = "item";
    private final String  adsIconName      = "ads-icon";
    private final String  adsName          = "ads";

    @XmlAttribute(name = adsIconName, tag = "article", parent = "article" )
	private String adsIcon;

    @XmlAttribute(name = adsName, tag = "article", parent = "article" )
	private String ads;

    /**
     * Starts as an empty list. setItems may replace it with null, and getItems then turns that
     * back into an empty list.
     */
    @Transient
    @XmlObject(tag = itemTag, parent = "article" )
	private ArrayList<ArticleItem> items = new ArrayList<ArticleItem>();

	public ArticleMessageImpl(){
		contentType = ContentType.ARTICLE.getStringValue();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void checkSearchText() {
		// The search text is the first item's title and summary joined by CRLF. Nothing changes
		// when there are no items.
		if (!ArrayUtils.isEmpty(items)) {
			searchText = items.get(0).title + "\r\n" + items.get(0).summary;
		}
	}
	
	@Override
	public boolean equals(Object o) {
		// Equality also requires the other object to be an ArticleMessageImpl; everything else is
		// decided by SDPMessageImpl.equals.
		if (o != null && o instanceof ArticleMessageImpl) {
			return super.equals(o);
		}
		return false;
	}

	@Override
	public String getAds() {
		return ads;
	}

	@Override
	public String getAdsIcon() {
		return adsIcon;
	}
	
	/**
	 * Shows only the first article's title, falling back to rawMessage when there are no items.
	 */
	@Override
	public String getDisplayText() {
		//只显示第一条文章标题
		return items.isEmpty() ? rawMessage : items.get(0).title;
	}
	
	@Override
	public ArrayList<ArticleItem> getItems() {
		if(items == null){
			items = new ArrayList<ArticleItem>();
		}
		return items;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public void setItems(ArrayList<ArticleItem> items) {
		this.items = items;
	}
}
