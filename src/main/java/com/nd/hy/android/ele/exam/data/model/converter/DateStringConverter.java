package com.nd.hy.android.ele.exam.data.model.converter;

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
 * Stores dates as locale-formatted text, so a value written under one default locale may fail to
 * parse under another; such a value is then parsed by trying the other available locales.
 */
@com.raizlabs.android.dbflow.annotation.TypeConverter
public class DateStringConverter extends TypeConverter<String, Date>{

    public DateStringConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(Date model) {
        // The default date-time format keeps no milliseconds, so a round trip drops them.
        return model == null ? null : SimpleDateFormat.getDateTimeInstance().format(model);
    }

    @Override
    public Date getModelValue(String data) {
        Date date = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                // On a parse failure the other available locales are tried before giving up.
                date = SimpleDateFormat.getDateTimeInstance().parse(data);
            } catch (ParseException e) {
                date = parseAnyLocale(data);
                if (date == null) {
                    e.printStackTrace();
                }
            }
        }
        return date;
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
