// Stand-in for ActiveAndroid (com.activeandroid, not on Maven Central): only what the callers use.
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The table name and @Column fields of a model class; creates the table once per process. */
public final class TableInfo {
    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();
    private static final Set<String> CREATED = new HashSet<>();
    final String tableName;
    final List<Field> fields = new ArrayList<>();
    final List<String> columns = new ArrayList<>();

    private TableInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    fields.add(field);
                    columns.add(column.name().length() == 0 ? field.getName() : column.name());
                }
            }
        }
    }

    public static synchronized TableInfo get(Class<?> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        if (CREATED.add(info.tableName)) {
            // Columns are declared without SQLite types or constraints here, unlike
            // ActiveAndroid's generated tables, which carry types and the @Column options.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.tableName)
                    .append("(Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : info.columns) {
                sql.append(", ").append(column);
            }
            ActiveAndroid.execSQL(sql.append(")").toString());
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    static synchronized void reset() {
        CREATED.clear();
    }
}
