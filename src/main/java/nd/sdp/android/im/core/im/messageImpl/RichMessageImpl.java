/*
 * Represents a rich-text message whose raw content is HTML-like text. The display content is the
 * raw text unchanged. The search text and the recall text are both built by stripping the markup
 * down to plain line breaks.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.Html;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IRichMessage;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

public class RichMessageImpl extends SDPMessageImpl implements IRichMessage {

	public RichMessageImpl(){
        contentType = ContentType.RICH.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void checkSearchText() {
    	// The conversion runs only when no search text exists yet, so an existing value is kept.
    	if(TextUtils.isEmpty(searchText)){
            searchText = saveInBackground();
		}
    }

    /**
     * 将富文本内容转换为只保留换行的纯文本
     */
    private String saveInBackground() {
        // Both the &#x0D; entity and newline become <br>, so they survive Jsoup cleaning, which
        // keeps only br tags. Html.fromHtml then turns each br back into a line break.
        String contentStr = rawMessage.replaceAll("&#x0D;", "<br>").replaceAll("\n", "<br>");
        Whitelist whitelist = new Whitelist();
        whitelist.addTags("br");
        return Html.fromHtml(Jsoup.clean(contentStr, whitelist)).toString();
    }



    @Override
	public String getDisplayContent() {
		return rawMessage;
	}

	@Override
    public String getRecallMsg(){
        // Computed again on every call; this value is not cached in searchText.
        return saveInBackground();
    }
}
