/*
 * Writes DBFlow models through their model adapters and, after each write, publishes the table's
 * unquoted name on one static subject that every Query listens to. A Query filters that stream for
 * its own table and emits once on subscription and again for each matching name. Its queryModels
 * and querySingle run the SQL on each emission. While transaction runs on a thread, names written
 * on that thread are collected in a per-thread set and published once each when the outermost
 * transaction ends.
 */
package com.velsavan.android.brite.dbflow;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.squareup.sqlbrite.SqlBrite;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Writes DBFlow models and tells the queries opened with {@link Query} that their table changed,
 * so they run again (the SqlBrite way). Changes made inside {@link #transaction} are told once,
 * when the transaction ends.
 */
public class DbflowBrite {

    /**
     * Serialized so that names published from several writer threads reach subscribers one at a
     * time. As a publish subject, it gives a subscriber only names published after it subscribed.
     */
    private static final Subject<String, String> TRIGGERS = new SerializedSubject<>(PublishSubject.<String>create());
    /**
     * Non-null on a thread only while a transaction runs there; writes on other threads publish at
     * once.
     */
    private static final ThreadLocal<Set<String>> PENDING = new ThreadLocal<>();

    public DbflowBrite() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> ModelAdapter<T> adapter(T model) {
        // The adapter is looked up by the model's runtime class, so a subclass instance uses the
        // subclass's table.
        return FlowManager.getModelAdapter((Class<T>) model.getClass());
    }

    private static void trigger(Class<?> table) {
        trigger(FlowManager.getTableName(table));
    }

    private static void trigger(String table) {
        // Query strips its name the same way, so a quoted and a plain table name compare equal.
        table = QueryBuilder.stripQuotes(table);
        Set<String> pending = PENDING.get();
        if (pending != null) {
            // The set drops duplicates: ten saves to one table inside a transaction give one
            // publish.
            pending.add(table);
        } else {
            TRIGGERS.onNext(table);
        }
    }

    public static <T> void save(T model) {
        adapter(model).save(model);
        // The name is published only after the write returns; if the write throws, nothing is
        // published.
        trigger(model.getClass());
    }

    public static <T> void insert(T model) {
        adapter(model).insert(model);
        trigger(model.getClass());
    }

    public static <T> void update(T model) {
        adapter(model).update(model);
        trigger(model.getClass());
    }

    public static <T> void delete(T model) {
        adapter(model).delete(model);
        trigger(model.getClass());
    }

    public static <T> void save(Class<T> table, List<? extends T> models) {
        // A null or empty list opens no transaction and publishes nothing.
        if (models == null || models.isEmpty()) {
            return;
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        DatabaseWrapper database = adapter.getDatabase();
        // All models go into one database transaction and one name is published. If a write
        // throws, the transaction ends unsuccessful and is rolled back, the exception propagates
        // and the trigger below is skipped.
        database.beginTransaction();
        try {
            for (T model : models) {
                adapter.save(model, database);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        trigger(table);
    }

    public static <T> void delete(Class<T> table, List<? extends T> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        DatabaseWrapper database = adapter.getDatabase();
        database.beginTransaction();
        try {
            for (T model : models) {
                adapter.delete(model, database);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        trigger(table);
    }

    public static void deleteAll(Class<?> table) {
        String name = FlowManager.getTableName(table);
        // Deletes every row with one raw delete, without loading models, then publishes the name.
        FlowManager.getModelAdapter(table).getDatabase().delete(name, null, null);
        trigger(name);
    }

    /** Runs the job in one transaction of the named database; queries hear of its changes at the end. */
    public static void transaction(String databaseName, Runnable job) {
        DatabaseWrapper database = FlowManager.getDatabase(databaseName).getWritableDatabase();
        Set<String> outer = PENDING.get();
        // A nested call finds the outer set and reuses it, so only the outermost call, where outer
        // is null, clears the set and publishes.
        Set<String> pending = outer != null ? outer : new HashSet<String>();
        PENDING.set(pending);
        database.beginTransaction();
        try {
            job.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // This runs even when the job throws and the transaction is rolled back, so the
            // listening queries still run again.
            if (outer == null) {
                // The set is removed before publishing, so writes that subscribers make while
                // reacting to these names publish directly.
                PENDING.remove();
                for (String table : pending) {
                    TRIGGERS.onNext(table);
                }
            }
        }
    }

    /** A raw SQL query on one table that runs again each time the table is written through DbflowBrite. */
    public static class Query<T> {
        private final String databaseName;
        private final String table;
        private final Class<T> modelClass;
        /**
         * Read at each run, so sql should be set before subscribing; calling sql later changes
         * only later runs.
         */
        private String sql;

        private Query(String databaseName, String table, Class<T> modelClass) {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            this.databaseName = databaseName;
            this.table = QueryBuilder.stripQuotes(table);
            this.modelClass = modelClass;
        }

        public static <T> Query<T> from(String databaseName, String table, Class<T> modelClass) {
            return new Query<>(databaseName, table, modelClass);
        }

        public Query<T> sql(String sql) {
            this.sql = sql;
            return this;
        }

        public Observable<SqlBrite.Query> query() {
            final SqlBrite.Query query = new SqlBrite.Query() {
                @Override
                public Cursor run() {
                    // Runs only when a subscriber calls run, on the thread that delivered the
                    // emission. That is the subscribing thread for the first run and the writer's
                    // thread for later ones, unless schedulers are added.
                    return FlowManager.getDatabase(databaseName).getWritableDatabase().rawQuery(sql, null);
                }
            };
            // startWith gives one emission at subscription, so results come without waiting for a
            // write. Each later publish of this table emits the same query object again.
            return TRIGGERS.filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String changed) {
                    return table.equals(changed);
                }
            }).startWith(table).map(new Func1<String, SqlBrite.Query>() {
                @Override
                public SqlBrite.Query call(String changed) {
                    return query;
                }
            });
        }

        public Observable<List<T>> queryModels() {
            return query().map(new Func1<SqlBrite.Query, List<T>>() {
                @Override
                public List<T> call(SqlBrite.Query query) {
                    // Each emission reruns the SQL and builds a fresh list, which is empty when no
                    // row matches; the cursor is closed even if loading a row throws.
                    List<T> models = new ArrayList<>();
                    Cursor cursor = query.run();
                    try {
                        ModelAdapter<T> adapter = FlowManager.getModelAdapter(modelClass);
                        while (cursor.moveToNext()) {
                            models.add(adapter.loadFromCursor(cursor));
                        }
                    } finally {
                        cursor.close();
                    }
                    return models;
                }
            });
        }

        public Observable<T> querySingle() {
            return query().map(new Func1<SqlBrite.Query, T>() {
                @Override
                public T call(SqlBrite.Query query) {
                    Cursor cursor = query.run();
                    try {
                        // Gives the first row only, or null when the query returns no rows.
                        return cursor.moveToFirst() ? FlowManager.getModelAdapter(modelClass).loadFromCursor(cursor) : null;
                    } finally {
                        cursor.close();
                    }
                }
            });
        }
    }
}
