/*
 * Holds one article entry whose four string fields are bound to XML by the annotations, and wraps
 * its image url in a picture object on request.
 */
package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlSerializable;

/**
 * One entry of an article (public account) message.
 */
@XmlSerializable(root = "item")
public class ArticleItem implements Serializable {
    @XmlAttribute(name = "title", tag = "item", parent = "item")
    public String title;
    @XmlAttribute(name = "summary", tag = "item", parent = "item")
    public String summary;
    @XmlAttribute(name = "href", tag = "item", parent = "item")
    public String href;
    @XmlAttribute(name = "src", tag = "img", parent = "item")
    public String imgUrl;

    public ArticleItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The cover picture, or null when the item has none. */
    public PictureFileImpl getImg() {
        // A missing url gives null rather than a picture without a url; an empty string still
        // passes this check and yields a picture.
        if (imgUrl == null) {
            return null;
        }
        // A new object is built on each call, so changes made to it reach neither imgUrl nor later
        // calls.
        PictureFileImpl img = new PictureFileImpl();
        img.setUrl(imgUrl);
        return img;
    }
}
