/*
 * Maps Boolean fields to an INTEGER column as 1 or 0 and back, passing null and SQL NULL through
 * unchanged.
 */
package nd.sdp.android.im.core.orm.frame.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {

    public BooleanColumnConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean getFieldValue(final Cursor cursor, int index) {
        // Any stored integer other than 1 reads as false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Boolean getFieldValue(final String fieldStringValue) {
        // Empty text gives false, a single character is true only for "1", and longer text goes
        // through Boolean.valueOf, so only "true" in any case is true.
        return TextUtils.isEmpty(fieldStringValue) ? false : fieldStringValue.length() == 1 ? "1".equals(fieldStringValue)
                : Boolean.valueOf(fieldStringValue);
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        return fieldValue == null ? null : (fieldValue ? 1 : 0);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

}
