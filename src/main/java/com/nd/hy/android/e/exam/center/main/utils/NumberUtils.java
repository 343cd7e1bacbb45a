/*
 * Renders a score as text: as a whole number when it has no fractional part, otherwise with at
 * most use decimal places.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import java.text.DecimalFormat;

/**
 * 数字操作工具类
 */
public class NumberUtils {

    /**
     * 分数点尾精度格式化
     * @param score
     * @return
     */
    public static String decimalFormatScore(float score,int use) {
        int intScore = (int)score;
        String formattedScore;
        //如果score与intScore的绝对值小于1且大于0，则按照精度要求，将score四舍五入，否则直接去整显示
        if(intScore == score) {
                formattedScore = String.valueOf(intScore);
        } else {
                // For use 2 the pattern becomes "#.##", so 3.456 gives "3.46" and 3.5 stays "3.5";
                // with use 0 it stays "#", so the score is rounded to a whole number.
                String pattern = "#";
                for (int i=0;i<use;i++){
                    if(i==0){
                        pattern += ".";
                    }
                    pattern += "#";
                }
                DecimalFormat decimalFormat = new DecimalFormat(pattern);
                formattedScore = decimalFormat.format(score);
        }

        return formattedScore;
    }

}
