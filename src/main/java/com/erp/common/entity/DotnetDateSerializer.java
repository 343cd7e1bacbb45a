/*
 * Writes a Date as the quoted .NET text \/Date(n)\/, where n is the epoch milliseconds plus the
 * device's raw time-zone offset, and writes JSON null for null. The five-argument write required
 * by ObjectSerializer only forwards to the four-argument form. A single shared instance is created
 * when the class loads.
 */
package com.erp.common.entity;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * .net 的时间格式为"/Date(1448116555480+0800)/"，需自定义序列化器和反序列化器
 */
public class DotnetDateSerializer implements ObjectSerializer {

    public static final DotnetDateSerializer instance;
    static
    {
        instance = new DotnetDateSerializer();
    }

    public DotnetDateSerializer()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void write(JSONSerializer serializer, Object object,Object fieldName, Type fieldType, int features) throws IOException
    {
        write(serializer, object, fieldName, fieldType);
    }

    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType) throws IOException
    {
        SerializeWriter out = serializer.getWriter();
        if (object == null)
        {
            out.writeNull();
        }
        else
        {
            Date date = (Date)object;
            // The escaped Java literal puts a backslash before each slash, so the JSON text begins
            // with a quote, then \/Date(.
            out.write("\"\\/Date(");
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // No +hhmm suffix is written, so DotnetDateDeserializer only subtracts the raw offset
            // again and returns the same instant on the same device. For example, 1448116555480 on
            // a UTC+8 device is written as 1448145355480.
            out.write(Long.toString(c.getTimeInMillis()+ TimeZone.getDefault().getRawOffset()));
            out.write(")\\/\"");
        }
    }
}
