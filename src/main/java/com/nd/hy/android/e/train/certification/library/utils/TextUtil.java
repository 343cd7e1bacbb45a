/*
 * Small text helpers. They left-pad with spaces, format up to two decimals, check for missing
 * views or text, and fill a TextView with a string-resource fallback when the value is missing.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.hy.android.e.train.certification.brary.R;

import java.text.DecimalFormat;

public class TextUtil {
    /**
     * 在字符串前面用空格补齐到指定长度，字符串为空时按"0"处理
     *
     * @param length 指定长度
     * @param old 被补齐的字符串
     */
    public static String replaceString(int length,String old) {
        String str="0";
        if (!TextUtils.isEmpty(old)){
            str=old;
        }
        int i = str.length();
        if (i < length) {
            // Appends length minus i spaces, then the string: length 5 and "42" give "   42".
            // Strings at or past the length come back unchanged, and empty input pads "0" instead.
            StringBuffer sB = new StringBuffer(length);
            for (int j = 0; j < length; j++) {
                if (j < length - i) {
                    sB.append(" ");
                }
            }
            sB.append(str);
            str = sB.toString();
        }
        return str;
    }

    /**
     * 最多保留两位小数
     */
    public static String formatDecimal(double text){
        // "#.##" drops trailing zeros and rounds half-even: 2.5 gives "2.5", 2.0 gives "2", 1.236
        // gives "1.24".
        DecimalFormat df=new DecimalFormat("#.##");
        return df.format(text);
    }

    public static boolean isNullOrEmpty(TextView tv,String text){
        // True when either the view is null or the text is empty; the view is not otherwise
        // inspected.
        if (tv==null||TextUtils.isEmpty(text)) {
            return true;
        }
        return false;
    }

    /*
        如果字符串为空或者"null"，显示暂无数据的提示文字，否则直接赋值
         */
    public static void setTextView(Context context,TextView textView,String str){
        if (textView!=null) {
            // The literal text "null" is handled like an empty value. A null TextView is skipped
            // without touching resources.
            if (TextUtils.isEmpty(str)||"null".equals(str)) {
                textView.setText(context.getResources().getString(R.string.ele_etc_empty_data));
            }else{
                textView.setText(str);
            }
        }
    }
}
