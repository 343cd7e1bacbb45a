/*
 * Turns float scores into display strings with at most a given number of decimals, and shows whole
 * values without a decimal point. One method rounds through DecimalFormat; the other truncates the
 * float's text form.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import java.text.DecimalFormat;

public class NumberUtil {

    /**
     * 保留小数点后几位，按DecimalFormat默认规则舍入
     * @param f 数
     * @param digit 小数点后几位
     * @return 结果
     */
    public static String decimalFormatScore(float f,int digit){
        String str="";
        int i=(int)f;
        // A float equal to its int cast, such as 3.0f, prints as "3". Otherwise the pattern gets
        // one "#" per digit: digit 2 gives "#.##", so 3.456f becomes "3.46" under DecimalFormat's
        // default half-even rounding.
        if (i==f){
            str=String.valueOf(i);
        }else{
            String patter="#";

            for (int j=0;j<digit;j++){
                if (j==0){
                    patter=patter+".";
                }
                patter=patter+"#";
            }

            DecimalFormat df = new DecimalFormat(patter);
            String t=df.format(f);

            str=t;
        }



        return str;
    }

    /**
     * 保留小数点后几位，舍去
     * @param f 数
     * @param digit 小数点后几位
     * @return 结果
     */
    public static String formatScore(float f,int digit){
        String str=String.valueOf(f);
        // Splits String.valueOf(f) at the dot. For 3.456f with digit 2 the parts are "3" and
        // "456", cut to "3.45". A zero fraction yields the integer part alone, and a fraction no
        // longer than digit, such as "3.5", is returned unchanged.
        String[] temp=str.split("\\.");
        int i=Integer.valueOf(temp[0]);
        int k=Integer.valueOf(temp[1]);
        if (k==0){
            str=String.valueOf(i);
        }else {
            if (temp[1].length()>digit){
                String s=temp[1].substring(0,digit);
                str=temp[0]+"."+s;
            }
        }
        return str;

    }

}
