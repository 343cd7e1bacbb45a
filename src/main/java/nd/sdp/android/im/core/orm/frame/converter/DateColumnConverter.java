/*
 * Stores java.util.Date values as epoch milliseconds in an INTEGER column and rebuilds them from a
 * cursor long or from that count written as text, passing nulls through.
 */
package nd.sdp.android.im.core.orm.frame.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

import nd.sdp.android.im.core.orm.frame.sqlite.ColumnDbType;
import nd.sdp.android.im.core.utils.StringUtils;

public class DateColumnConverter implements ColumnConverter<Date> {
    public DateColumnConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Date getFieldValue(final Cursor cursor, int index) {
        return cursor.isNull(index) ? null : new Date(cursor.getLong(index));
    }

    @Override
    public Date getFieldValue(final String fieldStringValue) {
        Date d = null;
        if(!TextUtils.isEmpty(fieldStringValue)){
            // The text must be the millisecond count itself; for example, "1000" gives one second
            // after the epoch.
            Long dateLong = StringUtils.getLong(fieldStringValue);
            d = new Date(dateLong);
        }
        return d;
    }

    @Override
    public Object fieldValue2ColumnValue(Date fieldValue) {
        // getTime produces the same millisecond count that the cursor reader turns back into a
        // Date.
        return fieldValue == null ? null : fieldValue.getTime();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
