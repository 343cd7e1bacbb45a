/*
 * Reflects an entity class into an ordered map of columns, caches that layout per database, table
 * name and class, and uses it in three ways: to generate CREATE TABLE SQL, to turn an entity into
 * column values for writing, and to build entities from cursor rows. Field types in SIMPLE map
 * straight to SQLite types, while boolean, char and the two Date classes go through the converters
 * in CONVERTERS. The id field, found by @Id or by a column named id or _id, decides PRIMARY KEY
 * and AUTOINCREMENT and whether writes leave it out. While dbColumns is empty, toColumnValues
 * writes every mapped column.
 */
package nd.sdp.android.im.core.orm.frame.table;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.annotation.Unique;
import nd.sdp.android.im.core.orm.frame.converter.BooleanColumnConverter;
import nd.sdp.android.im.core.orm.frame.converter.CharColumnConverter;
import nd.sdp.android.im.core.orm.frame.converter.ColumnConverter;
import nd.sdp.android.im.core.orm.frame.converter.DateColumnConverter;
import nd.sdp.android.im.core.orm.frame.converter.SqlDateColumnConverter;

/**
 * Column layout of an entity class under one table name, read from its annotations.
 */
public class Table {
    /**
     * Keyed by 'dbName#tableName#className' and used only inside the synchronized get and remove,
     * so the same class under two table names or in two databases gets separate entries.
     */
    private static final Map<String, Table> sTables = new HashMap<String, Table>();

    public final String tableName;
    public final Class<?> entityType;
    /**
     * Null when no field qualifies as the id; getIdValue then returns null and isAutoIdUnset
     * returns false.
     */
    public Field idField;
    public String idColumn;
    public boolean autoIncrement;
    /**
     * Column name to field, in declaration order from the entity class up through its
     * superclasses; this order is also the column order of the CREATE statement and of the values
     * written.
     */
    public final LinkedHashMap<String, Field> columns = new LinkedHashMap<String, Field>();
    public boolean checkedDatabase;
    /** Columns the stored table really has; values for other fields are not written. */
    public final java.util.Set<String> dbColumns = new java.util.HashSet<String>();

    private Table(Class<?> entityType, String tableName) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.entityType = entityType;
        this.tableName = tableName;
        // Stops before Object, and visits subclass fields before superclass fields.
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Static, Java-transient, @Transient and unsupported-type fields never become
                // columns; e.g. a List field is skipped without any error.
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                        || f.getAnnotation(Transient.class) != null || !isSupported(f.getType())) {
                    continue;
                }
                Id id = f.getAnnotation(Id.class);
                Column col = f.getAnnotation(Column.class);
                // Column name precedence: the @Id column, then the @Column column, then the field
                // name.
                String name = id != null && !TextUtils.isEmpty(id.column()) ? id.column()
                        : col != null && !TextUtils.isEmpty(col.column()) ? col.column() : f.getName();
                // The first field seen keeps a name, so a superclass field that maps to the same
                // column as a subclass field is dropped.
                if (columns.containsKey(name)) {
                    continue;
                }
                // Lets getValue, setAutoId and newEntity read and write private fields.
                f.setAccessible(true);
                // An @Id field always becomes the id, even replacing one found earlier, while a
                // field named id or _id is only taken when no id has been found yet. E.g. with a
                // subclass field 'id' and a superclass @Id field 'key', 'key' wins because it is
                // visited later.
                if (id != null || (idField == null && ("id".equals(name) || "_id".equals(name)))) {
                    idField = f;
                    idColumn = name;
                    Class<?> t = f.getType();
                    autoIncrement = f.getAnnotation(NoAutoIncrement.class) == null
                            && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
                }
                columns.put(name, f);
            }
        }
    }

    /**
     * Returns the cached layout, building it once when missing. A null table name falls back to
     * getTableName, so get(db, X, null) and get(db, X, getTableName(X)) share one entry. The
     * layout itself does not depend on db; only the cache key does.
     */
    public static synchronized Table get(DbUtils db, Class<?> entityType, String tableName) {
        String name = tableName != null ? tableName : getTableName(entityType);
        String key = db.getDbName() + "#" + name + "#" + entityType.getName();
        Table table = sTables.get(key);
        if (table == null) {
            table = new Table(entityType, name);
            sTables.put(key, table);
        }
        return table;
    }

    /**
     * After removal the next get builds a new layout, with an empty dbColumns and checkedDatabase
     * false.
     */
    public static synchronized void remove(DbUtils db, Class<?> entityType, String tableName) {
        String name = tableName != null ? tableName : getTableName(entityType);
        sTables.remove(db.getDbName() + "#" + name + "#" + entityType.getName());
    }

    public static String getTableName(Class<?> entityType) {
        nd.sdp.android.im.core.orm.frame.annotation.Table t =
                entityType.getAnnotation(nd.sdp.android.im.core.orm.frame.annotation.Table.class);
        // Without a non-empty @Table name, the class name with dots turned into underscores is
        // used; e.g. com.a.Msg gives com_a_Msg.
        return t != null && !TextUtils.isEmpty(t.name()) ? t.name() : entityType.getName().replace('.', '_');
    }

    /** The @Table of the entity or of the nearest superclass that names this table. */
    private nd.sdp.android.im.core.orm.frame.annotation.Table tableAnnotation() {
        // An annotation counts only when its class's own derived name equals this layout's table
        // name, so a table name passed to get that differs from the annotated name finds no
        // annotation and yields null.
        for (Class<?> c = entityType; c != null; c = c.getSuperclass()) {
            nd.sdp.android.im.core.orm.frame.annotation.Table t =
                    c.getAnnotation(nd.sdp.android.im.core.orm.frame.annotation.Table.class);
            if (t != null && tableName.equals(getTableName(c))) {
                return t;
            }
        }
        return null;
    }

    public String getCreateTableSql() {
        nd.sdp.android.im.core.orm.frame.annotation.Table t = tableAnnotation();
        // A non-empty createTable() replaces the generated statement completely, without any %s
        // substitution.
        if (t != null && !TextUtils.isEmpty(t.createTable())) {
            return t.createTable();
        }
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
        boolean first = true;
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            // E.g. an unannotated long id and a String body give CREATE TABLE IF NOT EXISTS "t"
            // ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "body" TEXT).
            sb.append(first ? "" : ", ").append('"').append(e.getKey()).append("\" ").append(dbType(e.getValue().getType()));
            first = false;
            // The id column gets only its key clause, so @NotNull, @Unique and @Column defaults on
            // it are ignored.
            if (e.getValue() == idField) {
                sb.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                continue;
            }
            if (e.getValue().getAnnotation(NotNull.class) != null) {
                sb.append(" NOT NULL");
            }
            if (e.getValue().getAnnotation(Unique.class) != null) {
                sb.append(" UNIQUE");
            }
            Column col = e.getValue().getAnnotation(Column.class);
            if (col != null && !TextUtils.isEmpty(col.defaultValue())) {
                // The default is inserted verbatim, so a text default must carry its own SQL
                // quotes.
                sb.append(" DEFAULT ").append(col.defaultValue());
            }
        }
        return sb.append(')').toString();
    }

    /** Statements to run once the table is made. */
    public String[] getExecAfterCreated() {
        nd.sdp.android.im.core.orm.frame.annotation.Table t = tableAnnotation();
        if (t == null || TextUtils.isEmpty(t.execAfterTableCreated())) {
            return new String[0];
        }
        // Every %s becomes the table name and the text is split on ';'; e.g. 'CREATE INDEX i ON
        // %s(a);' yields a single statement, because split drops the trailing empty piece.
        return t.execAfterTableCreated().replace("%s", tableName).split(";");
    }

    /**
     * autoIncrement is tested first, so the cast to Number only runs on an int or long field; null
     * or any value <= 0 counts as unset, e.g. a long id of 0.
     */
    public boolean isAutoIdUnset(Object entity) {
        Object id = idField == null ? null : getValue(idField, entity);
        return autoIncrement && (id == null || ((Number) id).longValue() <= 0);
    }

    public Object getIdValue(Object entity) {
        return idField == null ? null : getValue(idField, entity);
    }

    /**
     * Narrows to int for int and Integer id fields, so values above Integer.MAX_VALUE wrap; other
     * types get a boxed Long. Requires a non-null idField.
     */
    public void setAutoId(Object entity, long id) {
        try {
            Class<?> t = idField.getType();
            idField.set(entity, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Column values of the entity, for writing. */
    public Map<String, Object> toColumnValues(Object entity, boolean withAutoId) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            // Leaving the auto-increment id out lets SQLite assign it when these values are used
            // for an insert.
            if (e.getValue() == idField && !withAutoId && autoIncrement) {
                continue;
            }
            // Once dbColumns holds names, fields without a matching stored column are skipped, and
            // the id can be skipped this way too.
            if (!dbColumns.isEmpty() && !dbColumns.contains(e.getKey())) {
                continue;
            }
            // Booleans, chars and dates are converted by toColumnValue, and null stays null.
            values.put(e.getKey(), toColumnValue(getValue(e.getValue(), entity)));
        }
        return values;
    }

    /**
     * Needs a no-argument constructor of any visibility; any reflection or cursor failure is
     * rethrown as IllegalStateException.
     */
    public Object newEntity(Cursor cursor) {
        try {
            java.lang.reflect.Constructor<?> c = entityType.getDeclaredConstructor();
            c.setAccessible(true);
            Object entity = c.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Matches cursor columns by exact name; cursor columns without a field, and fields
                // without a cursor column, are left alone, so such fields keep their constructor
                // values.
                Field f = columns.get(cursor.getColumnName(i));
                if (f != null) {
                    Object v = readValue(cursor, i, f.getType());
                    // Setting null on a primitive field would throw, so a null read for a
                    // primitive is skipped and the field keeps its default.
                    if (v != null || !f.getType().isPrimitive()) {
                        f.set(entity, v);
                    }
                }
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getValue(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Boxed and primitive forms share one converter instance. Lookups are by exact class, so they
     * never match a subclass.
     */
    private static final Map<Class<?>, ColumnConverter<?>> CONVERTERS = new HashMap<Class<?>, ColumnConverter<?>>();

    static {
        CONVERTERS.put(boolean.class, new BooleanColumnConverter());
        CONVERTERS.put(Boolean.class, CONVERTERS.get(boolean.class));
        CONVERTERS.put(char.class, new CharColumnConverter());
        CONVERTERS.put(Character.class, CONVERTERS.get(char.class));
        CONVERTERS.put(java.util.Date.class, new DateColumnConverter());
        CONVERTERS.put(java.sql.Date.class, new SqlDateColumnConverter());
    }

    /**
     * Types bound directly without conversion; together with the CONVERTERS keys they are the only
     * field types isSupported accepts.
     */
    private static final List<Class<?>> SIMPLE = new ArrayList<Class<?>>(java.util.Arrays.asList(
            int.class, Integer.class, long.class, Long.class, short.class, Short.class, byte.class, Byte.class,
            float.class, Float.class, double.class, Double.class, String.class, byte[].class));

    private static boolean isSupported(Class<?> type) {
        return SIMPLE.contains(type) || CONVERTERS.containsKey(type);
    }

    /**
     * Any type that has no converter and is not float, double, String or byte[] becomes INTEGER,
     * e.g. short, byte and Long.
     */
    private static String dbType(Class<?> t) {
        if (CONVERTERS.containsKey(t)) {
            return CONVERTERS.get(t).getColumnDbType().toString();
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return t == byte[].class ? "BLOB" : "INTEGER";
    }

    @SuppressWarnings("unchecked")
    private static Object toColumnValue(Object v) {
        if (v == null) {
            return null;
        }
        // The lookup uses the value's runtime class, so a Boolean is converted while an Integer
        // passes through.
        ColumnConverter<Object> c = (ColumnConverter<Object>) CONVERTERS.get(v.getClass());
        return c != null ? c.fieldValue2ColumnValue(v) : v;
    }

    private static Object readValue(Cursor cursor, int i, Class<?> t) {
        // Converter types handle null columns themselves; only the other types get the isNull
        // check, which yields null.
        if (CONVERTERS.containsKey(t)) {
            return CONVERTERS.get(t).getFieldValue(cursor, i);
        }
        if (cursor.isNull(i)) {
            return null;
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            // The value is read as an int and narrowed, so a stored 300 becomes 44.
            return (byte) cursor.getInt(i);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(i);
        } else if (t == byte[].class) {
            return cursor.getBlob(i);
        }
        // Among the supported types, only String reaches this point.
        return cursor.getString(i);
    }
}
