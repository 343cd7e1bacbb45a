package com.nd.sdp.android.module.fine.db.converter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串与Date类型国际化转换器
 *
 */
public class DateStringConverter extends TypeConverter<String, Date> {

    public DateStringConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Formatting and parsing both use the device's default locale and time zone, so a value stored
     * under one locale may not parse back under another.
     */
    @Override
    public String getDBValue(final Date model) {
        return null == model ? null : SimpleDateFormat.getDateTimeInstance().format(model);
    }

    @Override
    public Date getModelValue(final String data) {
        // Null or empty input skips parsing and yields null.
        if (!TextUtils.isEmpty(data)) {
            try {
                return SimpleDateFormat.getDateTimeInstance().parse(data);
            } catch (ParseException parseException) {
                // An unparseable string is logged and the method returns null instead of throwing.
                parseException.printStackTrace();
            }
        }
        return null;
    }

}
