/*
 * Generic base DAO that finds its entity class from the subclass's first generic type argument,
 * asks OrmHandler for a database helper, and registers that class to get an ORMLite
 * RuntimeExceptionDao kept in dbTableHandler. The CRUD and raw-SQL methods all delegate to that
 * one handler. Most of them return null, zero or false when no handler could be obtained, while
 * null arguments throw IllegalArgumentException. Raw query and update methods check only the
 * leading keyword of the SQL before running it, and batch insert commits through savepoints on a
 * thread connection.
 */
package com.nd.smartcan.frame.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.DatabaseConnection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.smartcan.frame.orm.outInterface.ICustomObject;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Subclasses must extend this with concrete type arguments, e.g. UserDao extends OrmDao<User,
 * Long>, because the constructors read T from the superclass's generic signature.
 */
public abstract class OrmDao<T, ID> {

	private static final String TAG ="OrmDao";
	
	/**
	 * Rows per savepoint chunk when the two-argument insert is used.
	 */
	private static final int DEFAULT_COMMIT_LINES = 1000;

	/**
	 * Assigned only in the constructors; stays null when OrmHandler returns no helper.
	 */
	private RuntimeExceptionDao<T, ID> dbTableHandler;

	public OrmDao() {
		// Unlike the two-argument constructor, this one never calls OrmHandler.initialize, so it
		// uses whatever helper OrmHandler already returns.
		Class<T> entityClass = getEntityClass(0); 
		OrmDatabaseHelper helper = OrmHandler.getOrmDatabaseHelper();
		if (helper != null){
			this.dbTableHandler = helper.registerOrmClass(entityClass);
		} else {
			Logger.e(TAG, "获取数据库句柄为null，可能是没有发现相应的注解类");
		}
	}

	public OrmDao(Context context, String userId) {
		if (context == null && (userId == null || userId.trim().length() == 0)) {
			throw new IllegalStateException("path必须不为null,不为空串,并且context不能为空");
		}
		Class<T> entityClass = getEntityClass(0); // DAO泛型参数数组中第一个为entity类型（由定义决定），需要传入entity的Class
		// Initialization must run before the lookup so that a helper for this userId can exist.
		OrmHandler.initialize(context, userId);
		OrmDatabaseHelper helper = OrmHandler.getOrmDatabaseHelper(userId);
		if (helper != null){
			this.dbTableHandler = helper.registerOrmClass(entityClass);
		} else {
			Logger.e(TAG, "获取数据库句柄为null，可能是没有发现相应的注解类");
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private Class<T> getEntityClass(int index) {
		// Index 0 selects T; index 1 would be the ID type.
		return ReflectHelper.getSuperClassGenericType(getClass(), index);

	}

	public boolean delete(ID entityID) {
		if (entityID == null) {
			throw new IllegalArgumentException("OrmDao delete 的参数是null");
		}
		int result = 0;
		if (dbTableHandler != null) {
			result = dbTableHandler.deleteById(entityID);
		}
		// deleteById returns the affected row count, so any positive count means the row was
		// removed.
		return result > 0;
	}

	public boolean deletes(List<ID> entityIDCollection) {
		if (entityIDCollection == null) {
			throw new IllegalArgumentException("OrmDao delete 的参数是null");
		}
		int resultSize = 0;
		int wantDeletSize = entityIDCollection.size();
		if (dbTableHandler != null) {
			resultSize = dbTableHandler.deleteIds(entityIDCollection);
		}
		// True only when every requested ID was deleted; an empty list, or a missing handler with
		// an empty list, gives 0 == 0 and returns true.
		return resultSize == wantDeletSize;
	}

	public int executeRaw(String sql, String... arguments) {
		LogHandler.d(TAG, "run executeRaw statement=" + sql + " arguments "
				+ arguments.toString());
		return dbTableHandler.executeRaw(sql, arguments);
	}

	protected void insert(List<T> datas, RuntimeExceptionDao<T, ID> dao,
				boolean isReplace, int commitLines) throws SQLException {
		Logger.d(TAG, "starting batch run using transactions directly");
		long startMillis = System.currentTimeMillis();
		final DatabaseConnection connection = dao.startThreadConnection();
		int startCommitIndex = 0;
		Savepoint savepoint = null;
		try {
			// Each chunk of rows is written under its own unnamed savepoint, which is committed
			// and replaced as the loop advances.
			savepoint = connection.setSavePoint(null);
			for (int index = 0; index < datas.size(); index++) {
				T data = datas.get(index);
				if (isReplace) {
					dao.createOrUpdate(data);
				} else {
					dao.createIfNotExists(data);
				}
				
				// commitLines must be positive, because zero throws ArithmeticException. With 1000
				// and 2500 rows, commits happen after indexes 0, 1000 and 2000, and the finally
				// block commits 2001 to 2499.
				if (index % commitLines == 0) {
					connection.commit(savepoint);
					savepoint = connection.setSavePoint(null);
					Logger.d(TAG, "commit " + startCommitIndex + "-"
							+ index);
					startCommitIndex = index;
				}
			}
		} finally {
			// This runs even when a create call throws, so rows written before the failure are
			// committed before the exception propagates.
			connection.commit(savepoint);
			Logger.d(TAG, "commit " + startCommitIndex + "-" + datas.size());
			// Release the thread connection opened by startThreadConnection
			dao.endThreadConnection(connection);
		}
		long elapseMillis = System.currentTimeMillis() - startMillis;
		Logger.d(TAG, "bulk transaction run finished after " + elapseMillis
				+ "ms");
	}

	public void insert(List<T> datas, boolean isReplace) throws SQLException {
		insert(datas, isReplace, DEFAULT_COMMIT_LINES);
	}

	public void insert(List<T> datas, boolean isReplace, int commitLines)
			throws SQLException {
		insert(datas, dbTableHandler, isReplace, commitLines);

	}

	public boolean insert(T data) {
		if (data == null) {
			throw new IllegalArgumentException("OrmDao insert 的参数是null");
		}
		int result = 0;
		if (dbTableHandler != null) {
			result = dbTableHandler.create(data);
		}
		// create returns the inserted row count, so exactly one new row means success.
		return result == 1;
	}

	public List<Object> query(String querySql, ICustomObject customObject,
			String... arguments) {
		// Only the first keyword is checked, case-insensitively after trimming; each row is built
		// by customObject into a plain Object.
		if (customObject == null
				|| TextUtils.isEmpty(querySql)
				|| !querySql.trim().toLowerCase(Locale.ENGLISH)
						.startsWith("select")) {
			throw new IllegalArgumentException(
					"OrmDao query(String querySql, ICustomObject customObject, String... arguments) 中， querySql和customObject不能为空 querySql 必须以 select  开始 ");
		}
		List<Object> resultlist = null;
		if (dbTableHandler != null) {
			GenericRawResults<Object> results = dbTableHandler.queryRaw(
					querySql, customObject, arguments);
			// On SQLException the error is logged and null is returned, and the results are closed
			// in every case to release the cursor.
			if (results != null) {
				try {
					resultlist = results.getResults();
				} catch (SQLException e) {
					Logger.w(TAG, "query:" + e.getMessage());
				} finally {
					try {
						results.close();
					} catch (SQLException e) {
						Logger.w(TAG, "query:" + e.getMessage());
					}
				}
				
			}
		}
		return resultlist;
	}
	
	public List<T> query(String fieldName, Object value) {
		if (fieldName == null) {
			throw new IllegalArgumentException("OrmDao query(String fieldName, Object value) 的参数是null");
		}
		List<T> resultlist = null;
		if (dbTableHandler != null) {
			resultlist = dbTableHandler.queryForEq(fieldName, value);
		}
		return resultlist;
	}
	
	public List<T> query(String querySql, String... arguments) {
		if (TextUtils.isEmpty(querySql)
				|| !querySql.trim().toLowerCase(Locale.ENGLISH)
						.startsWith("select * from")) {
			throw new IllegalArgumentException(
					"OrmDao query(String query, String... arguments) 中 "
							+ "querySql 必须以 select * from  开始 ");
		}
		List<T> resultlist = null;
		if (dbTableHandler != null) {
			GenericRawResults<T> results = dbTableHandler.queryRaw(querySql, dbTableHandler.getRawRowMapper(), arguments);
			
			if (results != null) {
				try {
					resultlist = results.getResults();
				} catch (SQLException e) {
					Logger.w(TAG, "query:" + e.getMessage());
				} finally {
					try {
						results.close();
					} catch (SQLException e) {
						Logger.w(TAG, "query:" + e.getMessage());
					}
				}
				
			}
		}
		return resultlist;
	}
	
	public List<T> query(Map<String, Object> fieldValues) {
		if (fieldValues == null) {
			throw new IllegalArgumentException("OrmDao query(String fieldName, Object value) 的参数是null");
		}
		List<T> resultlist = null;
		if (dbTableHandler != null) {
			// Every map entry becomes an equality condition, so a row must match all the given
			// field values.
			resultlist = dbTableHandler.queryForFieldValues(fieldValues);
		}
		return resultlist;
	}

	public List<T> queryForAll() {
		List<T> resultlist = null;
		if (dbTableHandler != null) {
			resultlist = dbTableHandler.queryForAll();
		}
		return resultlist;
	}

	public T queryForId(ID entityID) {
		if (entityID == null) {
			throw new IllegalArgumentException(
					"OrmDao queryForId(ID id) 的参数是null");
		}
		T resultEntity = null;
		if (dbTableHandler != null) {
			resultEntity = dbTableHandler.queryForId(entityID);
		}

		return resultEntity;
	}

	public int update(T wantModefyBean) {
		if (wantModefyBean == null) {
			throw new IllegalArgumentException(
					"OrmDao wantModefyBean 的参数是null");
		}
		int result = 0;
		if (dbTableHandler != null) {
			result = dbTableHandler.update(wantModefyBean);
		}
		// Returns the number of rows updated, which is 0 when no handler exists.
		return result;
	}

	public int update(String statement, String... arguments) {
		if (TextUtils.isEmpty(statement)
				|| !statement.trim().toLowerCase(Locale.ENGLISH)
						.startsWith("update")) {
			throw new IllegalArgumentException(
					"OrmDao update(String statement, String... arguments) statement 的参数是空，或者不是以update 开始");
		}
		int result = 0;
		if (dbTableHandler != null) {
			result = dbTableHandler.updateRaw(statement, arguments);
		}
		return result;
	}

}
