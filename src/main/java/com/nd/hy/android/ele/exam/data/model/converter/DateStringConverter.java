package com.nd.hy.android.ele.exam.data.model.converter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stores dates as locale-formatted text, so a value written under one default locale may fail to
 * parse under another and then reads back as null.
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
                // A parse failure is only printed and leaves date null.
                date = SimpleDateFormat.getDateTimeInstance().parse(data);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }
}
