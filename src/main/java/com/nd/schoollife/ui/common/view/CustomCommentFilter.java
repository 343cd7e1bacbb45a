/*
 * Works as an input filter that replaces tags matched by WbRegexUtils.AT_M_TAG_PATTERN in pasted
 * text with image spans. Each span draws only the tag's display content as a text bitmap. Inserted
 * text that differs from the current clipboard text passes through unchanged, and when the
 * clipboard holds no text, every input is converted. delAtFromString separately finds a tag that
 * ends exactly at the cursor, so a caller can delete it as one unit.
 */
package com.nd.schoollife.ui.common.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import com.nd.schoollife.ui.common.helpers.TextSpanUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;

import utils.wbAtUtils.AtImageSpan;
import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

public class CustomCommentFilter implements InputFilter
{

    private ClipboardManager mClipboardManager;
    private Context mContext;
    private float mTextSize = 30.f;

    private int mMaxLength = 0;
    private int mSelection;
    private boolean mHasDone = false;

    public CustomCommentFilter(Context context, float textSize)
    {
        mContext = context;
        mTextSize = textSize;
        mClipboardManager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据光标位置 删除
     *
     * @param str
     * @param selection
     */
    public int delAtFromString(String str, int selection)
    {
        // Returns the start of the last tag match in the text before the cursor, but only when
        // that match ends exactly at the cursor. Otherwise it returns -1. For a tag at 3..10,
        // selection 10 gives 3 and selection 11 gives -1. Empty text gives -1, and selection must
        // lie in 0..length or substring throws.
        int start = 0, end = 0;
        if (TextUtils.isEmpty(str))
        {
            start = -1;
        }
        else
        {
            String selectStr = str.substring(0, selection);

            Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(selectStr);
            while (matcher.find())
            {
                start = matcher.start();
                end = matcher.end();
            }

            // end stays 0 when nothing matched, and end != selection rejects a tag that is
            // followed by other characters before the cursor.
            if (end == 0 || end != selection)
            {
                start = -1;
            }
        }
        return start;
    }

    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend)
    {
        // Input equal to the clipboard text is treated as a paste and converted. Any other input,
        // such as typed characters, is returned as it is.
        if(mClipboardManager.getText()!=null){
        	String paste = mClipboardManager.getText().toString();
        
        	if(!source.toString().equals(paste)){
        		return source;
        	}
        }
       
        SpannableString spannableStr;
        spannableStr = new SpannableString(source);
        // Matching runs on the raw source, so a paste with several tags gets one span per tag. A
        // paste with none is returned as a plain SpannableString.
        Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(source);
        while (matcher.find())
        {
            String getSource = source.subSequence(matcher.start(), matcher.end()).toString();
            String displayContent = WbAtView.getOnlyAtContent(getSource);
            // Each span covers the whole tag and keeps the raw tag text with the drawing.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed beside the span from joining it.
            spannableStr.setSpan(new AtImageSpan(TextSpanUtils
                    .createTextBitmapDrawable(mContext, (int) mTextSize, displayContent), getSource,
                    DynamicDrawableSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStr;
    }

    public boolean getHasDone(){
        return mHasDone;
    }

    public int getSelection(){
        return mSelection;
    }

    public void setHasDone(boolean hasDone){
        mHasDone = hasDone;
    }

    public void setMaxLength(int maxLength){
        mMaxLength = maxLength;
    }
}
