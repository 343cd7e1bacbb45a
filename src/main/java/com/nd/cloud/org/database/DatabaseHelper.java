/*
 * Opens the SQLite database holding the department and people tables through an ORMLite helper
 * kept as a process-wide singleton, and caches one RuntimeExceptionDao per entity class so callers
 * reuse the same DAO objects.
 */
package com.nd.cloud.org.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.HashMap;

/**
* @功能: 创建、管理数据库
*/
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static DatabaseHelper sInstance;
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "com.nd.cloud.org.db";

	private HashMap<String, RuntimeExceptionDao> mCacheDao = new HashMap<String, RuntimeExceptionDao>();
	
	/**
	 * Double-checked creation; only the first call's context is used, and later calls return the
	 * existing helper.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (sInstance == null) {
			synchronized (DatabaseHelper.class) {
				if (sInstance == null) {
					sInstance = new DatabaseHelper(context);
				}
			}
		}
		return sInstance;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <D extends RuntimeExceptionDao<T, ?>, T> D getRuntimeExceptionDao(Class<T> clazz) {
		// DAOs are cached by class name so repeated calls return the same instance instead of
		// asking the superclass each time.
		RuntimeExceptionDao dao = mCacheDao.get(clazz.getName());
		if (dao == null) {
			dao = super.getRuntimeExceptionDao(clazz);
			mCacheDao.put(clazz.getName(), dao);
		}
		return (D)dao;
	}
	
	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, OrgDepartment.class);
			TableUtils.createTable(connectionSource, OrgPeople.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any version change drops both tables and recreates them empty, so stored departments and
	 * people are discarded.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true flag ignores drop errors, so a missing table does not stop the recreation.
			TableUtils.dropTable(connectionSource, OrgDepartment.class, true);
			TableUtils.dropTable(connectionSource, OrgPeople.class, true);
			onCreate(sqLiteDatabase, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

}
