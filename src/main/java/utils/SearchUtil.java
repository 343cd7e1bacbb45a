/*
 * Shortens text shown in a TextView so that a search match stays visible. When the text is wider
 * than the available pixel width, it cuts characters from the front and adds a "..." prefix.
 * Widths come from the TextView's Paint: getFilterText chooses where to cut, and forwardText makes
 * the front cut, using getShowCountFromLast to count how many trailing characters fit. forwardText
 * also records the cut position in a SearchCalculateResult. getFilterRichText runs the same logic,
 * then adjusts the cut and the total length using EmotionManager.getExactTextIndex.
 */
package utils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;

import utils.wbAtUtils.WbAtView;

public class SearchUtil {
	private static final String FIX = "...";

	public SearchUtil() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static class SearchCalculateResult{
		/**
		 * 实际上的开始index，只对前面加上...的情况有效
		 */
		public int startFilterIndex = 0;

		public SearchCalculateResult() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Clamps a character count into 0..total so later substring bounds stay valid.
	 */
	private static int adjustTextSize(int wanted, int total){
		if(wanted < 0){
			wanted = 0;
		}else if(wanted > total){
			wanted = total;
		}

		return wanted;
	}

	private static String forwardText(TextView textView, int parentWidth, String rawText, SearchCalculateResult result) {
		float totalWidth = getWidth(textView, rawText);
		if (totalWidth < parentWidth) {
			return rawText;
		}

		float fixSize = getWidth(textView, FIX);
		// The pixel width left after the ellipsis is the width to fill, and subtracting
		// FIX.length() drops three more characters. Example: 50 characters of which 30 fit give 27
		// kept, startFilterIndex 23, and "..." followed by rawText from index 23.
		int itemCount = (int) (parentWidth - fixSize);
		int displayTextCount = getShowCountFromLast(textView, itemCount, rawText) - FIX.length();
		displayTextCount = displayTextCount < 0 ? 0 : displayTextCount;

		if(result != null){
			result.startFilterIndex = rawText.length() - displayTextCount;
		}

		String displayText = FIX + rawText.substring(rawText.length() - displayTextCount, rawText.length());

		return displayText;
	}

	public static String getFilterRichText(TextView textView, int parentWidth, String rawText, String filterText){
		String result = "";
		if(textView == null || TextUtils.isEmpty(rawText)){
			return result;
		}

		rawText = WbAtView.getOnlyAtContent(rawText);
		SearchCalculateResult calculateResult = new SearchCalculateResult();
		result = getFilterText(textView, parentWidth, rawText, filterText, calculateResult);
		// Only a front-cut result is corrected: the characters from the index EmotionManager
		// returns up to the cut point are put back right after "...". An exception leaves the
		// index at -1 and the text unchanged.
		if(calculateResult.startFilterIndex > 0 && !TextUtils.isEmpty(result) && result.startsWith(FIX)){
			int exactIndex = -1;
			try{
				exactIndex = EmotionManager.getInstance().getExactTextIndex(rawText, calculateResult.startFilterIndex);
			}catch(StringIndexOutOfBoundsException e){
				
			}
			
			if(exactIndex >= 0 && exactIndex != calculateResult.startFilterIndex){
				StringBuilder builder = new StringBuilder(result);
				builder.insert(FIX.length(), rawText.substring(exactIndex, calculateResult.startFilterIndex));
				result = builder.toString();
			}
		}
		
		// The division is integer division done before Math.ceil, so 300 px with a 40 px emotion
		// size gives 7 and a cap of 70 characters.
		int maxEmotionLength = (int) Math.ceil(parentWidth / textView.getContext().getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size)) * 10;
		if(result.length() > maxEmotionLength){
			int exactIndex = -1;
			try{
				// The cut goes at the index EmotionManager returns for position cap - 1, or at the
				// cap itself when that lookup throws or gives a negative index.
				exactIndex = EmotionManager.getInstance().getExactTextIndex(result, maxEmotionLength - 1);
			}catch(StringIndexOutOfBoundsException e){
				
			}
			result = result.substring(0, exactIndex < 0 ? maxEmotionLength : exactIndex );
		}
		
		return result;
	}
	
	public static String getFilterText(TextView textView, int parentWidth, String rawText, String filterText){
		return getFilterText(textView, parentWidth, rawText, filterText, null);
	}

	public static String getFilterText(TextView textView, int parentWidth, String rawText, String filterText, SearchCalculateResult calculateResult) {
		// A match at the very start, an empty input, or text that already fits needs no cut.
		if(TextUtils.isEmpty(rawText) || TextUtils.isEmpty(filterText) || rawText.startsWith(filterText)){
			return rawText;
		}

		float totalWidth = getWidth(textView, rawText);
		if(totalWidth < parentWidth){
			return rawText;
		}
		String displayText = rawText;

		// A match at the end is kept by cutting only from the front.
		if (rawText.endsWith(filterText)) {
			displayText = forwardText(textView, parentWidth, rawText, calculateResult);
			return displayText;
		}
		int matchIndex = rawText.indexOf(filterText);
		if(matchIndex < 0){
			return rawText;
		}

		int trimEndIndex = 0;

		// itemCount estimates how many characters fit from the average character width, clamped to
		// the text length.
		float singleTextSize = totalWidth / rawText.length();
		int itemCount = (int) (parentWidth / singleTextSize);
		itemCount = adjustTextSize(itemCount, rawText.length());
		int forwardTextSize = (int) getWidth(textView, rawText.substring(0, matchIndex + filterText.length()));

		// 从开头到匹配部分结束能完整展示时不做截取
		if(forwardTextSize < parentWidth){
			return rawText;
		}

		// Example: 100 characters measuring 1000 px in 300 px give itemCount 30; a 4-character
		// match at index 60 gives (30 - 4) / 2 = 13 and a cut position of 77.
		trimEndIndex = (itemCount - filterText.length()) / 2; // filterText之后保留剩余可展示字符数的一半
		trimEndIndex = trimEndIndex + matchIndex + filterText.length(); // 截断位置
		if (trimEndIndex >= rawText.length()) {
			displayText = forwardText(textView, parentWidth, rawText, calculateResult);
			return displayText;
		}

		// The part up to and including trimEndIndex is shortened from the front and the rest is
		// appended unchanged; because that substring starts at 0, the recorded startFilterIndex is
		// also an index into rawText.
		String prefixStr = forwardText(textView, parentWidth, rawText.substring(0, (trimEndIndex + 1)), calculateResult);
		displayText = prefixStr + rawText.substring(trimEndIndex + 1);
		
		return displayText;
	}

	/**
	 * Estimates the trailing character count from the average width, then steps it one character
	 * at a time while measuring. Example: if 10 characters measure 90 px of 100, 11 measure 99 and
	 * 12 measure 108, the result is 11.
	 */
	private static int getShowCountFromLast(TextView textView, int parentWidth, String rawText) {
		float textWidth = getWidth(textView, rawText);
		int textLength = rawText.length();
		float singleTextSize = textWidth / textLength;
		int itemCount = (int) (parentWidth / singleTextSize);
		itemCount = adjustTextSize(itemCount, textLength);
		float newWidth = getWidth(textView, rawText.substring(textLength - itemCount, textLength));

		// 返回的是最后一次测量之前的字符数
		if (newWidth < parentWidth) {
			int checkCount = itemCount;
			while (newWidth < parentWidth && checkCount < textLength) {
				int oldItemCount = checkCount;
				checkCount = adjustTextSize(checkCount + 1,textLength);
				newWidth = getWidth(textView, rawText.substring(textLength - checkCount, textLength));
				itemCount = oldItemCount;
			}
		} else if(newWidth > parentWidth) {
			int checkCount = itemCount;
			while (newWidth > parentWidth && checkCount > 0) {
				int oldItemCount = checkCount;
				checkCount = adjustTextSize(checkCount - 1,textLength);
				newWidth = getWidth(textView, rawText.substring(textLength - checkCount, textLength));
				itemCount = oldItemCount;
			}
		}

		return itemCount;
	}

	private static float getWidth(TextView textView, String text) {
		Paint paint = textView.getPaint();

		float width = paint.measureText(text);

		return width;
	}
}
