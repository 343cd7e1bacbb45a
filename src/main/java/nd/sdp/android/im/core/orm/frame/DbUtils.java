/*
 * Keeps one shared instance per database name, each owning an open SQLiteDatabase, and maps entity
 * classes to tables through Table metadata. Entity reads, writes and deletes first pass through
 * table(), which creates the table on first use and reads back its real columns. Inserts go
 * through writeOne under an SQLite conflict policy; list writes and deletes share one transaction
 * only after configAllowTransaction(true). Reads turn a Selector into SQL and each row into an
 * entity.
 */
package nd.sdp.android.im.core.orm.frame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.orm.frame.table.Table;

/**
 * Small annotation-driven ORM over one SQLite file. Most calls take an optional table name that
 * stores the entity under a table other than its own.
 */
public class DbUtils {
    /**
     * Instances by database name; create and close both lock the class before touching it, and a
     * closed instance is replaced on the next create.
     */
    private static final Map<String, DbUtils> sInstances = new HashMap<String, DbUtils>();

    private final String mDbName;
    private SQLiteDatabase mDatabase;
    /**
     * Off by default: each row of a list write then commits on its own, so a failure leaves
     * earlier rows written. When on, writeAll, deleteAndInsert and deleteAll run in one
     * transaction that rolls back if any step throws.
     */
    private boolean mAllowTransaction = false;

    /**
     * Called by create with the stored and requested versions before the requested one is saved; a
     * new file, whose stored version is 0, never triggers it.
     */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(Context context, String dbName) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mDbName = dbName;
        mDatabase = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /**
     * Opens without an upgrade: the file's own version is passed back, except that 0 becomes 1, so
     * a new file is stamped 1 and an existing one keeps its version.
     */
    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils dao = sInstances.get(dbName);
        if (dao == null || !dao.mDatabase.isOpen()) {
            dao = new DbUtils(context.getApplicationContext() != null ? context.getApplicationContext() : context, dbName);
            sInstances.put(dbName, dao);
        }
        int version = dao.mDatabase.getVersion();
        return create(context, dbName, version == 0 ? 1 : version, null);
    }

    /**
     * Example: stored 24, requested 26 calls onUpgrade(dao, 24, 26) and then stores 26; stored 0
     * just stores 26. The version is saved only after the listener returns, so if it throws the
     * old version stays and the upgrade runs again on the next create.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DbUtils dao = sInstances.get(dbName);
        if (dao == null || !dao.mDatabase.isOpen()) {
            dao = new DbUtils(context.getApplicationContext() != null ? context.getApplicationContext() : context, dbName);
            sInstances.put(dbName, dao);
        }
        int oldVersion = dao.mDatabase.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dao, oldVersion, dbVersion);
            }
            dao.mDatabase.setVersion(dbVersion);
        }
        return dao;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        mAllowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    public String getDbName() {
        return mDbName;
    }

    /**
     * The cache entry is removed first, under the class lock, so a later create opens a new
     * instance instead of reusing this one; the isOpen check makes a second close harmless.
     */
    public synchronized void close() {
        synchronized (DbUtils.class) {
            sInstances.remove(mDbName);
        }
        if (mDatabase.isOpen()) {
            mDatabase.close();
        }
    }

    // ---- tables

    private Table table(Class<?> entityType, String tableName) throws DbException {
        // checkedDatabase makes the create-and-inspect step run once per Table object, until
        // dropTable forgets it.
        Table table = Table.get(this, entityType, tableName);
        if (!table.checkedDatabase) {
            createTableIfNotExist(entityType, tableName);
        }
        return table;
    }

    public void createTableIfNotExist(Class<?> entityType, String tableName) throws DbException {
        Table table = Table.get(this, entityType, tableName);
        if (!tableIsExist(entityType, tableName)) {
            execNonQuery(table.getCreateTableSql());
            for (String sql : table.getExecAfterCreated()) {
                if (!TextUtils.isEmpty(sql.trim())) {
                    execNonQuery(sql);
                }
            }
        }
        // Cleared first so a repeated call does not list columns twice.
        table.dbColumns.clear();
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery("PRAGMA table_info(\"" + table.tableName + "\")", null);
            while (cursor.moveToNext()) {
                table.dbColumns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        table.checkedDatabase = true;
    }

    public boolean tableIsExist(Class<?> entityType, String tableName) throws DbException {
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{Table.get(this, entityType, tableName).tableName});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void dropTable(Class<?> entityType, String tableName) throws DbException {
        Table table = Table.get(this, entityType, tableName);
        // The cached Table is removed after the drop so the next use recreates the table and
        // reloads its columns.
        execNonQuery("DROP TABLE IF EXISTS \"" + table.tableName + "\"");
        Table.remove(this, entityType, tableName);
    }

    // ---- raw sql

    public void execNonQuery(String sql) throws DbException {
        // Runs one statement with no bind arguments; any failure is rethrown as DbException.
        try {
            mDatabase.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            // The caller owns the returned cursor and must close it.
            return mDatabase.rawQuery(sql, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private Cursor query(String sql, Object[] args) throws DbException {
        // rawQuery binds only strings, so each argument becomes its String.valueOf while null
        // stays null; for example {5, true} binds "5" and "true".
        String[] a = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            a[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        try {
            return mDatabase.rawQuery(sql, a);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void exec(String sql, Object[] args) throws DbException {
        try {
            // Unlike query, the arguments go to execSQL as objects, so numbers and byte arrays are
            // bound with their own SQLite types.
            mDatabase.execSQL(sql, args);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---- find

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType), null);
    }

    public <T> List<T> findAll(Class<T> entityType, String tableName) throws DbException {
        return findAll(Selector.from(entityType), tableName);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return findAll(selector, selector.getTableName());
    }

    /**
     * Runs the selector's SQL with "*" as the column list against the resolved table and builds
     * one entity per row with newEntity. No rows gives an empty list, never null; the cursor is
     * closed even when mapping a row throws.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector, String tableName) throws DbException {
        Table table = table(selector.getEntityType(), tableName);
        List<T> result = new ArrayList<T>();
        Cursor cursor = query(selector.toSql(table.tableName, "*"), selector.getArgs());
        try {
            while (cursor.moveToNext()) {
                result.add((T) table.newEntity(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        return findFirst(selector, selector.getTableName());
    }

    public <T> T findFirst(Selector selector, String tableName) throws DbException {
        // Narrows the selector to one row; no match returns null.
        List<T> list = findAll(selector.limit(1), tableName);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        // Always reads the default table, and returns null without querying when the entity class
        // has no id column.
        Table table = table(entityType, null);
        if (table.idColumn == null) {
            return null;
        }
        return findFirst(Selector.from(entityType).where(table.idColumn, "=", idValue));
    }

    public long count(Selector selector, String tableName) throws DbException {
        // An explicit table name takes precedence over the selector's.
        Table table = table(selector.getEntityType(), tableName != null ? tableName : selector.getTableName());
        Cursor cursor = query(selector.toSql(table.tableName, "COUNT(*)"), selector.getArgs());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public long count(Class<?> entityType, String tableName) throws DbException {
        return count(Selector.from(entityType), tableName);
    }

    // ---- write

    private void beginTransaction() {
        // Does nothing unless configAllowTransaction(true) was called; each call is paired with
        // endTransaction in a finally block.
        if (mAllowTransaction) {
            mDatabase.beginTransaction();
        }
    }

    private void endTransaction(boolean success) {
        // Without setTransactionSuccessful, endTransaction rolls back everything since
        // beginTransaction, so a false success undoes the whole batch.
        if (mAllowTransaction) {
            if (success) {
                mDatabase.setTransactionSuccessful();
            }
            mDatabase.endTransaction();
        }
    }

    /**
     * Maps values to SQLite storage classes: null to NULL, byte[] to a blob, Double and Float to a
     * real, any other Number to an integer through longValue, and anything else to its
     * String.valueOf text. For example 2.5f stores 2.5, Integer 7 stores 7, and Boolean.TRUE
     * stores the text "true".
     */
    private static ContentValues toContentValues(Map<String, Object> values) {
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v == null) {
                cv.putNull(e.getKey());
            } else if (v instanceof byte[]) {
                cv.put(e.getKey(), (byte[]) v);
            } else if (v instanceof Number) {
                if (v instanceof Double || v instanceof Float) {
                    cv.put(e.getKey(), ((Number) v).doubleValue());
                } else {
                    cv.put(e.getKey(), ((Number) v).longValue());
                }
            } else {
                cv.put(e.getKey(), String.valueOf(v));
            }
        }
        return cv;
    }

    /**
     * When isAutoIdUnset reports that the entity has no id yet, the row id SQLite assigns is
     * written back with setAutoId, so the caller's object carries its new key. Under
     * CONFLICT_IGNORE a -1 result means a skipped row, not an error; under any other policy it
     * throws.
     */
    private void writeOne(Object entity, String tableName, int conflict) throws DbException {
        Table table = table(entity.getClass(), tableName);
        boolean newAuto = table.isAutoIdUnset(entity);
        try {
            long rowId = mDatabase.insertWithOnConflict("\"" + table.tableName + "\"", null,
                    toContentValues(table.toColumnValues(entity, !newAuto)), conflict);
            if (rowId == -1 && conflict != SQLiteDatabase.CONFLICT_IGNORE) {
                throw new DbException("insert failed: " + table.tableName);
            }
            if (newAuto && rowId != -1) {
                table.setAutoId(entity, rowId);
            }
        } catch (DbException e) {
            // Already a DbException, so it is rethrown as is instead of being wrapped again.
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void save(Object entity) throws DbException {
        // CONFLICT_ABORT: a row that clashes with a primary or unique key fails, and the call ends
        // in DbException.
        writeOne(entity, null, SQLiteDatabase.CONFLICT_ABORT);
    }

    public void saveOrUpdate(Object entity) throws DbException {
        saveOrUpdate(entity, null);
    }

    public void saveOrUpdate(Object entity, String tableName) throws DbException {
        // CONFLICT_REPLACE: a row with the same primary or unique key is deleted and the new one
        // inserted in its place.
        writeOne(entity, tableName, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveOrUpdateWithNoTransaction(Object entity, String tableName) throws DbException {
        writeOne(entity, tableName, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void replace(Object entity, String tableName) throws DbException {
        writeOne(entity, tableName, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        saveOrUpdateAll(entities, null);
    }

    public void saveOrUpdateAll(List<?> entities, String tableName) throws DbException {
        // Writes in list order; unless transactions are allowed, rows before a failing one stay
        // written.
        writeAll(entities, tableName, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void replaceAll(List<?> entities, String tableName) throws DbException {
        writeAll(entities, tableName, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveAll(List<?> entities) throws DbException {
        writeAll(entities, null, SQLiteDatabase.CONFLICT_ABORT);
    }

    /** Saves the list in one go; returns how many were saved. */
    public int saveAllAndReturnSuccess(List<?> entities, String tableName) throws DbException {
        // A null or empty list writes nothing and returns 0; otherwise any failed row throws
        // before the return, so the count is the list size.
        writeAll(entities, tableName, SQLiteDatabase.CONFLICT_REPLACE);
        return entities == null ? 0 : entities.size();
    }

    private void writeAll(List<?> entities, String tableName, int conflict) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        boolean ok = false;
        beginTransaction();
        try {
            for (Object entity : entities) {
                writeOne(entity, tableName, conflict);
            }
            // Set only after the whole loop, so any exception ends the transaction as a rollback.
            ok = true;
        } finally {
            endTransaction(ok);
        }
    }

    /** Clears the entity's table, then saves the list, as one transaction where allowed. */
    public void deleteAndInsert(Class<?> entityType, List<?> entities) throws DbException {
        // The delete always targets the entity's default table, and a null list just empties it;
        // without transactions, a failed insert leaves the table cleared and partly refilled.
        boolean ok = false;
        beginTransaction();
        try {
            delete(entityType, null, null);
            if (entities != null) {
                for (Object entity : entities) {
                    writeOne(entity, null, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            ok = true;
        } finally {
            endTransaction(ok);
        }
    }

    /**
     * Updates the entity's row by id. Each name is either a column to restrict the update to, or,
     * when it names no column of the entity, the table to write.
     */
    public void update(Object entity, String... names) throws DbException {
        // Example: update(user, "name", "user_bak") writes only the name column in table user_bak,
        // matched by the entity's id; with no names every non-id column is written to the default
        // table. Names are checked against the default table's columns, and the last non-column
        // name wins.
        String tableName = null;
        List<String> cols = new ArrayList<String>();
        if (names != null) {
            Table plain = Table.get(this, entity.getClass(), null);
            for (String n : names) {
                if (plain.columns.containsKey(n)) {
                    cols.add(n);
                } else {
                    tableName = n;
                }
            }
        }
        Table table = table(entity.getClass(), tableName);
        if (table.idColumn == null) {
            throw new DbException("no id: " + table.tableName);
        }
        update(entity, tableName, WhereBuilder.b(table.idColumn, "=", table.getIdValue(entity)),
                cols.toArray(new String[cols.size()]));
    }

    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        update(entity, null, whereBuilder, updateColumnNames);
    }

    private void update(Object entity, String tableName, WhereBuilder whereBuilder, String... updateColumnNames)
            throws DbException {
        // Writes every column of the entity except the id, or only the listed names, where a
        // listed name with no value in the map is written as NULL; a null or empty condition
        // updates every row.
        Table table = table(entity.getClass(), tableName);
        Map<String, Object> values = table.toColumnValues(entity, false);
        values.remove(table.idColumn);
        if (updateColumnNames != null && updateColumnNames.length > 0) {
            Map<String, Object> only = new HashMap<String, Object>();
            for (String c : updateColumnNames) {
                only.put(c, values.get(c));
            }
            values = only;
        }
        try {
            String where = whereBuilder == null ? null : whereBuilder.toString();
            Object[] args = whereBuilder == null ? new Object[0] : whereBuilder.getArgs();
            String[] a = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                a[i] = args[i] == null ? null : String.valueOf(args[i]);
            }
            mDatabase.update("\"" + table.tableName + "\"", toContentValues(values), TextUtils.isEmpty(where) ? null : where, a);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---- delete

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        delete(entityType, whereBuilder, null);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder, String tableName) throws DbException {
        Table table = table(entityType, tableName);
        // A null or empty condition leaves out WHERE and clears the whole table, which itself
        // stays.
        String where = whereBuilder == null ? "" : whereBuilder.toString();
        exec("DELETE FROM \"" + table.tableName + "\"" + (TextUtils.isEmpty(where) ? "" : " WHERE " + where),
                whereBuilder == null ? new Object[0] : whereBuilder.getArgs());
    }

    public void delete(Object entity, String tableName) throws DbException {
        // Deletes the entity's row by its id value; a class without an id column throws.
        Table table = table(entity.getClass(), tableName);
        if (table.idColumn == null) {
            throw new DbException("no id: " + table.tableName);
        }
        delete(entity.getClass(), WhereBuilder.b(table.idColumn, "=", table.getIdValue(entity)), tableName);
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        Table table = table(entityType, null);
        delete(entityType, WhereBuilder.b(table.idColumn, "=", idValue), null);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null, null);
    }

    public void deleteAll(List<?> entities, String tableName) throws DbException {
        // A null list is a no-op; each entity is deleted by id, inside one transaction when
        // allowed, and the first failure stops the rest.
        if (entities == null) {
            return;
        }
        boolean ok = false;
        beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity, tableName);
            }
            ok = true;
        } finally {
            endTransaction(ok);
        }
    }
}
