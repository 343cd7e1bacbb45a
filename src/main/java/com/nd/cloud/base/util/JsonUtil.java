/*
 * Converts between objects and JSON with fastjson, using a custom date form in both directions.
 * defaultConfig routes Date values to DotnetDateDeserializer for deserialize and parseArray, and
 * serialize registers DotnetDateSerializer. Every other type uses fastjson's own handling. Dates
 * travel as strings of the form /Date(millis)/, with the local raw timezone offset added on write
 * and removed on read.
 */
package com.nd.cloud.base.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.DateDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Json序列化和反串行化.
 *
 */
public class JsonUtil {

    /**
     * Only the lookup for Date is replaced, and both parse paths share this config.
     */
    private static ParserConfig defaultConfig = new ParserConfig() {
        @Override
        public ObjectDeserializer getDeserializer(Class<?> clazz, Type type) {
            if (clazz == Date.class) {
                return DotnetDateDeserializer.instance;
            }
            return super.getDeserializer(clazz, type);
        }
    };


    public static <T> T deserialize(Type type, String jsonString) {
        return JSON.parseObject(jsonString, type, defaultConfig, JSON.DEFAULT_PARSER_FEATURE);
    }


    /**
     * type must be a Class, because it is cast to one before parsing.
     */
    public static <T> List<T> deserializeArray(Type type, String jsonString) {
        return parseArray(jsonString, (Class)type);
    }

    /**
     * Null text returns null, and a JSON null literal returns an empty list. Otherwise the
     * elements are parsed into the list, and any reference tasks the parser recorded are resolved
     * before it is closed.
     */
    public static final <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null) {
            return null;
        }

        List<T> objectList = new ArrayList<T>();

        DefaultJSONParser parser = new DefaultJSONParser(text, defaultConfig);
        JSONLexer lexer = parser.getLexer();
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken();
            parser.close();
            return objectList;
        }

        objectList = new ArrayList<T>();
        parser.parseArray(clazz, objectList);
        parser.handleResovleTask(objectList);

        parser.close();

        return objectList;
    }


    public static <T> String serialize(Object obj) {
        // A fresh config is built on each call to register the date serializer.
        SerializeConfig config = new SerializeConfig();
        config.put(Date.class, DotnetDateSerializer.instance);
        return JSON.toJSONString(obj, config);
    }


    public static class DotnetDateSerializer implements ObjectSerializer {
        public final static DotnetDateSerializer instance = new DotnetDateSerializer();

        public DotnetDateSerializer() {

        }

        public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType) throws IOException {
            SerializeWriter out = serializer.getWriter();

            if (object == null) {
                out.writeNull();
                return;
            }
            Date date = (Date) object;
            // For example, with a +8 h raw offset of 28,800,000 ms, a Date at 1000 ms is written
            // as "\/Date(28801000)\/". The raw offset ignores daylight saving.
            out.write("\"\\/Date(");
            Calendar dot = Calendar.getInstance();
            dot.setTime(date);
            out.write(Long.toString(dot.getTimeInMillis() + TimeZone.getDefault().getRawOffset()));
            out.write(")\\/\"");
        }

        @Override
        public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
            write(serializer, object, fieldName, fieldType);
        }

    }

    public static class DotnetDateDeserializer extends DateDeserializer {
        public final static DotnetDateDeserializer instance = new DotnetDateDeserializer();

        @SuppressWarnings("unchecked")
        @Override
        public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
            Object o = null;
            try {
                o = parser.parse();
                if (o != null) {
                    // Group 2 captures the millis and group 3 an optional suffix starting with
                    // '+'. If several matches occur, the last one wins.
                    Pattern pattern = Pattern.compile("\\/(Date\\((.*?)(\\+.*)?\\))\\/");
                    String dateString = null;
                    String extendData = null;
                    Matcher matcher = pattern.matcher(o.toString());
                    while (matcher.find()) {
                        dateString = matcher.group(2);
                        extendData = matcher.group(3);
                    }

                    // A value not in this form leaves dateString null, so this line throws and the
                    // catch takes over. For example, "/Date(28801000+0800)/" gives 28801000 minus
                    // the raw offset, which undoes the serializer's addition. Then 800 / 100 = 8
                    // hours are added, truncated to whole hours.
                    Date date = new Date(new Long(dateString) - TimeZone.getDefault().getRawOffset());
                    Calendar dot = Calendar.getInstance();
                    dot.setTime(date);
                    if (!TextUtils.isEmpty(extendData)) {
                        double hour = Double.parseDouble(extendData) / 100;
                        dot.add(Calendar.HOUR, (int) hour);
                    }
                    date = dot.getTime();
                    return (T) date;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If a value was read, the inherited cast converts it some other way. If parsing
                // itself threw, the inherited deserializer reads from the parser instead.
                if (o != null) {
                    return cast(parser, clazz, fieldName, o);
                }
                return super.deserialze(parser, clazz, fieldName);
            }
            // Reached when the JSON value is null.
            return null;
        }
    }

}
