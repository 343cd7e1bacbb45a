/*
 * Wraps ORMLite's Android open helper so that an entity class gets its table created or brought up
 * to date the first time it is registered, and then hands back a RuntimeExceptionDao for it. The
 * static getHelper sets the database file name, obtains the shared instance through
 * OpenHelperManager and builds the SQLiteMaster DAO. registerOrmClass then calls
 * DatabaseTableUtils.upgradeTable at most once per class, as recorded in haveRegister.
 * releaseHelper forgets those classes and returns the helper to OpenHelperManager. onCreate and
 * onUpgrade do nothing, so tables exist only through registration.
 */
package com.nd.smartcan.frame.orm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.orm.ormutil.AnnotationUtils;
import com.nd.smartcan.frame.orm.ormutil.DatabaseTableUtils;
import com.nd.smartcan.frame.orm.ormutil.OrmHelper;
import com.nd.smartcan.frame.orm.ormutil.SQLiteMaster;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库Manager操作
 */
public final class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    /** 数据库名称 */
    private static String DATABASE_NAME = "smartcanOrmAutoCreate.db";

    // any time you make changes to your database objects, you may have to increase the database version
    /** 数据库版本 */
    private static final int DATABASE_VERSION = 1;
    /** 已经注册过的类 */
    private Map<Class<?>, Boolean> haveRegister = new HashMap<Class<?>, Boolean>();

    /**
     * Constructor.
     * 
     * @param context
     *            上下文访问路径
     */
    public OrmDatabaseHelper(Context context) {
        // SQLite opens whatever file name DATABASE_NAME holds at construction time, so getHelper
        // must set the name before OpenHelperManager builds the instance.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates database the first time we try to open it.
     */
    @Override
    @SuppressLint("Recycle")
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    /**
     * Upgrades the database when the version number has been changed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * 创建数据库表或者更新
     * 
     * @param ormClass
     *            要更新的类
     */
    private void createOrUpdateTable(Class<?> ormClass) {
        if (ormClass != null) {
            try {
                // A failure here is only logged and the caller gets no signal; registerOrmClass
                // still records the class as registered.
                DatabaseTableUtils.upgradeTable(getWritableDatabase(), getConnectionSource(), ormClass);
            } catch (SQLException e) {
                Logger.e(TAG, "createOrUpdateTable 单个 error " + ormClass.toString() + e.getMessage());
            }
        }
    }

    /**
     * 创建数据库表或者更新
     * 
     * @param ormClassList
     *            ORM对象的List
     */
    private void createOrUpdateTable(List<Class<?>> ormClassList) {
        if (ormClassList != null) {
            for (Class<?> ormClass : ormClassList) {
                try {
                    DatabaseTableUtils.upgradeTable(getWritableDatabase(), getConnectionSource(), ormClass);
                } catch (SQLException e) {
                    Logger.e(TAG, "createOrUpdateTable error " + ormClass.toString() + e.getMessage());
                }
            }
        }
    }

    /**
     * 根据数据表获取数据库的HANDER
     * 
     * @param ormClass
     *            表名
     * @return 返回数据库操作句柄，泛型，注意判空
     */
    @SuppressWarnings("unchecked")
    private <D extends RuntimeExceptionDao<T, ?>, T> D getDaoHandler(Class<T> ormClass) {
        // The cast to D is unchecked, so a mismatched target type shows up only where the caller
        // assigns or uses the result.
        return (D) getRuntimeExceptionDao(ormClass);
    }

    /**
     * 获取OrmLite的数据库操作帮助类
     * 
     * @param context
     *            Context
     * @param orgDatabaseName
     *            自定义数据库名称，如果DAO层决定使用框架的默认命名，
     *            或者在框架初始化OrmHandler.initialize(getApplicationContext());可以不传
     * @return 数据库的操作帮助类
     */
    public static OrmDatabaseHelper getHelper(Context context, String orgDatabaseName) {
        // A null, empty or whitespace-only name leaves DATABASE_NAME as it was, which is the
        // default or the last custom name set. Any other name must pass OrmHelper.checkValidity;
        // for example, "/data/app/files/a.db" passes only if "/data/app/files" is an existing
        // directory.
        if (null != orgDatabaseName && 0 < orgDatabaseName.trim().length()) {
            if (!OrmHelper.checkValidity(orgDatabaseName)) {
                throw new IllegalStateException("发现自定义数据库路径不合法，必须不为null,不为空串,.db结尾，它父亲文件夹必须存在，错误详情请过滤OrmHelper日志");
            }
            // DATABASE_NAME is static, so this name stays in effect for later helpers that are
            // built with a blank name.
            DATABASE_NAME = orgDatabaseName;
        }
        // This is how, in a Context instance, one can obtain a reference to a shared
        // SQLite database helper object.
        OrmDatabaseHelper mOrmDatabaseHelper = OpenHelperManager.getHelper(context.getApplicationContext(),
                OrmDatabaseHelper.class);
        // Obtains and discards the DAO for the SQLiteMaster class, so that it is built before any
        // registration; upgradeTable queries through the same class.
        mOrmDatabaseHelper.getDaoHandler(SQLiteMaster.class);
        return mOrmDatabaseHelper;
    }

    /**
     * 重新注册对应的数据库表
     * 
     * @param ormClass
     *            注册的对象
     */
    public <D extends RuntimeExceptionDao<T, ?>, T> D registerOrmClass(Class<T> ormClass) {
        D runtimeExceptionDao = null;
        // A class that is null, or that carries no @DatabaseTable, @DatabaseField or
        // @ForeignCollectionField annotation anywhere up its superclass chain, is refused and gets
        // null back.
        if (null != ormClass && AnnotationUtils.classHasAnnotations(ormClass)) {
            // The upgrade runs at most once per class on this helper until releaseHelper clears
            // the map; later calls only fetch the DAO.
            if (!haveRegister.containsKey(ormClass)) {
                createOrUpdateTable(ormClass);
                haveRegister.put(ormClass, true);
            }
            runtimeExceptionDao = (D) getDaoHandler(ormClass);
        } else {
            Logger.e("OrmDao", "当前的类没有相应的数据库表注解或者为空");
        }
        return runtimeExceptionDao;
    }

    /**
     * 关闭当前的数据库句柄
     */
    public void releaseHelper() {
        if (haveRegister != null) {
            // Clearing the map makes the next registration of each class check its table again.
            haveRegister.clear();
        }
        // Hands the instance back to OpenHelperManager, which keeps a use count for the shared
        // helper and closes it when that count falls to zero.
        OpenHelperManager.releaseHelper();
    }
}
