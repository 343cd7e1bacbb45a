/*
 * Maps the rows of SQLite's built-in sqlite_master catalog onto an ORMLite entity, so a query
 * through ORMLite yields one object per schema entry. Besides the plain accessors, isColumnExisted
 * checks whether a table's stored CREATE statement mentions a given column. It normalises that
 * statement once into tmpSql and keeps it for later calls on the same object.
 */
package com.nd.smartcan.frame.orm.ormutil;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * <p>Title: SQLiteMaster</p>
 * <p>Description: 数据库表接口的映射</p>
 */
@DatabaseTable(tableName = "sqlite_master")
public final class SQLiteMaster {
	/** 类型 */
	public static final String COLUMN_TYPE = "type";
	/** 表名 */
	public static final String COLUMN_NAME = "name";
	/** 表名 */
	public static final String COLUMN_TBL_NAME = "tbl_name";
	/** 根页号 */
	public static final String COLUMN_ROOTPAGE = "rootpage";
	/** sql语句 */
	public static final String COLUMN_SQL = "sql";

	/**
	 * Kind of schema entry; isColumnExisted only inspects entries whose kind is exactly "table".
	 */
	@DatabaseField(columnName = COLUMN_TYPE)
	private String type;

	@DatabaseField(columnName = COLUMN_NAME)
	private String name;

	@DatabaseField(columnName = COLUMN_TBL_NAME)
	private String tblName;

	@DatabaseField(columnName = COLUMN_ROOTPAGE)
	private int rootpage;

	@DatabaseField(columnName = COLUMN_SQL)
	private String sql;
	
	/** 预处理的Sql字符串 */
	private String tmpSql;
	/**
	 * Constructor
	 */
	public SQLiteMaster() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * getName
	 * @return String name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * getRootpage
	 * @return int rootpage
	 */
	public int getRootpage() {
		return rootpage;
	}
	
	/**
	 * getSql
	 * @return String sql
	 */
	public String getSql() {
		return sql;
	}

	/**
	 * getTblName
	 * @return String tblName
	 */
	public String getTblName() {
		return tblName;
	}
	
	/**
	 * getType
	 * @return String type
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * 判断字段是否已存在
	 *
	 * @param column 要添加的字段名          
	 * @return boolean 是否包含字段
	 */
	public boolean isColumnExisted(String column) {
		if (TextUtils.isEmpty(type) || TextUtils.isEmpty(sql)
				|| (!"table".equals(type))) {
			return false;
		}
		// The normalised text is built on the first call only and reused afterwards.
		if (TextUtils.isEmpty(tmpSql)) {
			// 位置取自原始sql，截取作用于去掉制表符和换行后的字符串
			tmpSql = sql.replaceAll("[\\t\\n\\r]", "").substring(sql.indexOf('(') - 1).toUpperCase(Locale.ENGLISH);
		}
		column = column.toUpperCase(Locale.ENGLISH);
		// Each pattern wraps the name in a delimiter on both sides, such as spaces, backquotes,
		// brackets, or a leading comma or parenthesis, so that a column name that is only part of
		// a longer word does not match.
		boolean isExisted = tmpSql.contains((" " + column + " "))
				|| tmpSql.contains(("`" + column + "`"))
				|| tmpSql.contains(("[" + column + "]")) || tmpSql.contains(("," + column + " "))
				|| tmpSql.contains(("(" + column + " "));
		return isExisted;
	}

	/**
	 * setName
	 * @param name
	 */
	public void setName(final String name) {
		this.name = name;
	}
	
	/**
	 * setRootpage
	 * @param rootpage
	 */
	public void setRootpage(final int rootpage) {
		this.rootpage = rootpage;
	}
	
	/**
	 * setSql
	 * @param sql
	 */
	public void setSql(final String sql) {
		this.sql = sql;
	}
	
	/**
	 * setTblName
	 * @param tblName
	 */
	public void setTblName(final String tblName) {
		this.tblName = tblName;
	}
	
	/**
	 * setType
	 * @param type
	 */
	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * Lists every mapped column with its value; a null field prints as "null".
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("type=").append(this.type);
		builder.append(", ").append("name=").append(this.name);
		builder.append(", ").append("tblName=").append(this.tblName);
		builder.append(", ").append("rootpage=").append(this.rootpage);
		builder.append(", ").append("sql=").append(this.sql);
		return builder.toString();
	}
}
