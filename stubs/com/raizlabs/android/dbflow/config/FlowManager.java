// Stand-in for DBFlow 3.1.x (com.raizlabs.android.dbflow), not on Maven Central: only the members this code calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * In this stub, failed lookups in getDatabase and getDatabaseForTable throw
 * IllegalArgumentException. DBFlow throws its own InvalidDBConfiguration instead, so catch clauses
 * written for this stub may not match the library.
 */
public class FlowManager {
    private static final DatabaseHolder holder = new DatabaseHolder() { };
    private static final Set<Class<?>> loaded = new HashSet<>();
    private static Context context;

    public static synchronized void init(FlowConfig config) {
        context = config.getContext();
        try {
            initModule((Class<? extends DatabaseHolder>) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder"));
        } catch (ClassNotFoundException ignored) {
            // no main-module holder
        }
        for (Class<? extends DatabaseHolder> c : config.databaseHolders()) {
            initModule(c);
        }
    }

    public static void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    public static synchronized void initModule(Class<? extends DatabaseHolder> holderClass) {
        if (loaded.add(holderClass)) {
            try {
                holder.add(holderClass.newInstance());
            } catch (Exception e) {
                throw new IllegalStateException("Cannot load " + holderClass, e);
            }
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition definition = holder.getDatabase(databaseName);
        if (definition == null) {
            throw new IllegalArgumentException("Database " + databaseName + " not found. Did you call FlowManager.initModule?");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = holder.getDatabase(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("Database " + databaseClass + " not found. Did you call FlowManager.initModule?");
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = holder.getDatabaseForTable(table);
        if (definition == null) {
            throw new IllegalArgumentException("Table " + table + " has no database. Did you call FlowManager.initModule?");
        }
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelContainerAdapter<T> getContainerAdapter(Class<T> table) {
        return (ModelContainerAdapter<T>) getDatabaseForTable(table).getModelContainerAdapterForTable(table);
    }

    public static Class<?> getTableClassForName(String databaseName, String tableName) {
        Class<?> table = getDatabase(databaseName).getModelClassForName(QueryBuilder.stripQuotes(tableName));
        if (table == null) {
            throw new IllegalArgumentException("No table " + tableName + " in " + databaseName);
        }
        return table;
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return holder.getTypeConverterForClass(clazz);
    }
}
