/*
 * Converts between byte counts and short size strings in binary units of B, KB, MB or GB.
 * parseLongToSizeString divides by 1024 per step and rounds to the requested decimals, while
 * parseSizeStringToLong splits a string into digits and unit letters and multiplies back. The two
 * methods are independent and keep no state.
 */
package com.nd.smartcan.commons.util.helper;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class SizeFormater {
    private static final String TAG = "SizeFormater";

    public SizeFormater() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 格式化文件大小显示
     * @param size 字节数
     * @param prec 保留的小数位数（1-4）
     * @return 带单位的大小字符串
     */
    public static String parseLongToSizeString(long size,int prec){
        String returnedstr;
        int precision = 1;
        float floatsize = size;
        // Any prec outside 1 to 4 leaves precision at 1, so the value rounds to a whole number,
        // still printed with a trailing ".0" by float formatting.
        switch(prec){
        case 4:
            precision = 10000;
            break;
        case 3:
            precision = 1000;
            break;
        case 2:
            precision = 100;
            break;
        case 1:
            precision = 10;
            break;
        }

        // Negative sizes are always below 1024 and land in this branch, giving a plain byte
        // string.
        if(floatsize < 1024){
            floatsize = Math.round(floatsize * precision) / (float) precision;
            returnedstr = floatsize + "B";
        }
        else if((floatsize = floatsize / 1024) < 1024){
            floatsize = Math.round(floatsize * precision) / (float) precision;
            returnedstr = floatsize + "KB";
        }
        else if(((floatsize = floatsize / 1024) < 1024)){
            floatsize = Math.round(floatsize * precision) / (float) precision;
            returnedstr = floatsize + "MB";
        }
        else{
            // There is no unit above GB, so 5 TB prints as "5120.0GB".
            floatsize = floatsize / 1024;
            floatsize = Math.round(floatsize * precision) / (float) precision;
            returnedstr = floatsize + "GB";
        }
        return returnedstr;
    }

    /**
     * 格式化文件大小转为数字(B)
     * @param size 文件大小单位（B\KB\MB\GB）
     * @return 返回以B为单位的数字
     */
    public static long parseSizeStringToLong(String size){
        long result = 0;
        try {
            // The inner try catches only the NumberFormatException of the plain parse; the outer
            // one catches failures of the unit parsing, such as Double.parseDouble on "1.2.3", and
            // returns 0.
            try {

                if(size == null){
                    result = 0;
                } else {
                    result = Long.parseLong(size);
                }
            } catch (NumberFormatException nfe){
                String numberTemp = "";
                String unitTemp = "";
                int sizeLength = size.length();
                char unitChar;
                // Every digit or dot goes to the number and every other character, spaces and
                // signs included, to the unit: "1.5MB" gives 1572864, "1.5 MB" has unit " MB",
                // matches no branch and yields 1, and "-5KB" yields 5.
                for(int i = 0;i < sizeLength;i++){
                    unitChar = size.charAt(i);
                    if((Character.isDigit(unitChar)) || unitChar == '.'){
                        numberTemp += unitChar;
                        continue;
                    }
                    unitTemp += unitChar;
                }
                // A string with no digits, such as "KB", parses as 0.
                if("".equals(numberTemp)){
                    numberTemp = "0";
                }
                double sizeNumberD = Double.parseDouble(numberTemp);

                if(unitTemp.equalsIgnoreCase("KB") || unitTemp.equalsIgnoreCase("K")){
                    sizeNumberD *= 1024;
                } else if(unitTemp.equalsIgnoreCase("MB") || unitTemp.equalsIgnoreCase("M")){
                    sizeNumberD *= 1024 * 1024;
                } else if(unitTemp.equalsIgnoreCase("GB") || unitTemp.equalsIgnoreCase("G")){
                    // 1024 * 1024 * 1024 is int arithmetic giving 1073741824, still within int
                    // range.
                    sizeNumberD *= 1024 * 1024 * 1024;
                }
                // The cast truncates toward zero, so fractional bytes are dropped.
                result = (long) sizeNumberD;
            }
        } catch (Exception e){
            Logger.w(TAG, "" + e.getMessage());
            result = 0;
        }

        return result;
    }
}
