/*
 * Article message: a list of ArticleItem entries that setItems can replace, plus ad text, an ad
 * icon and display text.
 */
package nd.sdp.android.im.sdk.im.message;

import java.util.ArrayList;

public interface IArticleMessage extends ISDPMessage {
    String getAds();

    String getAdsIcon();

    String getDisplayText();

    ArrayList<ArticleItem> getItems();

    void setItems(ArrayList<ArticleItem> items);
}
