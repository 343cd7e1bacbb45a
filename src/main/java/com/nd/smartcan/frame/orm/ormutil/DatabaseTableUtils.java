/*
 * Brings a SQLite table in line with an ORMLite entity class by reading the table's sqlite_master
 * rows instead of relying on a schema version. upgradeTable looks those rows up and creates the
 * table if there are none. Otherwise it adds each mapped column the table lacks with ALTER TABLE
 * ... ADD COLUMN, then creates indexes whose names are not yet in the database. All statements run
 * through the entity's DAO, columns before indexes. The shown code only adds tables, columns and
 * indexes; createTable and dropTable pass straight through to ORMLite's TableUtils.
 */
package com.nd.smartcan.frame.orm.ormutil;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableInfo;
import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 数据库表更新功能
 */
public final class DatabaseTableUtils {
    private static final String TAG = "DatabaseTableUtils";

    /**
     * 禁止创建对象
     */
    private DatabaseTableUtils() {
    	if(Boolean.FALSE){
    		System.out.println(Hack.class);
    	}
    }

    /**
     * 生成创建索引的SQL语句
     */
    private static <T, ID> void addCreateIndexStatements(DatabaseType databaseType, String tableName,
            Map<String, List<String>> indexNameColumnListMap, List<String> statements) throws SQLException {
        // One builder is reused for every entry; setLength(0) after each statement keeps the
        // statements from running together.
        StringBuilder sb = new StringBuilder();
        Set<Entry<String, List<String>>> entrySet = indexNameColumnListMap.entrySet();
        // Emits one CREATE INDEX per map entry, with each name escaped by the database type. For
        // example, {idx_ab: [a, b]} on table t gives CREATE INDEX IF NOT EXISTS idx_ab ON t ( a, b
        // ) when IF NOT EXISTS is supported. An empty map adds no statements.
        for (Entry<String, List<String>> indexNameColumnListEntry : entrySet) {
            sb.append("CREATE ");
            sb.append("INDEX ");
            if (databaseType.isCreateIndexIfNotExistsSupported()) {
                sb.append("IF NOT EXISTS ");
            }
            databaseType.appendEscapedEntityName(sb, indexNameColumnListEntry.getKey());
            sb.append(" ON ");
            databaseType.appendEscapedEntityName(sb, tableName);
            sb.append(" ( ");

            // first suppresses the separator before the first column, so columns come out joined
            // as "a, b".
            boolean first = true;
            List<String> values = indexNameColumnListEntry.getValue();
            for (String columnName : values) {
                if (first) {
                    first = false;
                } else {
                    sb.append(", ");
                }
                databaseType.appendEscapedEntityName(sb, columnName);
            }

            sb.append(" )");
            statements.add(sb.toString());
            sb.setLength(0);
        }
    }

    /**
     * 创建表
     * 
     * @param connectionSource
     *            实际操作数据库
     * @param dataClass
     *            类对象
     * @throws SQLException
     *             创建数据库异常
     */
    @SuppressWarnings("unused")
    public static <T> int createTable(SQLiteDatabase database, ConnectionSource connectionSource, Class<T> dataClass)
            throws SQLException {
        // Delegates to ORMLite, which builds CREATE TABLE from the class's annotations and throws
        // SQLException if creation fails.
        return TableUtils.createTable(connectionSource, dataClass);
    }

    /**
     * 删除表
     * 
     * @param connectionSource
     *            实际操作数据库
     * @param dataClass
     *            类对象
     * @throws SQLException
     *             删除数据库异常
     */
    public static <T, ID> int dropTable(ConnectionSource connectionSource, Class<T> dataClass,
            boolean ignoreErrorsParam) throws SQLException {
        // With ignoreErrorsParam true, ORMLite carries on past statement errors instead of
        // throwing.
        return TableUtils.dropTable(connectionSource, dataClass, ignoreErrorsParam);
    }

    /**
     * 获取系统表的SQLiteMaster的操作单例
     * 
     * @param connectionSource
     *            实际操作数据库
     * @return 返回Dao<SQLiteMaster, T>
     *            注意需要判空
     */
    private static Dao<SQLiteMaster, String> getSQLiteMasterDao(ConnectionSource connectionSource) {
        Dao<SQLiteMaster, String> sqliteMasterDao = null;
        try {
            // Returns null if ORMLite cannot build the DAO; the failure is logged only at info
            // level.
            sqliteMasterDao = DaoManager.createDao(connectionSource, SQLiteMaster.class);
        } catch (SQLException e) {
            Logger.i(TAG, e.getMessage());
        }
        return sqliteMasterDao;
    }

    /**
     * 返回条件统计
     * 
     * @param connectionSource
     *            实际操作数据库
     * @param tableName
     *            统计数据表
     * @return 返回条件统计信息
     */
    private static List<SQLiteMaster> getSQLiteMasterListByTableName(ConnectionSource connectionSource, String tableName) {
        List<SQLiteMaster> SQLiteMasterList = null;
        QueryBuilder<SQLiteMaster, String> queryBuilder = getSQLiteMasterDao(connectionSource).queryBuilder();
        queryBuilder.reset();
        try {
            // Matching on tbl_name returns the table's own row plus every index row attached to
            // that table.
            queryBuilder.where().eq("tbl_name", tableName);
            SQLiteMasterList = queryBuilder.query();
        } catch (SQLException e) {
            Log.i(TAG, e.getMessage());
        }
        // The result is null after a query failure; upgradeTablePlanA treats null like an empty
        // list and goes on to create the table.
        return SQLiteMasterList;
    }

    /**
     * 触发任意数据库操作
     * 
     * @param connectionSource
     *            实际操作数据库
     */
    @SuppressWarnings("unused")
    public static void triggerDatabaseOperation(ConnectionSource connectionSource) {
        // Counting sqlite_master rows only forces a round trip to the database; the count itself
        // is discarded.
        try {
            // just count the number of row in table for trigger database operation
            getSQLiteMasterDao(connectionSource).countOf();
        } catch (SQLException e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * 升级表
     * 
     * @param connectionSource
     *            数据库连接
     * @param dataClass
     *            泛型的类对象
     * @return boolean：true 需要升级 false 不需要升级
     * @throws SQLException
     *             SQL异常
     */
    public static <T, ID> boolean upgradeTable(SQLiteDatabase database, ConnectionSource connectionSource,
            Class<T> dataClass) throws SQLException {
        // Delegates straight to upgradeTablePlanA.
        return upgradeTablePlanA(database, connectionSource, dataClass);
    }

    /**
     * 比较差异进行升级
     * 
     * @param connectionSource
     *            数据库连接
     * @param dataClass
     *            泛型的类对象
     * @return boolean：true 需要升级 false 不需要升级
     * @throws SQLException
     *             SQL异常
     */
    private static <T, ID> boolean upgradeTablePlanA(SQLiteDatabase database, ConnectionSource connectionSource,
            Class<T> dataClass) throws SQLException {
        // 执行SQL语句容器
        List<String> statementList = new ArrayList<String>();
        // 存档索引处理
        List<String> statementKeyIndexList = new ArrayList<String>();
        // 获取数据库类型
        DatabaseType databaseType = connectionSource.getDatabaseType();
        // 创建类对应的对象
        Dao<T, ID> dao = DaoManager.createDao(connectionSource, dataClass);
        // The cast assumes DaoManager returned a BaseDaoImpl, whose TableInfo supplies the table
        // name and the mapped FieldTypes used below.
        TableInfo<T, ID> tableInfo = ((BaseDaoImpl<T, ID>) dao).getTableInfo();
        String tableName = tableInfo.getTableName();

        // 系统保护的数据表
        if ("sqlite_master".equals(tableName)) {
            Log.i(TAG, "--加载系统表【" + tableName + "】是系统自带，不用APP维护 sqlite_master ！");
            // A class mapped onto sqlite_master itself is never created or altered, and false is
            // returned.
            return false;
        }

        // 开始测试时间
        Log.d(TAG, "--Start Plan A：升级表【" + tableName + "】");
        long startTime = System.currentTimeMillis();

        // Step 1: 这表是否存在
        List<SQLiteMaster> SQliteMasterList = getSQLiteMasterListByTableName(connectionSource, tableName);

        // Step 2: 表是否存在数据库中
        if (SQliteMasterList != null && SQliteMasterList.size() > 0) {
            // Step 3: 表在数据库存在：判断是否需要升级了表结构
        	
            // 手动循环判断当前传递的 TableName 在 SQLiteMaster 是否存在
            // 表的记录
            SQLiteMaster fileSQLiteMaster = null;
            // 数据库中已有的索引
            Map<String, List<String>> indexNameColumnListMap = new HashMap<String, List<String>>();
            // 需要新建的索引
            Map<String, List<String>> newIndexColumnListMap = new HashMap<String, List<String>>();

            // Sorts the rows: index rows with SQL text go into indexNameColumnListMap, and the row
            // of type "table" becomes fileSQLiteMaster.
            for (SQLiteMaster SQliteMaster : SQliteMasterList) {
                // 跳过非表的记录
                if (!"table".equals(SQliteMaster.getType())) {
                    // Indexes that SQLite creates itself for PRIMARY KEY or UNIQUE constraints
                    // have no sql text, so they are skipped here.
                    if ("index".equals(SQliteMaster.getType()) && !TextUtils.isEmpty(SQliteMaster.getSql())) {
                        // 建立索引，待后用
                        String indexName = SQliteMaster.getName();
                        String index = SQliteMaster.getSql();
                        if (!TextUtils.isEmpty(index)) {
                            // Column names come from the text between the first '(' and the first
                            // ')' once spaces and backquotes are removed. For example, CREATE
                            // INDEX `i` ON `t` ( `a`, `b` ) reduces to ...t(a,b) and yields [a,
                            // b].
                            String columnName = index.replace(" ", "").replace("`", "");
                            List<String> columnList = new ArrayList<String>();
                            String[] columnNames = columnName.substring(columnName.indexOf('(') + 1,
                                    columnName.indexOf(')')).split(",");
                            for (String name : columnNames) {
                                columnList.add(name);
                            }
                            indexNameColumnListMap.put(indexName, columnList);
                        }
                    }
                    continue;
                }

                fileSQLiteMaster = SQliteMaster;
            }

            // Rows exist for this name but none is the table itself, so nothing is altered or
            // created and false is returned.
            if (fileSQLiteMaster == null) {
                return false;
            }

            // 表对应的域
            FieldType[] fieldTypes = tableInfo.getFieldTypes();
            for (FieldType fieldType : fieldTypes) {
                boolean hasColumn = fileSQLiteMaster.isColumnExisted(fieldType.getColumnName());
                boolean isForeignCollection = fieldType.isForeignCollection();
                // Foreign collections have no column of their own, so only a missing
                // non-collection column gets an ALTER TABLE.
                if (!hasColumn && !isForeignCollection) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("ALTER TABLE ");
                    databaseType.appendEscapedEntityName(sb, tableName);
                    sb.append(" ADD COLUMN ");

                    List<String> additionalArgs = new ArrayList<String>();
                    List<String> statementsBefore = new ArrayList<String>();
                    List<String> statementsAfter = new ArrayList<String>();
                    List<String> queriesAfter = new ArrayList<String>();
                    String columnDefinition = fieldType.getColumnDefinition();
                    if (columnDefinition == null) {
                        // Without a custom column definition, ORMLite's database type appends the
                        // escaped column name and its type clause to sb.
                        databaseType.appendColumnArg(tableInfo.getTableName(), sb, fieldType, statementsBefore,
                                statementsAfter, queriesAfter, additionalArgs);
                    }
                    // 使用字段自定义的列定义
                    else {
                        databaseType.appendEscapedEntityName(sb, fieldType.getColumnName());
                        // A custom definition is used verbatim after the escaped name, e.g. score
                        // INTEGER DEFAULT 0.
                        sb.append(' ').append(columnDefinition).append(' ');
                    }

                    // ALTER statements are only collected here; they run after the loop, once
                    // every field has been checked.
                    statementList.add(sb.toString());
                    sb.setLength(0);
                }

                // 索引表添加键值对
                String indexName = fieldType.getIndexName();
                // Fields that name an index are grouped by that name. An index already listed in
                // the database is left alone, and only names with no existing entry collect
                // columns for creation. For example, fields a and b both on idx_ab, with no idx_ab
                // in sqlite_master, give {idx_ab: [a, b]}.
                if (!TextUtils.isEmpty(indexName)) {
                    List<String> columnNameList = indexNameColumnListMap.get(indexName);
                    if (columnNameList == null || columnNameList.size() == 0) {
                        columnNameList = newIndexColumnListMap.get(indexName);
                        if (columnNameList == null) {
                            columnNameList = new ArrayList<String>();
                            newIndexColumnListMap.put(indexName, columnNameList);
                        }
                        columnNameList.add(fieldType.getColumnName());
                    }
                }
            }

            // 执行表数据增加升级操作
            if (statementList != null && statementList.size() > 0) {
                for (String statement : statementList) {
                    // executeRaw throws SQLException on failure, which leaves the remaining
                    // statements unrun and passes the exception to the caller.
                    dao.executeRaw(statement);
                }
            }

            // 执行索引操作
            addCreateIndexStatements(databaseType, tableName, newIndexColumnListMap, statementKeyIndexList);
            // Indexes run after the ALTER statements, so columns added above already exist when
            // they are indexed.
            if (statementKeyIndexList != null && statementKeyIndexList.size() > 0) {
                for (String statement : statementKeyIndexList) {
                    dao.executeRaw(statement);
                }
            }

        } else {
            // Step 4: 表不在数据库中:创建表
            createTable(database, connectionSource, dataClass);
        }

        // 结束测试时间
        long endTime = System.currentTimeMillis();
        // The elapsed milliseconds cover the lookup plus any ALTER, CREATE INDEX or CREATE TABLE
        // work. true is returned on both paths, including when no column or index was missing.
        Log.d(TAG, "--End Plan A：升级表【" + tableName + "】耗时【" + (endTime - startTime) + "】毫秒！");

        // 成功
        return true;

    }

}
