/*
 * Reads and writes OrgPeople rows in the local ORMLite database obtained from the DatabaseHelper
 * singleton, and keeps two static maps translating between PersonId and LUcPeocode. Most queries
 * keep only rows with LFlag 1 and, unless a state is given, leave out LState 2 and 3. The id
 * lookups fill both maps at once from queryAll on a cache miss. Batch saving also recounts the
 * people in each department of the company and hands only the changed departments to
 * DepartmentDao.
 */
package com.nd.cloud.org.dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.org.database.DatabaseHelper;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 人员
 */
public class PeopleDao implements LockDao {
    /**
     * Cache from PersonId to LUcPeocode, filled in step with sUcId2Pid by the id lookups and not
     * cleared anywhere in this class.
     */
    private static final HashMap<Long, Long> sPid2UcId = new HashMap<Long, Long>();
    private static final HashMap<Long, Long> sUcId2Pid = new HashMap<Long, Long>();

    public PeopleDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the LUcPeocode for a person, or 0 when the person is not among the company's
     * matching rows or the query fails. On a miss it loads only the PersonId and LUcPeocode
     * columns of every person queryAll returns for comId and caches all pairs, so later lookups
     * for any of them skip the database.
     */
    public static long getUcIdByPId(final long comId, final long pid) {
        long ucId = 0;
        Long id = sPid2UcId.get(pid);
        if (id != null)
            ucId = id;
        else{
            try {
                List<OrgPeople> peopleList = queryAll(comId, null, new String[]{"PersonId", "LUcPeocode"});
                for (OrgPeople people : peopleList) {
                    sPid2UcId.put(people.getPersonId(), people.getLUcPeocode());
                    sUcId2Pid.put(people.getLUcPeocode(), people.getPersonId());
                }

                id = sPid2UcId.get(pid);
                if (id != null)
                    ucId = id;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return ucId;
    }

    /**
     * Mirror of getUcIdByPId that resolves LUcPeocode to PersonId, reloading both caches on a miss
     * and returning 0 when nothing matches or the query fails.
     */
    public static long getPIdByUcId(final long comId, final long ucId) {
        long pId = 0;
        Long id = sUcId2Pid.get(ucId);
        if (id != null)
            pId = id;
        else{
            try {
                List<OrgPeople> peopleList = queryAll(comId, null, new String[]{"PersonId", "LUcPeocode"});
                for (OrgPeople people : peopleList) {
                    sPid2UcId.put(people.getPersonId(), people.getLUcPeocode());
                    sUcId2Pid.put(people.getLUcPeocode(), people.getPersonId());
                }

                id = sUcId2Pid.get(ucId);
                if (id != null)
                    pId = id;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return pId;
    }

    /**
     * Inserts the person or updates the row with the same id, returning the changed-row count
     * ORMLite reports.
     */
    public static int createOrUpdate(final OrgPeople people) throws SQLException {
        RuntimeExceptionDao<OrgPeople, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
                .getRuntimeExceptionDao(OrgPeople.class);
        CreateOrUpdateStatus status = dao.createOrUpdate(people);
        return status.getNumLinesChanged();
    }

    /**
     * Saves all people in one transaction: auto-commit is turned off on a thread-bound connection
     * and a savepoint is set, so the whole list is committed together or rolled back together.
     * Returns the summed changed-row counts, e.g. three people each reporting 1 give 3.
     */
    public static int createOrUpdate(final List<OrgPeople> people) throws SQLException
    {
        RuntimeExceptionDao<OrgPeople, Long> dao = null;
        Savepoint savePoint = null;
        DatabaseConnection connection = null;
        int numLinesChanged = 0;
        try {
            dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
                    .getRuntimeExceptionDao(OrgPeople.class);
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            savePoint = connection.setSavePoint("createOrUpdatePeople");
            for (OrgPeople p : people) {
                CreateOrUpdateStatus status = dao.createOrUpdate(p);
                numLinesChanged += status.getNumLinesChanged();
            }
            // Committing only after the loop means a failure part-way leaves none of the list
            // written.
            connection.commit(savePoint);
        } catch (SQLException e) {
            connection.rollback(savePoint);
            throw e;
        } catch (RuntimeException e) {
            // The runtime-exception dao reports write failures unchecked, so those roll back too.
            if (connection != null)
                connection.rollback(savePoint);
            throw e;
        } finally {
            if (dao != null)
            {
                // Releases the connection taken by startThreadConnection on success and failure
                // alike.
                dao.endThreadConnection(connection);
            }
        }

        return numLinesChanged;
    }

    /**
     * Saves the people inside ORMLite batch tasks, then recounts every department of the first
     * person's company, and returns the total changed-row count. The counter is an AtomicInteger
     * because the anonymous Callable can only change effectively final objects, not a local int.
     */
    public static int batchCreateOrUpdate(final List<OrgPeople> peoples) throws SQLException {
        final AtomicInteger atomicInteger = new AtomicInteger();
        final RuntimeExceptionDao<OrgPeople, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
                .getRuntimeExceptionDao(OrgPeople.class);
        dao.callBatchTasks(new Callable<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Void call() throws Exception {
                for (OrgPeople people : peoples) {
                    CreateOrUpdateStatus status = dao.createOrUpdate(people);
                    int changed = status.getNumLinesChanged();
                    atomicInteger.getAndAdd(changed);
                }

                /* 重新统计各部门人数, 只保存有变化的部门*/
                ArrayList<OrgDepartment> dlist = new ArrayList<OrgDepartment>();
                // Departments come from the company of the first person, so the list is expected
                // to be non-empty and to belong to one company.
                List<OrgDepartment> departments = DepartmentDao.queryDepartments(peoples.get(0).getComId());
                RuntimeExceptionDao<OrgPeople, Long> dao2 = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
                        .getRuntimeExceptionDao(OrgPeople.class);
                for(OrgDepartment dep : departments ) {

                    // Counts people in this department whose LState is 0 or 1 and whose LFlag is
                    // 1; the or of the two state clauses is then and-ed with the flag and
                    // department clauses.
                    QueryBuilder<OrgPeople, Long> builder = dao2.queryBuilder();
                    builder.setCountOf(true);
                    Where<OrgPeople, Long> where = builder.where();
                    where.or(
                            where.eq("LState", 0),
                            where.eq("LState", 1))
                            .and()
                            .eq("LFlag", 1)
                            .and()
                            .eq("LDepCode", dep.getDepId());
                    long pcount = dao2.countOf(builder.prepare());

                    int actualP_count = (int)pcount;

                    // Only departments whose stored PCount differs are collected, e.g. a stored 4
                    // with 5 counted rows sets PCount to 5 and saves it, while unchanged
                    // departments are not rewritten.
                    if (actualP_count != dep.getPCount()) {
                        dep.setPCount(actualP_count);
                        dlist.add(dep);
                    }
                }
                DepartmentDao.batchCreateOrUpdate(dlist);
                return null;
            }
        });
        return atomicInteger.get();
    }

	/**
	 * 按部门ID得到人员列表
	 * @param comId 企业ID
	 * @param state 状态
	 * @param keyword 关键字
	 * @param fileds 需要返回的字段
	 * @return List<OrgPeople> 人员列表
	 */
	public static List<OrgPeople> queryByDepId(
            long comId,
            String depIds, String depType,
            String state,
            String keyword, String orderByField, String orderBy, String[] fileds )
			throws SQLException {
		RuntimeExceptionDao<OrgPeople, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
				.getRuntimeExceptionDao(OrgPeople.class);

		QueryBuilder<OrgPeople,Long> builder = dao.queryBuilder();
		// Clauses are chained infix: each optional filter is prefixed with and(), and the keyword
		// block ends with a dangling and() that the mandatory LFlag clause completes.
		// Comma-separated depIds become an IN list, e.g. "3,5" matches LDepCode 3 or 5; with no
		// depIds, depType "2" restricts to LDepCode 0. An empty state leaves out LState 2 and 3,
		// and comId 0 or -1 skips the company filter.
		Where<OrgPeople, Long> where = builder.where();

		/* 搜索关键字*/
		if (!TextUtils.isEmpty(keyword))
		{
            /* 是否中文或拼音*/
            String lowerCase = String.format("%%%s%%", keyword) ;
            // The keyword is wrapped in % for a contains match, e.g. "li" becomes "%li%"; Chinese
            // text is matched against the name only, otherwise the two spelling columns and the
            // name are OR-ed together by or(3).
            if (BaseUtil.isChinese(lowerCase)) {
                where.like("SPersonName", lowerCase);
            }
            else {
                where.like("SSpell1", lowerCase ).
                        like("SSpell2", lowerCase ).
                        like("SPersonName", lowerCase).
                        or(3);
            }
			where.and();
		}
		/* 本地标识*/
		where.eq("LFlag", 1);

		/* 企业ID*/
		if (comId != 0L && comId != -1L )
			where.and().eq("ComId", comId);

        /* 部门ID*/
		if (!TextUtils.isEmpty(depIds))
			where.and().in("LDepCode", Arrays.asList(depIds.split(",")));
        else if (String.valueOf(2).equals(depType))
            where.and().eq("LDepCode", 0);

		/* 状态*/
		if (!TextUtils.isEmpty(state))
			where.and().eq("LState", state);
		else
			where.and().ne("LState", 3).ne("LState", 2).and(2);

		/* 返回字段*/
		if (fileds!=null)
			builder.selectColumns(fileds);

        // Ascending unless orderBy is "desc" in any letter case; nothing is sorted when
        // orderByField is empty.
        if (!TextUtils.isEmpty(orderByField))
		    /* 排序. 默认升序*/
		    builder.orderBy(orderByField, !"desc".equalsIgnoreCase(orderBy) );

		return dao.query(builder.prepare());
	}


	/**
	 * Same as the three-argument form with every column selected.
	 */
	public static List<OrgPeople> queryAll(long comId, String state ) throws SQLException
    {
        return queryAll(comId, state, null);
    }

    public static List<OrgPeople> queryAll(long comId, String state, String[] fields ) throws SQLException
    {
        RuntimeExceptionDao<OrgPeople, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
                .getRuntimeExceptionDao(OrgPeople.class);
        QueryBuilder<OrgPeople,Long> builder = dao.queryBuilder();
        Where<OrgPeople, Long> where = builder.where();

        // Without a state, every row of the company except LState 2 and 3 is returned; with one,
        // only that exact state; both branches keep LFlag 1.
        if (TextUtils.isEmpty(state)) {
            where.eq("ComId", comId)
                    .and()
                    .ne("LState", 2)
                    .and()
                    .ne("LState", 3)
                    .and()
                    .eq("LFlag", 1);
        }
        else
        {
            where.eq("ComId", comId)
                    .and()
                    .eq("LState", state)
                    .and()
                    .eq("LFlag", 1);
        }

        // When fields is given, only those columns are filled in the returned objects.
        if (fields != null)
            builder.selectColumns(fields);

        return dao.query(builder.prepare());
    }

	/**
	 * Exact match on company, state and LFlag 1 built from a field-value map; unlike queryAll, an
	 * empty state is not read as all states.
	 */
	public static List<OrgPeople> queryByState(long comId, String state)
	{
		RuntimeExceptionDao<OrgPeople, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
				.getRuntimeExceptionDao(OrgPeople.class);
		HashMap<String, Object> criteria = new HashMap<String, Object>();
		criteria.put("ComId", comId);
		criteria.put("LState", state);
		criteria.put("LFlag", 1);
		return dao.queryForFieldValues( criteria );

	}

	/**
	 * Deletes by primary key whatever the LFlag, returning the number of rows removed.
	 */
	public static int delete(long id)
	{
		RuntimeExceptionDao<OrgPeople, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
				.getRuntimeExceptionDao(OrgPeople.class);
		return dao.deleteById(id);
	}

	public  static int delete(OrgPeople p) {
		RuntimeExceptionDao<OrgPeople, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
				.getRuntimeExceptionDao(OrgPeople.class);
		return dao.delete(p);
	}

    /**
     * Sorting the company's rows by dLastDate descending and taking the first yields the newest
     * date, formatted with sLastDateFormat; rows of any LFlag and LState count. Returns null when
     * the company has no rows or that row has no date.
     */
    public static String getLastDate(long comId) throws SQLException {
        RuntimeExceptionDao<OrgPeople, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
                .getRuntimeExceptionDao(OrgPeople.class);
        QueryBuilder<OrgPeople,Long> builder = dao.queryBuilder();
        builder.where().eq("ComId", comId);
        builder.orderBy( "dLastDate", false);

        OrgPeople people = dao.queryForFirst(builder.prepare());
        return people == null || people.getDLastDate() == null ? null : sLastDateFormat.format(people.getDLastDate());
    }

    /**
     * Returns the person with this PersonId and LFlag 1, or null when there is none.
     */
    public static OrgPeople getPeopleById(long pId) throws SQLException {
        RuntimeExceptionDao<OrgPeople, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
                .getRuntimeExceptionDao(OrgPeople.class);
        QueryBuilder<OrgPeople, Long> builder = dao.queryBuilder();
        Where<OrgPeople, Long> where = builder.where();
        where.eq("PersonId", pId).and().eq("LFlag", 1);
        return dao.queryForFirst(builder.prepare());
    }

    /**
     * Ids with no row carrying LFlag 1 are simply absent from the result.
     */
    public static List<OrgPeople> getPeopleByIds(List<Long> list ) throws SQLException {
        RuntimeExceptionDao<OrgPeople, Long> dao = DatabaseHelper.getInstance(AppFactory.instance().getApplicationContext())
                .getRuntimeExceptionDao(OrgPeople.class);
        QueryBuilder<OrgPeople,Long> builder = dao.queryBuilder();
        Where<OrgPeople, Long> where = builder.where();
        where.in("PersonId", list ).and().eq("LFlag", 1);
        return dao.query(builder.prepare());
    }

}
