/*
 * Stores Date fields as text in the default locale's date-time format and parses them back, with
 * null standing for a missing value in both directions.
 */
package com.nd.hy.android.elearning.course.data.model.converter;

import android.text.TextUtils;

import com.nd.hy.android.elearning.course.data.log.Logger;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@com.raizlabs.android.dbflow.annotation.TypeConverter
public class DateConverter extends TypeConverter<String, Date> {

    @Override
    public String getDBValue(Date model) {
        String value = null;
        if (model != null) {
            value = SimpleDateFormat.getDateTimeInstance().format(model);
        }
        return value;
    }

    @Override
    public Date getModelValue(String data) {
        Date value = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                // Parsing uses the default locale's format at read time. Text that does not match
                // it is logged and read as null.
                value = SimpleDateFormat.getDateTimeInstance().parse(data);
            } catch (ParseException e) {
                Logger.e(e);
            }
        }
        return value;
    }
}
