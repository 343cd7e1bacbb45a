/*
 * Formats a score, dropping the fraction for whole numbers and otherwise keeping up to
 * fractionDigits decimals without trailing zeros.
 */
package com.nd.ele.android.measure.problem.utils;

import java.text.DecimalFormat;

public class NumberUtil {

    public static String decimalFormatScore(float score, int fractionDigits){
        String scoreStr = "";
        if(score == (int)score){
            scoreStr = String.valueOf((int)score);
        }else{
            // With fractionDigits 2 the pattern is "#.##", so 85.456 gives "85.46" and 85.5 gives
            // "85.5". With 0 the pattern stays "#", so 85.7 gives "86".
            String pattern = "#";
            for(int i = 0; i < fractionDigits; i++){
                if(i == 0){
                    pattern += ".";
                }
                pattern += "#";
            }

            DecimalFormat df = new DecimalFormat(pattern);
            scoreStr = df.format(score);
        }
        return scoreStr;
    }

}
