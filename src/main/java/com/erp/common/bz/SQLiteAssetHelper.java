package com.erp.common.bz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.erp.common.util.IOHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SQLiteAssetHelper extends SQLiteOpenHelper {
    private static final String TAG = SQLiteAssetHelper.class.getSimpleName();
    /**
     * assets 中存放数据库升级脚本的目录
     */
    private static final String ASSET_DB_PATH = "databases";

    private final Context context;
    private String dbPath;
    private String mUpgradePathFormat;
    private SQLiteDatabase db = null;

    private final String name;
    private final SQLiteDatabase.CursorFactory factory;
    private boolean mIsInitializing = false;
    private int mForcedUpgradeVersion = 0;
    private final int newVersion;
    public ISQLiteAsset handler;

    /**
     * Create a helper object to create, open, and/or manage a database. This
     * method always returns very quickly. The database is not actually created
     * or opened until one of {@link #getWritableDatabase} or
     * {@link #getReadableDatabase} is called.
     *
     * @param context the activity context
     * @param name    the name of the database (eg. "mydatabase.db")
     * @param factory an optional factory class that is called to instantiate a
     *                {@link android.database.sqlite.SQLiteCursor SQLiteCursor} when running a
     *                a query
     * @param version the version of the new database schema (must be at least 1)
     */
    public SQLiteAssetHelper(Context context, String name, boolean sdLocaled, String path, SQLiteDatabase.CursorFactory factory,
                             int version) {
        super(context, name, factory, version);
        if (version < 1) throw new IllegalArgumentException("版本号必须大等1, 传入" + version);
        if (name == null) throw new IllegalArgumentException("数据库名称不能为空");
        if (path == null || TextUtils.isEmpty(path))
            throw new IllegalArgumentException("数据库存放路径不能为空");

        this.context = context;
        this.name = name;
        this.factory = factory;
        newVersion = version;
        //先获取 sd卡支持,如果存在,默认放在sdcard
        if (!sdLocaled && IOHelper.isSdCardExist()) {
            //sd卡在手机
            dbPath = path;
        } else {
            //其他情况放在内部存储
            dbPath = context.getApplicationInfo().dataDir + "/databases";
        }
        // For example, name "erp.db" and version 3 give "databases/erp.db_upgrade_3.sql".
        mUpgradePathFormat = ASSET_DB_PATH + "/" + name + "_upgrade_%s.sql";
    }

    // 读取整个输入流为字符串
    private String convertStreamToString(java.io.InputStream is) {
        java.util.Scanner s = new java.util.Scanner(is);
        // The "\\A" delimiter makes next() return the whole stream. An empty script throws
        // NoSuchElementException.
        return s.useDelimiter("\\A").next();
    }

    /**
     * Each entry is "version&assetPath", added only for versions whose script exists.
     */
    private void getUpgradeFilePaths(int oldVersion, int newVersion, ArrayList<String> paths) {
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            if (null != getUpgradeSQLStream(i))
                paths.add(i + "&" + String.format(mUpgradePathFormat, i));
        }
    }

    private InputStream getUpgradeSQLStream(int version) {
        InputStream iStream = null;
        String path = String.format(mUpgradePathFormat, version);
        try {
            iStream = context.getAssets().open(path);
        } catch (IOException e) {
            Log.w(TAG, "missing database upgrade script: " + path);
        }
        return iStream;
    }

    @Override
    public synchronized void close() {
        // Closing is refused while a database is being opened or upgraded.
        if (mIsInitializing) throw new IllegalStateException("Closed during initialization");

        if (db != null && db.isOpen()) {
            db.close();
            db = null;
        }
    }

    /**
     * Create and/or open a database that will be used for reading and writing.
     * Once opened successfully, the database is cached, so you can call this method
     * every time you need to write to the database. (Make sure to call {@link #close} *
     * when you no longer need the database.) Errors such as bad permissions or a full *
     * disk may cause this method to fail, but future attempts may succeed if the problem
     * is fixed.
     * <p/>
     * <p class="caution">Database upgrade may take a long time, you should not call
     * this method from the application main thread, including from
     * {@link android.content.ContentProvider#onCreate ContentProvider.onCreate()}.
     *
     * @return a read/write database object valid until {@link #close} is called
     * @throws android.database.SQLException if the database cannot be opened for writing
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        if (db != null && db.isOpen()) {
            return db; // The database is already open for business
        }

        if (mIsInitializing) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }

        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            if (name == null) throw e; // Can't open a temp database read-only!
            Log.e(TAG, "Couldn't open " + name + " for writing (will try read-only):", e);
        }

        SQLiteDatabase db = null;
        try {
            mIsInitializing = true;
            String path = context.getDatabasePath(name).getPath();
            db = SQLiteDatabase.openDatabase(path, factory, SQLiteDatabase.OPEN_READONLY);
            // A read-only connection can't be upgraded, so it is accepted only when already at
            // newVersion. Note that it opens the default database path, not the handler's.
            if (db.getVersion() != newVersion) {
                throw new SQLiteException("Can't upgrade read-only database from version " +
                        db.getVersion() + " to " + newVersion + ": " + path);
            }

            onOpen(db);
            Log.w(TAG, "Opened " + name + " in read-only mode");
            this.db = db;
            return this.db;
        } finally {
            mIsInitializing = false;
            if (db != null && db != this.db) db.close();
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // A cached read-only connection is not reused for writing; a writable one is opened and
        // replaces it.
        if (db != null && db.isOpen() && !db.isReadOnly()) {
            return db; // The database is already open for business
        }

        if (mIsInitializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }

        SQLiteDatabase db = null;
        try {
            mIsInitializing = true;
            db = handler.createOrOpenDatabase(false);
            int version = db.getVersion();
            // Forced upgrade example: with forced version 5, a stored version of 3 and newVersion
            // 7, the handler recreates the database, which is stamped 7 and no scripts run.
            // Version 0 is excluded, so a new database is never forced.
            if (version != 0 && version < mForcedUpgradeVersion) {
                db = handler.createOrOpenDatabase(true);
                db.setVersion(newVersion);
                version = db.getVersion();
            }

            // onCreate is empty, so a new database gets only the version stamp. A stored version
            // above newVersion is opened as is, with no downgrade.
            if (version != newVersion) {
                if (version == 0) {
                    onCreate(db);
                } else {
                    if (version < newVersion) {
                        onUpgrade(db, version, newVersion);
                    }
                }
                if (version < newVersion) {
                    db.setVersion(newVersion);
                }
            }

            onOpen(db);
        } catch (Throwable e) {
            mIsInitializing = false;
            if (db != null) db.close();
            throw e;
        }

        mIsInitializing = false;
        try {
            // The previous cached connection, possibly read-only, is closed before being replaced.
            // Close errors are ignored.
            if (this.db != null) this.db.close();
        } catch (Exception ex) {

        }
        this.db = db;
        return db;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Upgrades the application's SQLite database from one version to another.
     * <p>
     * For every version after the old one up to the new one, the script
     * assets/databases/&lt;database-name&gt;_upgrade_&lt;version&gt;.sql is run
     * if it exists, in version order, and the handler is then notified of
     * that version step.
     * </p>
     * <p>
     * Statements in an upgrade script are separated by a semicolon (;).
     * </p>
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database " + name + " from version " + oldVersion + " to " + newVersion + "...");

        ArrayList<String> paths = new ArrayList<String>();
        getUpgradeFilePaths(oldVersion, newVersion, paths);
        // 按版本号数值排序
        Collections.sort(paths, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                int left = Integer.parseInt(lhs.split("&")[0]);
                int right = Integer.parseInt(rhs.split("&")[0]);
                return left < right ? -1 : (left == right ? 0 : 1);
            }
        });

        String[] params;
        for (String path : paths) {
            try {
                Log.w(TAG, "processing upgrade: " + path);
                params = path.split("&");
                String sql = convertStreamToString(context.getAssets().open(params[1]));
                if (sql != null) {
					/* devide it according to ';' */
                    String[] list = sql.split(";");
                    for (String eachStatment : list) {
                        if (eachStatment.trim().length() > 0)
                            db.execSQL(eachStatment);
                    }
                }
                // The handler is notified once per script run, with (v-1, v). For example, old 2,
                // new 5 with scripts only for 3 and 5 gives (2,3) and then (4,5).
                if (null != handler) {
                    int version = Integer.parseInt(params[0]);
                    handler.onDBUpgrade(db, version - 1, version);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.w(TAG, "Successfully upgraded database " + name + " from version " + oldVersion + " to " + newVersion);
    }

    /**
     * This must be set before the first getWritableDatabase; 0 disables forcing.
     */
    public void setForcedUpgradeVersion(int version) {
        mForcedUpgradeVersion = version;
    }
}
