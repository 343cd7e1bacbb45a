/*
 * Turns a fastjson value in the .NET /Date(millis+offset)/ text form into a java.util.Date, and
 * gives the parser to the stock DateDeserializer when the conversion throws. A JSON null gives a
 * null result. A single shared instance is created when the class loads, and no state is kept
 * between calls.
 */
package com.erp.common.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.DateDeserializer;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * .net 的时间格式为"/Date(1448116555480+0800)/"，需自定义序列化器和反序列化器
 */
public class DotnetDateDeserializer extends DateDeserializer
{
    public static final DotnetDateDeserializer instance;
    static {
        instance = new DotnetDateDeserializer();
    }

    public DotnetDateDeserializer()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName)
    {
        Object res;
        try
        {
            Object val = parser.parse();
            if(val != null)
            {
                String date = null;
                String endstr = null;

                // Group 2 takes characters lazily up to an optional group 3 that must start with
                // '+'. For "/Date(1448116555480+0800)/", group 2 is 1448116555480 and group 3 is
                // +0800. When the text matches more than once, the last match wins; when nothing
                // matches, date stays null and new Long throws, which goes to the catch.
                String regex = "\\/(Date\\((.*?)(\\+.*)?\\))\\/";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(val.toString());
                while (matcher.find())
                {
                    date = matcher.group(2);
                    endstr = matcher.group(3);
                }
                //解析的时候，把时间转成本地时区
                Date temp = new Date((new Long(date)) - TimeZone.getDefault().getRawOffset());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(temp);

                if (!TextUtils.isEmpty(endstr))
                {
                    double hour =Double.parseDouble(endstr);
                    int h = (int)(hour/100);
                    calendar.add(Calendar.HOUR, h);
                }
                res = calendar.getTime();

            }
            else
            {
                res = null;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Any exception, including a missing or non-numeric millis value, is printed, and the
            // parser is then passed to the base DateDeserializer.
            res= super.deserialze(parser, type, fieldName);

        }
        return (T) res;
    }

}
