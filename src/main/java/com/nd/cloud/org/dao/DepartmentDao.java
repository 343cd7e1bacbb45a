/*
 * Reads and writes OrgDepartment rows in the local ORMLite database. Each method gets a
 * RuntimeExceptionDao from the DatabaseHelper singleton, built on AppFactory's application
 * context, so the database is the only shared state. Queries filter on ComId, keep rows whose BDel
 * is 0, and sort by LOrder ascending. A comId of 0 drops the company filter in the child queries,
 * and in queryDepartments it returns every row with no filter. getLastDate supplies the sync
 * cursor, and batchCreateOrUpdate stores the downloaded rows.
 */
package com.nd.cloud.org.dao;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.cloud.org.database.DatabaseHelper;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class DepartmentDao implements LockDao {

	public DepartmentDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 批量执行插入或更新记录.
	 * @return 被修改过的记录的总数
	 */
	public static int batchCreateOrUpdate(final List<OrgDepartment> departments) throws SQLException {
		// Null or empty input returns 0 without touching the database.
		if (departments == null || departments.size() == 0) {
			return 0;
		}
		// The anonymous Callable can only capture final locals, so the running total is kept in a
		// mutable AtomicInteger.
		final AtomicInteger atomicInteger = new AtomicInteger();
		final RuntimeExceptionDao<OrgDepartment, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext()).getRuntimeExceptionDao(OrgDepartment.class);
		// callBatchTasks runs all the upserts as one batch. RuntimeExceptionDao rethrows SQL
		// failures as unchecked RuntimeExceptions, not as the declared SQLException.
		dao.callBatchTasks(new Callable<Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override 
			public Void call() throws Exception {
				for (OrgDepartment department : departments) {
					CreateOrUpdateStatus status = dao.createOrUpdate(department);
					// Adds up the rows changed by each upsert; for example, three departments that
					// each insert or update one row return 3.
					atomicInteger.getAndAdd(status.getNumLinesChanged());
				}
				return null;
			}
		});
		return atomicInteger.get();
	}
	
	/**
	 * 插入或更新记录
	 * @param department
	 * @return 被修改过的记录的总数
	 * @throws SQLException
	 */
	public static int createOrUpdate(OrgDepartment department) throws SQLException {
		RuntimeExceptionDao<OrgDepartment, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext()).getRuntimeExceptionDao(OrgDepartment.class);
		// Inserts a new row or updates the one with the same id, returning the number of rows
		// changed.
		CreateOrUpdateStatus status = dao.createOrUpdate(department);
		return status.getNumLinesChanged();
	}
	
	/**
	 * 现在数据库中删除部门.
	 * @param depId
	 * @return
	 */
	public static int delete(long depId) {
		RuntimeExceptionDao<OrgDepartment, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext()).getRuntimeExceptionDao(OrgDepartment.class);
		// Returns the number of rows deleted, 0 when no row has that id.
		int rs = dao.deleteById(depId);
		return rs;
	}
	
	/**
	 * 现在数据库中删除部门.
	 * @param department
	 * @return
	 */
	public static int delete(OrgDepartment department) {
		RuntimeExceptionDao<OrgDepartment, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext()).getRuntimeExceptionDao(OrgDepartment.class);
		int rs = dao.delete(department);
		return rs;
	}
	
	/**
	 * 获得指定公司最后操作时间.
	 * @param comId
	 * @return
	 * @throws SQLException
	 */
	public static String getLastDate(long comId) throws SQLException {
		RuntimeExceptionDao<OrgDepartment, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext()).getRuntimeExceptionDao(OrgDepartment.class);
		QueryBuilder<OrgDepartment,  Long> queryBuilder = dao.queryBuilder();
		// Sorting by dLastDate descending makes queryForFirst return the newest row, or null when
		// the company has no rows.
		queryBuilder.where().eq("ComId", comId);
		queryBuilder.orderBy("dLastDate", false);
		OrgDepartment department = dao.queryForFirst(queryBuilder.prepare());
		if (department != null && department.getDLastDate() != null) {
			// Formatted with sLastDateFormat. Null is returned when there is no row or its date is
			// null, and syncDepartment then sends null as the cursor.
			return sLastDateFormat.format(department.getDLastDate());
		}
		return null;
	}
	
	/**
	 * 查找指定部门的子部门.
	 * @param comId 用户单位ID
	 * @param depcode 上级部门ID
	 * @return
	 * @throws SQLException
	 */
	public static List<OrgDepartment> queryChildDepartments(long comId, long depcode) throws SQLException {
		RuntimeExceptionDao<OrgDepartment, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext()).getRuntimeExceptionDao(OrgDepartment.class);
		QueryBuilder<OrgDepartment,  Long> queryBuilder = dao.queryBuilder();
		
		Where<OrgDepartment, Long> where = queryBuilder.where();
		where.eq("BDel", 0).and().eq("LFDepCode", depcode);
		if (0L != comId) {
			where.and().eq("ComId", comId);
		}
		queryBuilder.orderBy("LOrder", true);
		return dao.query(queryBuilder.prepare());
	}
	
	/**
	 * 查找指定部门的子部门.
	 * @param comId 用户单位ID
	 * @param depcodes 上级部门ID列表
	 * @return
	 * @throws SQLException
	 */
	public static List<OrgDepartment> queryChildDepartments(long comId, List<Long> depcodes) throws SQLException {
		RuntimeExceptionDao<OrgDepartment, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext()).getRuntimeExceptionDao(OrgDepartment.class);
		QueryBuilder<OrgDepartment,  Long> queryBuilder = dao.queryBuilder();
		
		Where<OrgDepartment, Long> where = queryBuilder.where();
		where.eq("BDel", 0).and().in("LFDepCode", depcodes);
		if (0L != comId) {
			where.and().eq("ComId", comId);
		}
		queryBuilder.orderBy("LOrder", true);
		return dao.query(queryBuilder.prepare());
	}
	
	/**
	 * 获得指定公司所有部门.
	 * @param comId 用户单位ID
	 * @return 部门列表 
	 * @throws SQLException
	 */
	public static List<OrgDepartment> queryDepartments(long comId) throws SQLException {
		RuntimeExceptionDao<OrgDepartment, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext()).getRuntimeExceptionDao(OrgDepartment.class);
		List<OrgDepartment> departments = null;
		// Company 0 returns every stored row, including deleted ones, with no ordering.
		if (0L == comId) {
			departments = dao.queryForAll();
		} else {
			QueryBuilder<OrgDepartment,  Long> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("ComId", comId).and().eq("BDel", 0);
			queryBuilder.orderBy("LOrder", true);
			departments = dao.query(queryBuilder.prepare());
		}
		return departments;
	}

	/**
	 * 查询指定ID的部门列表.
	 * @param comId 用户单位ID
	 * @param depIds 用于查询的部门列表ID
	 * @return 部门列表 
	 * @throws SQLException
	 */
	public static List<OrgDepartment> queryDepartmentsByIds(long comId, String[] depIds) throws SQLException {
		RuntimeExceptionDao<OrgDepartment, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext()).getRuntimeExceptionDao(OrgDepartment.class);
		QueryBuilder<OrgDepartment,  Long> queryBuilder = dao.queryBuilder();
		// The string ids are matched against DepId, and rows are limited to the company and to
		// rows that are not deleted.
		queryBuilder.where().eq("ComId", comId).and().eq("BDel", 0).and().in("DepId", Arrays.asList(depIds));
		queryBuilder.orderBy("LOrder", true);
		return dao.query(queryBuilder.prepare());
	}

	/**
	 * 获取指定人员担任负责人的部门列表 
	 * @param comId 用户单位ID
	 * @param leaderId 部门负责人ID 
	 * @return 部门列表 
	 * @throws SQLException
	 */
	public static List<OrgDepartment> queryDepartmentsWithPId(long comId, long leaderId) throws SQLException {
		RuntimeExceptionDao<OrgDepartment, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext()).getRuntimeExceptionDao(OrgDepartment.class);
		QueryBuilder<OrgDepartment,  Long> queryBuilder = dao.queryBuilder();
		// Finds rows where LDepLeader equals leaderId, within the company and excluding deleted
		// rows.
		queryBuilder.where().eq("ComId", comId).and().eq("BDel", 0).and().eq("LDepLeader", leaderId);
		queryBuilder.orderBy("LOrder", true);
		return dao.query(queryBuilder.prepare());
	}
	
}
