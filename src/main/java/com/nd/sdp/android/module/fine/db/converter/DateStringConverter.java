package com.nd.sdp.android.module.fine.db.converter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
     * Formatting and parsing both use the device's default locale and time zone; a value stored
     * under another locale is parsed by trying the other available locales.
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
                // On a parse failure the other available locales are tried; a string none of them
                // reads is logged and the method returns null instead of throwing.
                Date date = parseAnyLocale(data);
                if (date != null) {
                    return date;
                }
                parseException.printStackTrace();
            }
        }
        return null;
    }

    private static Date parseAnyLocale(String data) {
        for (Locale locale : DateFormat.getAvailableLocales()) {
            ParsePosition pos = new ParsePosition(0);
            DateFormat format = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, locale);
            format.setLenient(false);
            Date parsed = format.parse(data, pos);
            if (parsed != null && pos.getIndex() == data.length()) {
                return parsed;
            }
        }
        return null;
    }

}
