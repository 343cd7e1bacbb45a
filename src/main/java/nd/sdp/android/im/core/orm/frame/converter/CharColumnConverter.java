/*
 * Stores a Character as its integer code in an INTEGER column and reads it back by casting,
 * passing nulls through.
 */
package nd.sdp.android.im.core.orm.frame.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.sqlite.ColumnDbType;

public class CharColumnConverter implements ColumnConverter<Character> {
    public CharColumnConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Character getFieldValue(final Cursor cursor, int index) {
        // The cast keeps only the low 16 bits of the stored int.
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }

    @Override
    public Character getFieldValue(final String fieldStringValue) {
        // Only the first character is used: "ab" gives 'a', and empty text gives null.
        return TextUtils.isEmpty(fieldStringValue) ? null : fieldStringValue.charAt(0);
    }

    @Override
    public Object fieldValue2ColumnValue(Character fieldValue) {
        return fieldValue == null ? null : (int) fieldValue.charValue();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

}
