/*
 * EditText that widens its reported selection so that an ImageSpan's source text at the cursor
 * counts as one unit. getSelectionStart stores its result in mSelectionStar, and getSelectionEnd
 * reads that field, so the end is correct only after getSelectionStart has run.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.Hack;

@SuppressWarnings("deprecation")
public class SpenEditText extends EditText{
	private int mSelectionStar = 0;
	public SpenEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	@ViewDebug.ExportedProperty(category = "text")
	public int getSelectionEnd() {
		CharSequence text = getText();
		int selectionEnd = ((Spanned) text).getSpanEnd(Selection.SELECTION_END);
		ImageSpan[] spans = getEditableText().getSpans(mSelectionStar,
				text.length(), ImageSpan.class);
		if (spans != null && spans.length > 0) {
			// Only a one-character selection is widened: if an image span's source equals the text
			// at the start, the end moves past the whole source. For example, start 4 with a
			// source of length 5 gives end 9.
			if(mSelectionStar == selectionEnd -1){
				for(ImageSpan mImageSpan : spans){
					String mImageSpanSource = mImageSpan.getSource();
					if(mSelectionStar+mImageSpanSource.length() > text.length()){
						break;
					}
					if(!TextUtils.isEmpty(mImageSpanSource) && mImageSpanSource.equals(text.subSequence(mSelectionStar, mSelectionStar+mImageSpanSource.length()).toString())){
						return mSelectionStar+mImageSpanSource.length();
					}
				}
			}
		}
		return selectionEnd;
	}

	@Override
	@ViewDebug.ExportedProperty(category = "text")
	public int getSelectionStart() {
		CharSequence text = getText();
		
		mSelectionStar  = ((Spanned) text).getSpanStart(Selection.SELECTION_START);
		// When the selection starts one character before the end and the text ends with the last
		// image span's source, the start moves back to where that source begins.
		if(mSelectionStar+1 == text.length()){
			ImageSpan[] spans = getEditableText().getSpans(mSelectionStar,
					text.length(), ImageSpan.class);
			
			if (spans != null && spans.length > 0) {
				ImageSpan mImageSpan = spans[spans.length-1];
				String mImageSpanSource = mImageSpan.getSource();
				int sourceStarPosition = text.toString().lastIndexOf(mImageSpanSource);
				if(sourceStarPosition != -1 && sourceStarPosition +mImageSpanSource.length() == text.length()){
					mSelectionStar = sourceStarPosition;
				}
			}
		}
		return mSelectionStar;
	}
}
