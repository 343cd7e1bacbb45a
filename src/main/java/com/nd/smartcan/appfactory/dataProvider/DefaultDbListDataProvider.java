/*
 * A list provider over one table of a SQLite database that returns results wrapped in DbCursor.
 * query() reads every row. The conditional query builds a select with one bound equality test per
 * condition, plus an optional ORDER BY from the __order_by entry and optional paging. Condition
 * keys and order terms are matched against the table's real columns, read by getColumnNames, and
 * then quoted, so an unknown name throws IllegalArgumentException. Queries must run off the main
 * thread, and onDestroy closes the database.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 默认 db的 ListDataProviderBase
 */
public class DefaultDbListDataProvider extends ListDataProviderBase {

	private String mName = null;

	private ArrayList<String> mFilterList = null;

	private SQLiteDatabase mDb = null;
	private String mTableName = null;

	public DefaultDbListDataProvider(String name, List<String> filterList,
			SQLiteDatabase db, String tableName) {

		// 检测参数
		DataProviderUtils.checkParamValid(name, filterList);
		// Both the database and a non-blank table name are required at construction.
		if (db == null) {
			throw new IllegalStateException("db 是null");
		}
		if (tableName == null || tableName.trim().isEmpty()) {
			throw new IllegalStateException("tableName 是null");
		}

		this.mName = name;

		if (filterList != null) {
			// The filters are copied, so later changes to the caller's list do not affect this
			// provider.
			mFilterList = new ArrayList<String>(filterList);
		}
		this.mDb = db;
		this.mTableName = tableName;

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<String> getProviderFilter() {
		return mFilterList != null ? (ArrayList<String>) mFilterList.clone()
				: null;
	}

	@Override
	public String getProviderName() {
		return mName;
	}

	@Override
	public void onDestroy() {
		if (mFilterList != null) {
			mFilterList.clear();
		}

		if (mDb != null) {
			// The database passed in is closed here, so from construction on it is owned by this
			// provider.
			mDb.close();
		}

		super.onDestroy();
	}

	/**
	 * 查询所有的列表
	 * 
	 * @attention 必须在 worker线程 调用query方法
	 */
	@Override
	public ICursor query() {

		DataProviderUtils.checkIsNotMianLoop();

		ICursor cursor = null;

		if (mDb == null) {
			return null;
		}

		Cursor dbCursor = null;
		if (mTableName == null || mTableName.trim().isEmpty()) {
			throw null;
		}
        // The returned DbCursor wraps an open SQLite cursor that the caller releases with close().
        dbCursor = mDb.rawQuery(" select * from " + mTableName,
                null);
        cursor = new DbCursor(dbCursor);

		return cursor;
	}

	/**
	 * 查询所有的列表
	 * 
	 * @attention 必须在 worker线程 调用query方法
	 */
	@Override
	public ICursor query(Map<String, String> conditionMap, int offPage,
			int pageSize) {

		DataProviderUtils.checkIsNotMianLoop();

		ICursor cursor = null;

		// A null or empty condition map falls back to query(), so ordering and paging are not
		// applied in that case.
		if (conditionMap == null || conditionMap.isEmpty()) {
			cursor = query();
		} else if (mDb == null) {
			return null;
		} else {
			Cursor dbCursor = null;
			if (mTableName == null || mTableName.trim().isEmpty()) {
				throw null;
			}

			// The column names are read once per query, so every key and order term below is
			// checked against the table.
			String[] columns = getColumnNames();

			StringBuilder sql = new StringBuilder();
			List<String> args = new ArrayList<String>();

			sql.append("select * from " + mTableName
					+ " where ");

			// remove takes __order_by out of the caller's own map, so it is not treated as a
			// column condition and is gone from that map afterwards.
			String orderName = conditionMap.remove("__order_by");
			for (String key : conditionMap.keySet()) {
				String v = conditionMap.get(key);
				// Keys with null values are skipped rather than turned into IS NULL tests.
				if (v == null) {
					continue;
				}

				sql.append(columnName(key, columns) + "=? and ");
				args.add(v);
			}
			// The constant true term closes the chain of "and"s. For example {name=a, age=3} gives
			// where "name"=? and "age"=? and 1=1 with args a and 3, in the map's key order.
			sql.append("1=1 ");

			// 排序
			if (orderName != null && !orderName.trim().isEmpty()) {
				sql.append(" ORDER BY " + orderClause(orderName, columns) + " ");
			}

			// 分页
			if (offPage > -1 && pageSize > 0) {
				// offPage counts pages, so the row offset is offPage*pageSize: page 2 with size 10
				// gives limit '10' offset '20'.
				sql.append(" limit '" + pageSize + "' offset '" + offPage
						* pageSize + "' ");
			}

			dbCursor = mDb.rawQuery(sql.toString(),
					args.toArray(new String[args.size()]));

			cursor = new DbCursor(dbCursor);
		}

		return cursor;
	}

	private String[] getColumnNames() {
		// limit 0 returns no rows but still carries the column names, and the finally block closes
		// the cursor even if reading them throws.
		Cursor c = mDb.rawQuery("select * from " + mTableName + " limit 0", null);
		try {
			return c.getColumnNames();
		} finally {
			c.close();
		}
	}

	private String columnName(String name, String[] columns) {
		// Matching is case-insensitive after trimming. The table's own spelling is returned in
		// double quotes with any inner quotes doubled, so "age" becomes "Age" for a column named
		// Age.
		String n = name == null ? "" : name.trim();
		for (String c : columns) {
			if (c.equalsIgnoreCase(n)) {
				return "\"" + c.replace("\"", "\"\"") + "\"";
			}
		}
		throw new IllegalArgumentException("no such column: " + name);
	}

	private String orderClause(String orderName, String[] columns) {
		StringBuilder sb = new StringBuilder();
		for (String term : orderName.split(",")) {
			// Each comma-separated term is a column, optionally followed by ASC or DESC. "age
			// desc, name" becomes "age" desc, "name", while "age down" or a three-word term
			// throws.
			String[] parts = term.trim().split("\\s+");
			if (parts.length > 2 || (parts.length == 2
					&& !parts[1].equalsIgnoreCase("ASC")
					&& !parts[1].equalsIgnoreCase("DESC"))) {
				throw new IllegalArgumentException("invalid order by: " + orderName);
			}
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(columnName(parts[0], columns));
			if (parts.length == 2) {
				sb.append(' ').append(parts[1]);
			}
		}
		return sb.toString();
	}

}
