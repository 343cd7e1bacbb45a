/*
 * Converts one field type between its Java value and its stored column value, and names that
 * column's SQLite type.
 */
package nd.sdp.android.im.core.orm.frame.converter;

import android.database.Cursor;

import nd.sdp.android.im.core.orm.frame.sqlite.ColumnDbType;

public interface ColumnConverter<T> {

    T getFieldValue(final Cursor cursor, int index);

    T getFieldValue(String fieldStringValue);

    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
