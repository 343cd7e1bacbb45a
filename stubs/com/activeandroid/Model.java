// Stand-in for ActiveAndroid's com.activeandroid.Model (not on Maven Central): the base class of
// table rows. Fields marked @Column are stored by reflection; Id is the row key.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.Date;

public abstract class Model {
    private Long mId = null;

    public final Long getId() {
        return mId;
    }

    /**
     * Returns nothing here, while ActiveAndroid's save returns the row id.
     */
    public final void save() {
        TableInfo info = TableInfo.get(getClass());
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < info.fields.size(); i++) {
                Field field = info.fields.get(i);
                Object value = field.get(this);
                if (value != null && field.getAnnotation(com.activeandroid.annotation.Column.class).isJsonText()) {
                    value = new com.google.gson.Gson().toJson(value);
                }
                put(values, info.columns.get(i), value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(info.tableName, null, values);
        } else {
            ActiveAndroid.getDatabase().update(info.tableName, values, "Id=?", new String[]{String.valueOf(mId)});
        }
        notifyChange();
    }

    private void notifyChange() {
        ActiveAndroid.getContext().getContentResolver()
                .notifyChange(com.activeandroid.content.ContentProvider.createUri(getClass(), null), null);
    }

    public final void delete() {
        if (mId != null) {
            ActiveAndroid.getDatabase().delete(TableInfo.get(getClass()).tableName, "Id=?", new String[]{String.valueOf(mId)});
            notifyChange();
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Enum) {
            values.put(column, ((Enum) value).name());
        } else {
            // A field holding another model is stored as its string form here, whereas
            // ActiveAndroid stores the referenced row's id.
            values.put(column, String.valueOf(value));
        }
    }

    @SuppressWarnings("unchecked")
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = TableInfo.get(getClass());
        int idIndex = cursor.getColumnIndex("Id");
        if (idIndex >= 0) {
            mId = cursor.getLong(idIndex);
        }
        try {
            for (int i = 0; i < info.fields.size(); i++) {
                Field field = info.fields.get(i);
                int index = cursor.getColumnIndex(info.columns.get(i));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                com.activeandroid.annotation.Column column = field.getAnnotation(com.activeandroid.annotation.Column.class);
                if (column.isJsonText()) {
                    Class<?> element = column.element() == Object.class ? type : column.element();
                    field.set(this, new com.google.gson.Gson().fromJson(cursor.getString(index), element));
                } else if (type == int.class || type == Integer.class) {
                    field.set(this, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(this, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(this, cursor.getShort(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(this, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(this, cursor.getDouble(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(this, cursor.getInt(index) != 0);
                } else if (type == Date.class) {
                    field.set(this, new Date(cursor.getLong(index)));
                } else if (type.isEnum()) {
                    field.set(this, Enum.valueOf((Class<Enum>) type, cursor.getString(index)));
                } else if (type == String.class) {
                    // Fields of other types, such as references to other models, are left unset
                    // here, whereas ActiveAndroid loads the referenced row.
                    field.set(this, cursor.getString(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
