/*
 * Caches REST API results in the local SQLite database behind DbManager, split into list caches
 * and detail caches. List results go through updateListCache: each data row is written to a
 * per-API table named by tableNameForApi, whose columns are created or extended from the row's
 * keys. Each row is then linked by its cache sequence to a request row in cp_list_request_mstr
 * through cp_list_requestd_det, which also records the row's list order. Detail results are stored
 * whole as text in cp_detail_cache, one row per request string. Reads rebuild rows as maps,
 * decrypting marked columns and parsing JSON-encoded lists and maps; most public methods serialize
 * on one per-instance lock and scope rows by entity id and the current member id.
 */
package com.nd.smartcan.datalayer.cache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.Base64;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datalayer.db.DbConfManager;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.datalayer.tools.DbUtil;
import com.nd.smartcan.datalayer.tools.MemberWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * 数据缓存管理工具。将所有的api调用缓存在本地的sqlite 数据库中，方便进行列表查询和数据更新。
 */
@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public final class CacheProxyDb {

	// Column name of the cached payload in cp_detail_cache, passed as the field argument of
	// detailCacheField and detailCacheFieldList.
	public static String kNdCacheFieldData = "data";

	// Column holding the tick value stored with a list request row or a detail row.
	public static String kNdCacheFieldTick = "tick";

	// Column of cp_list_request_mstr that holds the list request's global variables as a JSON
	// string.
	public static String kNdCacheFieldGlobalVar = "global";

	// Column holding the absolute expiry in epoch seconds, as produced by expireTime and tested by
	// isDateExpire.
	public static String kNdCacheFieldExpire = "expire";

	public static final String kNdGlobalFieldTotal = "_total";

	// Key that updateListCache writes into the global map, holding the sort-field value of the
	// page's last row, or an empty string.
	public static final String kNdGlobalFieldLastSeq = "_last_seq";

	// Marker put in front of JSON text when a List value is stored in a cache column;
	// querySqlToList strips it and parses the rest back into a list. It is used as a prefix.
	private static final String CACHE_LIST_TRANLATED_SUFFIX = "©©©";
	
	// Marker put in front of JSON text for stored Map values and reversed in querySqlToList; it
	// must differ from the list marker so a read can tell which parser to use.
	private static final String CACHE_MAP_TRANLATED_SUFFIX = "™™™™";

	// Lazily created shared instance for entity 0, returned by instance().
	private static CacheProxyDb mInstance;

	// cache db instances keyed by entity id
	private static Map<Integer, CacheProxyDb> mInstanceMap;

	// Serializes the cache reads and writes of this instance; each method that takes it releases
	// it in a finally block.
	final Lock mSyncLock = new ReentrantLock();

	// Entity scope of this instance, written to the _entity_id and entity_id columns and used to
	// scope deletes and row lookups; the shared instance uses 0.
	private int mEntityId = 0;

	// Registers an instance for an entity id, creating the map on first use; a later call with the
	// same id replaces the earlier entry.
	public static void addCacheDbToMap(int entityId, CacheProxyDb db) {
		if (mInstanceMap == null) {
			mInstanceMap = new HashMap<Integer, CacheProxyDb>();
		}
		mInstanceMap.put(entityId, db);
	}

	// Issues an alter-column statement that makes the column a non-null varchar, but only when
	// encrypted fields are given, the column is one of them, and its current type is not varchar.
	private void alterEncryptColumn(String tName, String columnName,
			Map<String, String> encrypFields, String fieldType) {
		if (encrypFields != null && !encrypFields.isEmpty()
				&& !"varchar".equals(fieldType)
				&& encrypFields.containsKey(columnName)) {
			StringBuilder sb = new StringBuilder();
			sb.append("alter table ").append(tName).append(" alter column ")
					.append(toDbField(columnName)).append(" varchar not null");
			getDb().execSQL(sb.toString());
		}
	}

	// Creates the API's cache table when it does not exist and returns its name. Besides the
	// bookkeeping columns (auto-increment _cache_seq, entity, member, _key, last update time,
	// tick), one column per row key is added with the type guessDict infers, defaulting to null.
	// Example: a row {id=3, name="a"} adds "id int" and "name varchar".
	private String cacheTableForApi(Api api, Map<String, Object> row,
			String keyField) {
		String tableName = tableNameForApi(api);
		if (!DbManager.instance().existTable(tableName)) {
			// create table
			Map<String, String> dict = guessDict(row);
			StringBuffer sql = new StringBuffer();
			sql.append(
					String.format(
							"create table %1$s (_cache_seq INTEGER PRIMARY KEY AUTOINCREMENT ,_entity_id int not null default 0,"
									+ "_member_id int not null default 0,"
									+ "_key varchar not null default 0,"
									+ "_last_update timestamp not null default (datetime('now', 'localtime')),"
									+ "_tick int not null default 0,",
									tableName));

			for (String key : dict.keySet()) {
				sql.append(String.format(" %1$s %2$s default null,", key,
						dict.get(key)));
			}
			// Drops the trailing comma left by the last column definition before closing the
			// column list.
			String mSql = sql.substring(0, sql.length() - 1) + ")";
			Logger.d(getClass(), mSql);
			getDb().execSQL(mSql);
			mSql = "create index if not exists " + tableName
					+ "_key on " + tableName
					+ "(_entity_id,_key, _member_id)" ;
			Logger.d(getClass(), mSql);
			getDb().execSQL(mSql);
		}
		return tableName;
	}

	// Ensures a unique index on (_entity_id, keyField, _member_id), named table_i_keyField, so
	// each entity and member holds at most one row per key value; updateListCacheTable relies on
	// this when it looks up the row to update. An empty key field leaves the table untouched.
	private void checkKeyField(Api api, String keyField) {
		if (StringUtils.isEmpty(keyField)) {
			return;
		}
		String tableName = tableNameForApi(api);
		String detailKey = tableName + "_i_" + keyField;

		String sql = getIndexSql(detailKey, tableName);
		// An index that is missing, or whose SQL does not end with the member column, is treated
		// as stale and rebuilt; an index already in the expected form is left as it is.
		if (TextUtils.isEmpty(sql)
				|| !sql.toLowerCase().endsWith(", _member_id)")) {
			// The key field recorded in cp_req_dict names the index currently built, so that index
			// is dropped first.
			String hasKeyField = getKeyField(api);
			if (!StringUtils.isEmpty(hasKeyField)) {
				String dropIndex = "drop index if exists " + tableName + "_i_"
						+ hasKeyField;
				getDb().execSQL(dropIndex);

				// When the key field changes, the rows this entity cached under the old key are
				// deleted before the new unique index is built, and the new key field is recorded.
				// cp_req_dict is written only here, when a different key field was already
				// recorded.
				if (!keyField.equalsIgnoreCase(hasKeyField)) {
					String delSql = String
							.format("delete from %1$s where _entity_id=%2$d ",
									tableName, mEntityId);
					getDb().execSQL(delSql);
					getDb().execSQL(
							"replace into cp_req_dict(api_ns,api_name,key_field) values(?,?,?) ",
							new Object[] { api.ns, api.name, keyField });
				}
			}
			String createIndex = "create unique index if not exists " + detailKey
					+ " on " + tableName + "(_entity_id," + keyField
					+ ", _member_id)";
			getDb().execSQL(createIndex);
		}
	}

	private String checkTableFieldForApi(Api api, Map<String, Object> row,
			String keyField) {
		return checkTableFieldForApi(api, row, keyField, null);
	}

	// Makes the API table fit a row: creates the table when absent, otherwise adds each column the
	// row has but the table lacks. Columns for encrypted keys are added as varchar whatever the
	// inferred type, because encrypted values are stored as Base64 text.
	private String checkTableFieldForApi(Api api, Map<String, Object> row,
			String keyField, List<String> encryptKeys) {
		String tableName = tableNameForApi(api);
		if (!DbManager.instance().existTable(tableName)) {
			// create table
			tableName = cacheTableForApi(api, row, keyField);
		} else {
			Map<String, String> dict = guessDict(row);
			Set<String> keys = dict.keySet();
			// list2Map returns null for a null list, so a null encryptMap means no key is
			// encrypted.
			Map<String, String> encryptMap = list2Map(encryptKeys);
			for (String key : keys) {
				if (!DbManager.existColumn(getDb(), tableName, key)) {
					// create column
					String columnType = (encryptMap != null && encryptMap
							.containsKey(key)) ? "varchar" : dict.get(key);
					StringBuffer sql = new StringBuffer();
					sql.append("alter table " + tableName + " add ")
							.append(key + " ")
							.append(columnType + " default null");
					Logger.i(getClass(), sql.toString());
					getDb().execSQL(sql.toString());
					alterEncryptColumn(tableName, key, encryptMap,
							columnType);
				}
			}
		}
		return tableName;
	}

	// Deletes the namespace's rows for the current member; the member id is concatenated into the
	// SQL while the namespace is bound.
	private void deleteCacheForApiNs(String tableName, String apiNs) {
		String sql = "delete from " + tableName + " where api_ns=? and _member_id="
				+ memberId();
		getDb().execSQL(sql, new Object[] { apiNs });
	}

	// Removes everything this entity cached for one API: link rows first, because their subquery
	// reads the master rows, then the master rows, then the API table rows. With delTable, the
	// table is dropped once no entity has rows left in it. Errors are logged, not thrown.
	private void deleteListCache(Api api, boolean delTable) {
		mSyncLock.lock();
		try {
			String sql = String
					.format("delete from cp_list_requestd_det where request_seq in (select req from cp_list_request_mstr where entity_id=%1$d and api_ns='%2$s' and api_name='%3$s')",
							mEntityId, api.ns, api.name);
			getDb().execSQL(sql);

			sql = String
					.format("delete from cp_list_request_mstr where entity_id=%1$d and api_ns='%2$s' and api_name='%3$s'",
							mEntityId, api.ns, api.name);
			getDb().execSQL(sql);

			String cacheTable = tableNameForApi(api);
			if (existCacheTable(cacheTable)) {
				sql = String.format(
						"delete from %1$s where _entity_id=%2$d ", cacheTable,
						mEntityId);
				getDb().execSQL(sql);

				if (delTable) {
					sql = String.format("select count(*) from %1$s ",
							cacheTable);
					Cursor c = getDb().rawQuery(sql, null);
					if (c != null) {
						c.moveToFirst();
						if (c.getInt(0) == 0) {
							sql = String.format("drop table if exists %1$s ",
									cacheTable);
							getDb().execSQL(sql);
						}
						c.close();
					}
				}
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

	// Deletes rows of the API table for the given entity that no remaining link row for that
	// entity and API references, which are the rows left orphaned after their request rows were
	// removed.
	private void deleteUnUsedListCache(Api api, int entityId) {
		String cacheTable = tableNameForApi(api);
		if (existCacheTable(cacheTable)) {
			String sql = String
					.format("delete from %1$s where _entity_id=%2$d and _cache_seq not in (select cache_seq from cp_list_requestd_det,cp_list_request_mstr where entity_id=%3$d and request_seq=cp_list_request_mstr.req and api_ns='%4$s' and api_name='%5$s')",
							cacheTable, entityId, entityId, api.ns, api.name);
			getDb().execSQL(sql);
		}
	}

	// Turns a column name back into a map key by replacing each double underscore with a dot.
	// toDbField does the reverse, so "a.b" is stored as "a__b" and read back as "a.b"; a key that
	// already contained "__" also comes back with a dot.
	private String formDbField(String field) {
		return field.replace("__", ".");
	}

	// Returns the instance registered for the entity id, or null when none was added.
	public static CacheProxyDb getCacheDbFromMap(int entityId) {
		if (mInstanceMap == null) {
			mInstanceMap = new HashMap<Integer, CacheProxyDb>();
		}
		return mInstanceMap.get(entityId);
	}

	// Fetches the database from DbManager on every call instead of holding a reference.
	private ISQLiteDb getDb() {
		return DbManager.instance().getDb();
	}

	// Reads the CREATE INDEX text of a table's index from sqlite_master; returns an empty string
	// when no such index exists.
	private String getIndexSql(String indexName, String tableName) {
		String sql = "";
		String query = "SELECT sql FROM sqlite_master WHERE type = 'index' and name = ? and tbl_name = ?";
		Cursor c = getDb().rawQuery(query, new String[] { indexName, tableName });
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					sql = c.getString(0);
				}
			} finally {
				c.close();
			}
		}
		return sql;
	}

	// Returns the key field recorded in cp_req_dict for the API, or an empty string when none is
	// recorded.
	private String getKeyField(Api api) {
		String sql = String
				.format("select key_field from cp_req_dict where api_ns='%1$s' and api_name='%2$s'",
						api.ns, api.name);

		Cursor c = getDb().rawQuery(sql, null);
		if ((c != null)) {
			if (c.moveToNext()) {
				String keyStr = c.getString(0);
				if (c != null) {
					c.close();
				}
				return keyStr;
			}
			c.close();
			
		}
		return "";
	}

	// Double-checked lazy creation of the shared entity-0 instance.
	public static CacheProxyDb instance() {
		if (mInstance == null) {
			synchronized (CacheProxyDb.class) {
				if (mInstance == null) {
					mInstance = new CacheProxyDb(0);
				}
			}
		}
		return mInstance;
	}

	// Binds the entity id and registers, through DbConfManager, JSON definitions (columns with
	// types and defaults, primary keys, indexes) for the bookkeeping tables this class queries,
	// such as cp_list_request_mstr, cp_list_requestd_det, cp_detail_cache, cp_req_dict and
	// cp_inform, along with several others.
	private CacheProxyDb(int nEntityId) {
		mEntityId = nEntityId;
		DbConfManager.shareInstance()
				.updateTable("[\n {\"table_name\":\"cp_list_request_mstr\",\n   \"version\":20141216,\n   \"columns\":[\n\t[\"req\",\"AUTOINCREMENT\",\"0\"],\n\t[\"entity_id\",\"int\",\"0\"],\n\t[\"api_ns\",\"varchar\",\"''\"],\n\t[\"api_name\",\"varchar\",\"''\"],\n\t[\"request\",\"varchar\",\"''\"],\n\t[\"page\",\"int\",\"0\"],\n\t[\"last_seq\",\"varchar\",\"0\"],\n\t[\"global\",\"varchar\",\"0\"],\n\t[\"expire\",\"int\",\"0\"],\n\t[\"tick\",\"int\",\"0\"],\n\t[\"_member_id\",\"int\",\"0\"]\n\t],\n   \"index\":[\n        {\"name\":\"list_request_cache\",\n        \"version\":20140610,\n        \"columns\":\"entity_id,api_ns,api_name\"\n        },\n        {\"name\":\"list_request_expire\",\n        \"version\":20140610,\n        \"columns\":\"expire\"\n        },\n        {\"name\":\"list_request_key\",\n        \"version\":20130523,\n        \"columns\":\"request\"\n        }\n        ]\n  },\n {\"table_name\":\"cp_list_requestd_det\",\n   \"version\":20140523,\n   \"columns\":[\n\t[\"request_seq\",\"int\",\"0\"],\n\t[\"cache_seq\",\"int\",\"0\"],\n\t[\"list_order\",\"int\",\"0\"],\n\t[\"primary key\",\"request_seq,cache_seq\",\"\"]\n\t]\n  },\n {\"table_name\":\"cp_detail_cache\",\n   \"version\":20140616,\n   \"columns\":[\n\t[\"request\",\"varchar\",\"''\"],\n\t[\"entity_id\",\"int\",\"0\"],\n\t[\"member_id\",\"int\",\"0\"],\n\t[\"api_ns\",\"varchar\",\"''\"],\n\t[\"api_name\",\"varchar\",\"''\"],\n\t[\"key\",\"int\",\"0\"],\n\t[\"data\",\"text\",\"''\"],\n\t[\"expire\",\"int\",\"0\"],\n\t[\"tick\",\"int\",\"0\"],\n\t[\"primary key\",\"request\",\"\"]\n\t],\n   \"index\":[\n        {\"name\":\"detail_cache_key\",\n        \"version\":20140523,\n        \"columns\":\"entity_id,api_ns,api_name,key\"\n        },\n        {\"name\":\"detail_cache_expire\",\n        \"version\":20140523,\n        \"columns\":\"expire\"\n        }\n        ]\n  },\n {\"table_name\":\"cp_req_dict\",\n   \"version\":20140523,\n   \"columns\":[\n\t[\"api_ns\",\"varchar\",\"''\"],\n\t[\"api_name\",\"varchar\",\"''\"],\n\t[\"key_field\",\"varchar\",\"''\"],\n\t[\"primary key\",\"api_ns,api_name\",\"\"]\n\t]\n  },\n {\"table_name\":\"cp_inform\",\n   \"version\":20140523,\n   \"columns\":[\n\t[\"entity_id\",\"int\",\"0\"],\n\t[\"api_ns\",\"varchar\",\"''\"],\n\t[\"api_name\",\"varchar\",\"''\"],\n\t[\"param\",\"varchar\",\"''\"],\n\t[\"primary key\",\"entity_id,api_ns,api_name\",\"\"]\n\t]\n  },\n {\"table_name\":\"addOns\",\n   \"version\":20140523,\n   \"columns\":[\n\t[\"seq\",\"AUTOINCREMENT\",\"0\"],\n\t[\"name\",\"varchar\",\"''\"],\n\t[\"local_version\",\"varchar\",\"''\"],\n\t[\"latest_version\",\"varchar\",\"''\"],\n\t[\"base_url\",\"varchar\",\"''\"],\n\t[\"stat\",\"int\",\"0\"],\n\t[\"autoinstall\",\"int\",\"0\"],\n\t[\"initialized\",\"int\",\"0\"],\n\t[\"addon_file\",\"varchar\",\"0\"],\n\t[\"added\",\"datetime\",\"(datetime('now', 'localtime'))\"]\n\t]\n  },\n {\"table_name\":\"keymap\",\n   \"version\":20140523,\n   \"columns\":[\n\t[\"entity_id\",\"int\",\"0\"],\n\t[\"plugin\",\"varchar\",\"''\"],\n\t[\"key\",\"varchar\",\"''\"],\n\t[\"value\",\"varchar\",\"''\"],\n\t[\"primary key\",\"entity_id,plugin,key\",\"\"]\n\t]\n  },\n {\"table_name\":\"pendingRequest_mstr\",\n   \"version\":20140524,\n   \"columns\":[\n\t[\"seq\",\"AUTOINCREMENT\",\"0\"],\n\t[\"entity_id\",\"int\",\"0\"],\n\t[\"api_ns\",\"varchar\",\"''\"],\n\t[\"api_name\",\"varchar\",\"''\"],\n\t[\"cp_api_ns\",\"varchar\",\"''\"],\n\t[\"cp_api_name\",\"varchar\",\"''\"],\n\t[\"needLogin\",\"int\",\"0\"]\n\t],\n   \"index\":[\n        {\"name\":\"pendingRequest_index\",\n        \"version\":20140524,\n        \"columns\":\"entity_id,api_ns,api_name\"\n        }\n        ]\n\n  },\n {\"table_name\":\"pendingRequest_det\",\n   \"version\":20141222,\n   \"columns\":[\n\t[\"seq\",\"AUTOINCREMENT\",\"0\"],\n\t[\"pendingType\",\"int\",\"''\"],\n\t[\"key\",\"varchar\",\"'0'\"],\n\t[\"ref\",\"varchar\",\"''\"],\n\t[\"url\",\"varchar\",\"''\"],\n\t[\"fields\",\"text\",\"''\"],\n\t[\"method\",\"varchar\",\"''\"],\n\t[\"deleted\",\"int\",\"0\"],\n\t[\"added\",\"datetime\",\"(datetime('now', 'localtime'))\"]\n\t]\n  }\n]\n\n");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// Maps each item to itself for containsKey checks; a null list gives null, and duplicate items
	// collapse into one entry.
	private Map<String, String> list2Map(List<String> list) {
		Map<String, String> encryptMap = null;
		if (list != null) {
			encryptMap = new HashMap<String, String>();
			for (String id : list) {
				encryptMap.put(id, id);
			}
		}
		return encryptMap;
	}

	private String memberId() {
		return MemberWrapper.instance().getId();
	}

	private void querySqlToList(List<Map<String, Object>> list, String sql)
			throws IOException {
		querySqlToList(list, sql, null);
	}

	// Runs a query and appends each row as a map from field name to value. Every row must carry
	// the _encrypt column, whose code DbUtil expands into a per-column flag string; a column
	// flagged '1' is Base64-decoded and decrypted. Values starting with the list or map marker are
	// parsed back from JSON, and _encrypt itself is left out of the map.
	private void querySqlToList(List<Map<String, Object>> list, String sql,
			String[] selectionArgs) throws IOException {
		Logger.d(getClass(), sql);
		Cursor c = getDb().rawQuery(sql, selectionArgs);
		if ((c != null)) {
			try {
				String[] columnsName = c.getColumnNames();
				while (c.moveToNext()) {
					Object value;
					String strValue;
					Map<String, Object> map = new HashMap<String, Object>();
					// Flag position i refers to result column i, so the query must return the
					// table's columns in table order, as the select-star queries do, to line up
					// with the code that updateEncryptField computes from the full column list.
					int encryptCode = c.getInt(c.getColumnIndex("_encrypt"));
					String encryptStr = DbUtil.getEncryptBinaryStr(
							columnsName.length, encryptCode);
					for (int i = 0; i < columnsName.length; i++) {
						if ("_encrypt".equals(columnsName[i])) {
							continue;
						}
						value = null;
						strValue = null;

						if ('1' == encryptStr.charAt(i)) {
							String valueStr = c.getString(c
									.getColumnIndex(columnsName[i]));

							if (valueStr != null) {
								byte[] bytes = Base64.decode(valueStr);
								strValue = DbUtil.toDecrypt(bytes);
								value = strValue;
							}
						} else {
							value = c.getString(c.getColumnIndex(columnsName[i]));
							strValue = (String) value;
						}

						// strValue holds the plain or the decrypted text, so the marker test also
						// applies to encrypted columns.
						if (value != null
								&& strValue.startsWith(CACHE_LIST_TRANLATED_SUFFIX)) {
							value = JsonUtils.json2list(strValue.substring(
									CACHE_LIST_TRANLATED_SUFFIX.length()));
						} else if (value != null
								&& strValue.startsWith(CACHE_MAP_TRANLATED_SUFFIX)) {
							value = JsonUtils.json2map(strValue.substring(
									CACHE_MAP_TRANLATED_SUFFIX.length()));
						}
						// Double underscores in column names become dots, restoring the original
						// row keys.
						map.put(formDbField(columnsName[i]), value);
					}
					list.add(map);
				}
			} finally {
				c.close();
			}
		}
	}

	private String toDbField(String key) {
		return key.replace(".", "__");
	}
	
	// Recomputes the encryption code from the table's current column names and the encrypted keys,
	// and writes it to _encrypt on every row of the table, not only the row just written. The
	// cursor is opened only to read the column names.
	private void updateEncryptField(String tName, List<String> encrypFields) {
		String sql = "select * from " + tName;
		Cursor c = getDb().rawQuery(sql, null);
		if (c != null) {
			String[] columnsName = c.getColumnNames();
			c.close();
			int encryptCode = DbUtil.generateEncryptInt(columnsName,
					encrypFields);
			StringBuilder sb = new StringBuilder();
			sb.append("update ").append(tName).append(" set _encrypt=")
					.append(encryptCode);
			getDb().execSQL(sb.toString());
		}
	}

	// Stores an absolute expiry, now plus the given seconds, on every row of the table with the
	// API's namespace and name. Example: expire 600 at now 1,000,000 stores 1,000,600.
	private void updateExpire(String tableName, long expire, Api api) {
		mSyncLock.lock();
		expire = expireTime(expire);
		try {
			String sql = "update " + tableName + " set expire=" + expire
					+ "  where api_ns=? and api_name=?";
			getDb().execSQL(sql, new Object[] { api.ns, api.name });
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

	// Same as the API form, but matches rows by request string.
	private void updateExpire(String tableName, long expire, String request) {
		mSyncLock.lock();
		expire = expireTime(expire);
		try {
			String sql = "update " + tableName + " set expire=" + expire
					+ " where request=?";
			getDb().execSQL(sql, new Object[] { request });
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

	private int updateListCacheRow(Map<String, Object> row, Api api,
			String keyField, long tick) {
		return updateListCacheRow(row, api, keyField, tick, null);
	}

	// Writes one row. On an SQLiteException, such as a column the table lacks, it brings the table
	// up to the row's shape with checkTableFieldForApi and tries once more; a second failure
	// yields 0. Returns the row's _cache_seq.
	private int updateListCacheRow(Map<String, Object> row, Api api,
			String keyField, long tick, List<String> encryptKeys) {
		String tableName = tableNameForApi(api);
		int seq = 0;
		try {
			seq = updateListCacheTable(row, tick, tableName, keyField,
					encryptKeys);
		} catch (SQLiteException e) {
			checkTableFieldForApi(api, row, keyField, encryptKeys);
			try {
				seq = updateListCacheTable(row, tick, tableName, keyField,
						encryptKeys);
			} catch (Exception ex) {
				ex.printStackTrace();
				seq = 0;
			}
		}
		return seq;
	}

	private int updateListCacheTable(Map<String, Object> row, long tick,
			String tableName, String keyField) throws SQLiteException {
		return updateListCacheTable(row, tick, tableName, keyField, null);
	}

	// Inserts or updates one row of the API table and returns its _cache_seq, or 0 after any
	// non-SQLite failure. SQLiteException is rethrown so the caller can repair the schema and
	// retry.
	private int updateListCacheTable(Map<String, Object> row, long tick,
			String tableName, String keyField, List<String> encryptKeys)
			throws SQLiteException {
		Set<String> keys = row.keySet();

		// replace all Map/List value as json string
		for (String key : keys) {
			// Map and List values are replaced in the caller's row by marker-prefixed JSON; when
			// conversion fails, the toString text is stored without a marker and comes back as a
			// plain string.
			Object v = row.get(key);
			if (v instanceof Map) {
				try {
					row.put(key, CACHE_MAP_TRANLATED_SUFFIX + JsonUtils.map2jsonStr((Map<String, Object>) v));
				} catch (Exception e) {
					row.put(key, v.toString());
					Logger.w(getClass(), "" + e.getMessage());
				}
			} else if (v instanceof List) {
				try {
					row.put(key,
							CACHE_LIST_TRANLATED_SUFFIX + JsonUtils.obj2json(v));
				} catch (Exception e) {
					row.put(key, v.toString());
					Logger.w(getClass(), "" + e.getMessage());
				}
			}
		}
		try {
			int seq = 0;
			String keyVal = "";

			// With a key field, an existing row is found by entity, key value and member; without
			// one, seq stays 0 and every call inserts a new row. A row lacking the key field
			// throws here, and the method returns 0.
			if (!StringUtils.isEmpty(keyField)) {
				keyVal = row.get(keyField).toString();

				String sql = String
						.format("select _cache_seq from %1$s where _entity_id=%2$d and %3$s=? and _member_id=?",
								tableName, mEntityId, keyField);
				Cursor c = getDb().rawQuery(sql,
						new String[] { keyVal, memberId() });
				if (c != null) {
					if (c.moveToFirst()) {
						seq = c.getInt(0);
					} else {
						seq = 0;
					}
					if (c != null) {
						c.close();
					}
				}
			}
			if (seq != 0) {
				// update seq
				StringBuffer sb = new StringBuffer();
				sb.append(String.format(
						"update %1$s set _member_id=?,_key=?,",
						tableName));
				// The bound values are the member id, the key value, then the row values in keySet
				// order; the column list is built in the same loop, so names and values stay
				// aligned.
				Object[] values = new Object[row.size() + 2];
				values[0] = memberId();
				values[1] = keyVal;
				int i = 2;
				for (String key : keys) {
					sb.append(toDbField(key) + "=?,");
					// Values of encrypted keys are encrypted by DbUtil and stored as Base64 text;
					// querySqlToList reverses this.
					if (encryptKeys != null && encryptKeys.contains(key)) {
						values[i] = Base64
								.encode(DbUtil.toEncrypt(row.get(key)));
					} else {
						values[i] = row.get(key);
					}
					i++;
				}
				// Tick, seq and member id are written into the SQL text rather than bound.
				sb.append(String.format(
						"_tick='%1$d' where _cache_seq=%2$d and _member_id='%3$s'",
						tick, seq, memberId()));
				getDb().execSQL(sb.toString(), values);

				updateEncryptField(tableName, encryptKeys);
			} else {
				// insert seq

				StringBuffer sb = new StringBuffer();
				sb.append(String
						.format("insert into %1$s (_entity_id,_member_id,_key,",
								tableName));
				StringBuffer sbValue = new StringBuffer();
				sbValue.append(String.format(" values (%1$d,?,?,",
						mEntityId));
				Object[] values = new Object[row.size() + 2];
				values[0] = memberId();
				values[1] = keyVal;
				int i = 2;
				for (String key : keys) {
					sb.append(toDbField(key) + ",");
					sbValue.append("?,");
					if (encryptKeys != null && encryptKeys.contains(key)) {
						values[i] = Base64
								.encode(DbUtil.toEncrypt(row.get(key)));
					} else {
						values[i] = row.get(key);
					}
					i++;
				}
				// The entity id and tick go in as literals; for keys id and name, entity 0 and
				// tick 5 the statement is "insert into T
				// (_entity_id,_member_id,_key,id,name,_tick) values (0,?,?,?,?,5)".
				sb.append("_tick)").append(sbValue.append(tick + ")"));
				Logger.d(getClass(), sb.toString());
				getDb().execSQL(sb.toString(), values);

				updateEncryptField(tableName, encryptKeys);

				// last_insert_rowid() gives the rowid of this connection's latest insert, which
				// for the INTEGER PRIMARY KEY column is _cache_seq; the update done by
				// updateEncryptField in between does not change it.
				String sql = "select last_insert_rowid() from " + tableName;
				Cursor c = getDb().rawQuery(sql, null);
				if (c != null) {
					if (c.moveToFirst()) {
						seq = c.getInt(0);
						if (c != null) {
							c.close();
						}
						return seq;
					}
					if (c != null) {
						c.close();
					}
					Logger.e(getClass(), "no rowid found");
					return 0;
				}
			}
			return seq;
		} catch (SQLiteException e) {
			throw e;
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
			return 0;
		}
	}

	// Upserts the parameter for an API into cp_inform: updates when a row with the namespace and
	// name exists, inserts otherwise. The insert leaves entity_id at its schema default.
	public void addInformWithApiNs(Api api, String param) {
		mSyncLock.lock();
		try {
			Cursor c = getDb().rawQuery(
					"select count(*) from cp_inform where api_ns=? and api_name=?",
					new String[] { api.ns, api.name });
			if (c != null) {
				if (c.moveToFirst() && c.getInt(0) > 0) {
					Logger.d(getClass(), "update:"
							+ "update cp_inform set param=? where api_ns=? and api_name=?");
					getDb().execSQL(
							"update cp_inform set param=? where api_ns=? and api_name=?",
							new Object[] { param, api.ns, api.name });
				} else {
					Logger.d(getClass(), "insert:"
							+ "insert into cp_inform(api_ns,api_name,param) values(?,?,?)");
					getDb().execSQL(
							"insert into cp_inform(api_ns,api_name,param) values(?,?,?)",
							new Object[] { api.ns, api.name, param });
				}
				c.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

	// get multi record
	public List<Map<String, Object>> arrayOfListRequest(String req, Api api,
			String last_seq, int page, int page_size) {
		// Returns the cached rows linked to the master row that matches request, last_seq, page
		// and member, in list order. A missing master row sets requestSeq to -1, so the join
		// yields no rows. A non-zero page_size caps the count, always from offset 0, because page
		// selects the master row rather than an offset.
		mSyncLock.lock();
		List<Map<String, Object>> array = new ArrayList<Map<String, Object>>();
		try {
			String sql = String
					.format("select req from cp_list_request_mstr where request=? and last_seq=? and page=%1$d and _member_id=?",
							page);
			int requestSeq = 0;
			Cursor c = getDb().rawQuery(sql,
					new String[] { req, last_seq, memberId() });
			if (c != null) {
				if (c.moveToFirst()) {
					requestSeq = c.getInt(c.getColumnIndex("req"));
				} else {
					requestSeq = -1;
				}
				if (c != null) {
					c.close();
				}
			}

			String tableName = tableNameForApi(api);
			if (!existCacheTable(tableName)) {
				return array;
			}
			if (page_size != 0) {
				sql = String
						.format("select %1$s.* from %2$s,cp_list_requestd_det where cache_seq=%3$s._cache_seq and request_seq=%4$d order by list_order limit %5$d offset %6$d",
								tableName, tableName, tableName, requestSeq,
								page_size, 0);
			} else {
				sql = String
						.format("select %1$s.* from %2$s,cp_list_requestd_det where cache_seq=%3$s._cache_seq and request_seq=%4$d order by list_order ",
								tableName, tableName, tableName, requestSeq);
			}

			querySqlToList(array, sql);
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
		return array;
	}

	// tempary yn validate
	public int chkTemporaryYn(long nExpire) {
		// Expiries under 600 seconds count as temporary and give 1, so 599 gives 1 and 600 gives
		// 0.
		if (nExpire < 600) {
			return 1;
		} else {
			return 0;
		}
	}

	public Map<String, Object> dataForListRequest(String key, Api api) {
		// Returns the first row of the API table whose _key equals key, decoded like other reads,
		// or null when the table is missing, no row matches, or the query fails. No entity or
		// member filter is applied.
		mSyncLock.lock();
		try {
			String tableName = tableNameForApi(api);
			if (!existCacheTable(tableName)) {
				return null;
			}
			String sql = String.format(
					"select * from %1$s where _key=?", tableName);
			List<Map<String, Object>> array = new ArrayList<Map<String, Object>>();
			querySqlToList(array, sql, new String[] { key });
			return array.isEmpty() ? null : array.get(0);
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
		return null;
	}

	public void deleteCacheForApiNs(String apiNs) {
		// Removes the namespace's list links, list requests and detail rows for the current
		// member; the link rows go first because their subquery needs the master rows.
		mSyncLock.lock();
		try {
			getDb().execSQL(
					"delete from cp_list_requestd_det where request_seq in (select req from cp_list_request_mstr where api_ns=? and _member_id="
							+ memberId() + ")", new Object[] { apiNs });
			deleteCacheForApiNs("cp_list_request_mstr", apiNs);
			getDb().execSQL(
					"delete from cp_detail_cache where api_ns=? and member_id="
							+ memberId(), new Object[] { apiNs });
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

	public void deleteDetailCache(Api api) {
		// Deletes this entity's detail rows for the API, across all members.
		mSyncLock.lock();
		try {
			String sql = String
					.format("delete from cp_detail_cache where entity_id=%1$d and api_ns='%2$s' and api_name='%3$s'",
							mEntityId, api.ns, api.name);
			getDb().execSQL(sql);
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

	public void deleteExpiredTempCache() {
		Cursor c;
		int requestSeq;
		int entityId;
		String sql;
		// Purges list requests whose stored expiry lies more than 30 days in the past, since
		// 24*30*60*60 is 2,592,000 seconds. For each one, its link rows and master row are
		// deleted, then the rows of that API table no longer linked for that entity.
		mSyncLock.lock();
		long now = System.currentTimeMillis() / 1000;
		try {
			now -= 24 * 30 * 60 * 60;
			sql = "select req,entity_id, api_ns, api_name from cp_list_request_mstr where expire<"
					+ now;
			c = getDb().rawQuery(sql, null);
			// One Api object is reused for each cursor row, refilled with that row's namespace and
			// name before deleteUnUsedListCache.
			Api api = new Api();
			if (c != null) {
				while (c.moveToNext()) {
					requestSeq = c.getInt(c.getColumnIndex("req"));
					entityId = c.getInt(c.getColumnIndex("entity_id"));
					api.ns = c.getString(c.getColumnIndex("api_ns"));
					api.name = c.getString(c.getColumnIndex("api_name"));
					sql = String
							.format("delete from cp_list_requestd_det where request_seq=%1$d",
									requestSeq);
					getDb().execSQL(sql);

					sql = String
							.format("delete from cp_list_request_mstr where req=%1$d",
									requestSeq);
					getDb().execSQL(sql);

					deleteUnUsedListCache(api, entityId);
				}
				c.close();

				sql = "delete from cp_detail_cache where expire<" + now;
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

	// delete inform with api_ns,api_name
	public void deleteInformWithApiNs(Api api) {
		mSyncLock.lock();
		try {
			Logger.d(getClass(), "delete:"
					+ "delete from cp_inform where api_ns=? and api_name=?");
			// Matches on namespace and name only, so rows of every entity id are removed.
			getDb().execSQL("delete from cp_inform where api_ns=? and api_name=?",
					new Object[] { api.ns, api.name });
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

	public void deleteListCache(Api api) {
		// Also drops the API table once it holds no rows.
		deleteListCache(api, true);
	}

	// keys is pasted into an IN list, so it must already be SQL text such as quoted,
	// comma-separated values. The request's link rows are removed before the cache rows they point
	// to, because the subquery reads those rows.
	public void deleteListCache(String keys, String req, Api api) {
		mSyncLock.lock();
		try {
			String tableName = tableNameForApi(api);
			if (!existCacheTable(tableName)) {
				return;
			}
			String sql = String
					.format("delete from cp_list_requestd_det where request_seq=(select req from cp_list_request_mstr where request=?) and cache_seq in ( select _cache_seq from %1$s where _entity_id=%2$d and _key in (%3$s) )",
							tableName, mEntityId, keys);
			getDb().execSQL(sql, new Object[] { req });

			sql = String
					.format("delete from %1$s where _entity_id=%2$d and _key in (%3$s) ",
							tableName, mEntityId, keys);
			getDb().execSQL(sql);
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

	// Deletes the request's master rows for the current member, across all pages and last_seq
	// values, after their link rows; the cache rows themselves stay. It takes no lock itself and
	// is called under the lock from updateListCache.
	public void deleteListCacheWithRequest(String request) {
		String sql = String
				.format("delete from cp_list_requestd_det where request_seq in (select req from cp_list_request_mstr where request=? and _member_id=%1$s)",
						memberId());
		Logger.d(getClass(), "delete expire list cache : " + sql);
		getDb().execSQL(sql, new Object[] { request });

		sql = String
				.format("delete from cp_list_request_mstr where request=? and _member_id=%1$s",
						memberId());
		Logger.d(getClass(), "delete expire list cache : " + sql);
		getDb().execSQL(sql, new Object[] { request });
	}

	public String detailCache(String key, Api api) {
		return detailCacheField(kNdCacheFieldData, api, key);
	}

	public String detailCacheField(String field, Api api, String key) {
		return detailCacheField(field, null, api, key);
	}

	public String detailCacheField(String field, String request) {
		return detailCacheField(field, request, null, "0");
	}

	// Reads one column of a detail row, looked up by request when request is non-null, otherwise
	// by namespace, name and key. Returns an empty string when no row matches or on error, and may
	// return null for a null column. The field name is pasted into the SQL.
	public String detailCacheField(String field, String request, Api api,
			String key) {
		mSyncLock.lock();
		String result = "";
		try {
			String sql;
			String[] args;
			if (request != null) {
				// look up by request when given, otherwise by api and key
				sql = "select " + field
						+ " from cp_detail_cache where request=?";
				args = new String[] { request };
			} else {
				sql = "select " + field
						+ " from cp_detail_cache where api_ns=? and api_name=? and key=?";
				args = new String[] { api.ns, api.name, key };
			}
			Cursor c = getDb().rawQuery(sql, args);
			if (c != null) {
				if (c.moveToFirst()) {
					result = c.getString(c.getColumnIndex(field));
				}
				c.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
		return result;
	}

	// Returns one column of the detail rows whose key is in keyList, in the order the database
	// yields them; keys without a row add nothing. Example: keys [3, 7] bind [ns, name, "3", "7"]
	// against "key in (?,?)".
	public List<String> detailCacheFieldList(String field, Api api,
			List<String> keyList) {
		List<String> result = new ArrayList<String>();
		if (keyList == null || keyList.isEmpty()) {
			return result;
		}

		// Arrays.toString of a non-empty list is longer than "[]", so this check repeats the
		// emptiness test above.
		String arrayString = Arrays.toString(keyList.toArray());
		if (arrayString == null || arrayString.length() <= 2) {
			return result;
		}

		StringBuilder placeholders = new StringBuilder();
		String[] args = new String[keyList.size() + 2];
		args[0] = api.ns;
		args[1] = api.name;
		for (int i = 0; i < keyList.size(); i++) {
			placeholders.append(i == 0 ? "?" : ",?");
			args[i + 2] = String.valueOf(keyList.get(i));
		}

		mSyncLock.lock();
		try {
			String sql;
			sql = "select " + field
					+ " from cp_detail_cache where api_ns=? and api_name=? and key in ("
					+ placeholders + ")";
			Cursor c = getDb().rawQuery(sql, args);
			if (c != null) {
				while (c.moveToNext()) {
					String fieldData = c.getString(0);
					result.add(fieldData);
				}
				c.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), "detailCacheFieldList:" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
		return result;
	}

	public String detailCacheForRequest(String request) {
		return detailCacheField(kNdCacheFieldData, request);
	}

	public List<String> detailCacheList(Api api, List<String> keys) {
		return detailCacheFieldList(kNdCacheFieldData, api, keys);
	}

	public boolean detailRequestExpired(String request) {
		boolean isExpired = true;

		// A missing, empty or non-numeric expiry leaves the result true; only a parseable expiry
		// later than now gives false.
		String expire = detailCacheField(kNdCacheFieldExpire, request, null, "0");
		if (expire != null) {
			try {
				isExpired = isDateExpire(Long.valueOf(expire));
			} catch (Exception e) {
			}
		}
		return isExpired;
	}

	public void dictExpire(Api api) {
		// Clears both the detail cache and the list cache of the API, dropping its cache table
		// when it becomes empty.
		deleteDetailCache(api);
		deleteListCache(api);
	}

	public boolean existCacheTable(Api api) {
		String tableName = tableNameForApi(api);
		return existCacheTable(tableName);
	}

	public boolean existCacheTable(String tableName) {
		return DbManager.instance().existTable(tableName);
	}

	public boolean existDetailRequest(String request) {
		// True when a detail row exists for the request and the current member.
		boolean isExistDetail = false;
		mSyncLock.lock();
		try {
			String sql = "select count(*) from cp_detail_cache where request=? and member_id=?";
			Cursor c = getDb().rawQuery(sql,
					new String[] { request, memberId() });
			if (c != null) {
				if (c.moveToFirst() && c.getInt(0) > 0) {
					isExistDetail = true;
				}
				c.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
		return isExistDetail;
	}

	public boolean existListRequest(String req, String last_seq, int page) {
		// True when a master row exists for the request, last_seq, page and current member.
		boolean isExistRequest = false;
		mSyncLock.lock();
		try {
			String sql = "select count(*) from cp_list_request_mstr where request=? and last_seq=? and page="
					+ page
					+ " and _member_id=?";
			Cursor c = getDb().rawQuery(sql,
					new String[] { req, last_seq, memberId() });
			if (c != null) {
				if (c.moveToFirst() && c.getInt(0) > 0) {
					isExistRequest = true;
				}
				c.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
		return isExistRequest;
	}

	public long expireTime(long expire) {
		// Converts seconds-from-now into absolute epoch seconds; 3600 at now 1,000,000 gives
		// 1,003,600.
		return (System.currentTimeMillis() / 1000 + expire);
	}

	public Map<String, Object> globalVarForListRequest(String req,
			String last_seq, int page) {
		// Parses the stored global JSON of a list request back into a map; returns null when
		// nothing is stored.
		String global = listCacheField(kNdCacheFieldGlobalVar, req, last_seq,
				page);
		if (!StringUtils.isEmpty(global)) {
			Json2Std j2s = new Json2Std(global);
			return j2s.getResultMap();
		}
		return null;
	}

	public Map<String, String> guessDict(Map<String, Object> row) {
		// Infers a column type from each value's runtime class: Integer becomes int, Double
		// becomes double, and anything else, such as Long, Boolean, String or marker JSON, becomes
		// varchar. Keys come out with dots turned into double underscores.
		Map<String, String> dict = new HashMap<String, String>();
		for (String key : row.keySet()) {
			Object value = row.get(key);
			if (value instanceof Integer) {
				dict.put(toDbField(key), "int");
			} else if (value instanceof Double) {
				dict.put(toDbField(key), "double");
			} else {
				dict.put(toDbField(key), "varchar");
			}
		}
		return dict;
	}

	public List<Map<String, Object>> informList() {
		// Lists every cp_inform row as a map with api_ns, api_name and the parameter under
		// api_param.
		mSyncLock.lock();
		List<Map<String, Object>> array = new ArrayList<Map<String, Object>>();
		try {
			String sql = "select * from cp_inform ";
			Cursor c = getDb().rawQuery(sql, null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						Map<String, Object> dict = new HashMap<String, Object>();
						String ns = c.getString(c.getColumnIndex("api_ns"));
						dict.put("api_ns", ns);
						String name = c.getString(c.getColumnIndex("api_name"));
						dict.put("api_name", name);
						String param = c.getString(c.getColumnIndex("param"));
						dict.put("api_param", param);

						array.add(dict);
					} while (c.moveToNext());
				}
				c.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
		return array;
	}

	public boolean isDateExpire(long expire) {
		// A stored time at or before now counts as expired, so an expiry of 0, as set by
		// setExpireForApi, is expired.
		return expire <= (System.currentTimeMillis() / 1000);
	}

	public String listCacheField(String field, String req, String last_seq,
			int page) {
		mSyncLock.lock();
		String result = "";
		try {
			String sql = String
					.format("select %1$s from cp_list_request_mstr where request=? and last_seq=? and page=%2$d and _member_id=?",
							field, page);
			Logger.d(getClass(), sql);
			Cursor c = getDb().rawQuery(sql,
					new String[] { req, last_seq, memberId() });
			if (c != null) {
				if (c.moveToFirst()) {
					result = c.getString(c.getColumnIndex(field));
				}
				c.close();
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
		return result;
	}

	public boolean listRequestExpired(String request) {
		// Reads only the master row stored with an empty last_seq and page 0.
		boolean isExpired = true;
		String expire = listCacheField(kNdCacheFieldExpire, request, "", 0);
		if (!StringUtils.isEmpty(expire)) {
			try {
				isExpired = isDateExpire(Long.valueOf(expire));
			} catch (Exception e) {
			}
		}
		return isExpired;
	}

	public int listResultCountWithCondition(String condition, Api api,
			boolean filterByMemberId) {
		// An empty result, as from a missing table, counts as 0.
		String result = listResultFieldWithCondition("count(*)", condition,
				api, filterByMemberId);
		return TextUtils.isEmpty(result) ? 0 : Integer.parseInt(result);
	}

	public String listResultFieldWithCondition(String field, String condition,
			Api api, boolean filterByMemberId) {
		// Runs "select field" on the API table with a raw SQL condition; an empty condition
		// becomes 1=1. With filterByMemberId, rows of the current member and rows with member 0
		// both match. Returns the first column of the first row, or an empty string for a missing
		// table or on error. Unlike most readers it takes no lock.
		String result = "";
		try {
			if(StringUtils.isEmpty(condition)) {
				condition = " 1=1 ";
			}
			
			String memberCondition = "";
			if(filterByMemberId) {
				memberCondition = String.format(" _member_id in ('%1$s','0') and ", memberId());
			}
	
			String tableName = tableNameForApi(api);
			if (existCacheTable(tableName)) {
				String sql = String.format(
						"select %1$s from %2$s where %3$s %4$s ",
						toDbField(field), tableName, memberCondition, condition);
				Cursor c = getDb().rawQuery(sql, null);
				if (c != null) {
					c.moveToNext();
					result = c.getString(0);
					c.close();
				}
			}
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
			result = "";
		}
		return result;
	}

	public List<Map<String, Object>> listResultWithCondition(String condition,
			Api api, int page, int page_size) {
		return listResultWithCondition(condition, api, false, page, page_size);
	}

	public List<Map<String, Object>> listResultWithCondition(String condition,
			Api api, boolean filterByMemberId, int page, int page_size) {
		// Returns decoded rows of the API table that match a raw condition. page is zero-based:
		// page 2 with page_size 10 gives limit 10 offset 20, and page_size 0 returns every match.
		mSyncLock.lock();
		List<Map<String, Object>> array = new ArrayList<Map<String, Object>>();
		try {
			if(StringUtils.isEmpty(condition)) {
				condition = " 1=1 ";
			}
			String memberCondition = "";
			if(filterByMemberId) {
				memberCondition = String.format(" _member_id in ('%1$s','0') and ", memberId());
			}
			
			String tableName = tableNameForApi(api);
			if (!existCacheTable(tableName)) {
				return array;
			}
			String sql;

			if (page_size != 0) {
				sql = String
						.format("select * from %1$s where %2$s %3$s limit %4$d offset %5$d ",
								tableName, memberCondition, condition,
								page_size, page * page_size);
			} else {
				sql = String.format("select * from %1$s where  %2$s %3$s",
						tableName, memberCondition, condition);
			}

			querySqlToList(array, sql);
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
		return array;
	}

	public void setExpireForApi(Api api) {
		// Sets the expiry of all list and detail caches of the API to 0, which isDateExpire treats
		// as past.
		mSyncLock.lock();
		try {
			getDb().execSQL(
					"update cp_list_request_mstr set expire=0 where api_ns=? and api_name=?",
					new Object[] { api.ns, api.name });

			getDb().execSQL(
					"update cp_detail_cache set expire=0 where api_ns=? and api_name=?",
					new Object[] { api.ns, api.name });
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

	public String tableNameForApi(Api api) {
		// The name is cache_ plus namespace and name, plus the accept language with dashes turned
		// into underscores for language-sensitive APIs. For example, ns user, name list and
		// language zh-CN give cache_user_list_zh_CN, so each language gets its own table.
		String subfix = api.languageSensitive ? "_"
				+ ClientResourceUtils.getMafAcceptLanguage().replaceAll("-", "_")
				: "";
		return "cache_" + api.ns + "_" + api.name + subfix;
	}

	public String tickForDetailRequest(String key) {
		// The key argument is used as the request string of the detail row.
		return detailCacheField(kNdCacheFieldTick, key, null, "0");
	}

	public String tickForListRequest(String request) {
		// Reads the tick of the master row with an empty last_seq and page 0.
		return listCacheField(kNdCacheFieldTick, request, "", 0);
	}

	public String tickForListRequest(String request, String last_seq, int page) {
		return listCacheField(kNdCacheFieldTick, request, last_seq, page);
	}

	public void updateDetailCache(String req, Api api, String key, String data,
			long expire, long tick) {
		// Writes with "replace into", and cp_detail_cache's primary key is request, so a later
		// call with the same request replaces the earlier row. expire is given in seconds from
		// now.
		mSyncLock.lock();
		expire = expireTime(expire);
		try {
			getDb().execSQL(
							"replace into cp_detail_cache (request,entity_id,member_id,api_ns,api_name,key,data,expire,tick) values(?,?,?,?,?,?,?,?,?)",
							new Object[] { req, mEntityId, memberId(),api.ns,
									api.name, key, data, expire, tick });
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

	@TargetApi(3)
	public void updateDetailCacheAsync(final String req, final Api api,
			final String key, final String data, final long expire, final long tick) {
		// Runs updateDetailCache on a background AsyncTask; failures are logged and not reported
		// to the caller.
		new AsyncTask<Void, Void, Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					updateDetailCache(req, api, key, data, expire, tick);
				} catch (Exception e) {
					LogHandler.w(getClass().getSimpleName(),
							"getDb().updateDetailCache() error 不影响使用"
									+ e.getMessage());
				}
				return null;
			}
		}.execute();
	}

	public void updateExpireforDetail(long expire, Api api) {
		updateExpire("cp_detail_cache", expire, api);
	}

	public void updateExpireforDetailRequest(long expire, String request) {
		updateExpire("cp_detail_cache", expire, request);
	}

	public void updateExpireforList(long expire, Api api) {
		updateExpire("cp_list_request_mstr", expire, api);
	}

	public void updateExpireforListRequest(long expire, String request) {
		updateExpire("cp_list_request_mstr", expire, request);
	}

	// Stores one page of list results: the request row in cp_list_request_mstr, each data row in
	// the API table, and one link per row in cp_list_requestd_det. reqInfoBag supplies expire
	// (seconds from now), tick, page, lastSeq, keyField, sortField, encrypt keys and a required
	// Boolean incrementMode; a missing incrementMode fails on unboxing before any write. The
	// global map is changed in place to hold _last_seq.
	public void updateListCache(String request, Api api, List<Object> data,
			Map<String, Object> global, Map<String, Object> reqInfoBag) {

		long expire = MapHelper.getLongValueByKey(reqInfoBag, "expire", 0);

		long tick = MapHelper.getLongValueByKey(reqInfoBag, "tick", 0);

		int page = MapHelper.getIntValueByKey(reqInfoBag, "page", 0);

		String last_seq = MapHelper.getStringValueByKey(reqInfoBag, "lastSeq", "");

		Object tmpIncrementMode = reqInfoBag.get("incrementMode");
		boolean incrementMode = (Boolean) tmpIncrementMode;
		// Increment mode writes to page 0 with an empty last_seq, keeps the existing link rows and
		// only adds links that are missing.
		if (incrementMode) {
			page = 0;
			last_seq = "";
		}
		String keyField = MapHelper.getStringValueByKey(reqInfoBag, "keyField", "");

		String sortField = MapHelper.getStringValueByKey(reqInfoBag, "sortField", "");
		String lastSeqStr;

		// lastSeqStr is the sortField value of the last row, "0" when that row lacks it, or empty
		// when there is no sort field or no data. With a last row {seq=42} and sortField seq it is
		// "42".
		if (StringUtils.isEmpty(sortField) || data.size() == 0) {
			lastSeqStr = "";
		} else {
			Map<String, Object> lastDict = (Map<String, Object>) data
					.get(data.size() - 1);
			lastSeqStr = MapHelper.getStringValueByKey(lastDict, sortField, "0");
		}
		// merge last_seq with global var.
		global.put(kNdGlobalFieldLastSeq, lastSeqStr);

		String globalStr = new JSONObject(global).toString();
		mSyncLock.lock();
		expire = expireTime(expire);
		try {
			// A non-increment first page clears every stored page of this request for the member,
			// so later pages from an earlier load do not survive the refresh.
			if (!incrementMode && page == 0) {
				deleteListCacheWithRequest(request);
			}
			String sql = "select req from cp_list_request_mstr where request=? and last_seq=? and page="
					+ page + " and _member_id=" + memberId();
			Cursor c = getDb().rawQuery(sql,
					new String[] { request, last_seq });
			int reqSeq = 0;
			if (c != null) {
				// An existing master row is refreshed and its links cleared unless in increment
				// mode, where it stays as it is; otherwise a new one is inserted, with tick 0 in
				// increment mode, and read back to get its req.
				if (c.moveToFirst()) {
					reqSeq = c.getInt(c.getColumnIndex("req"));
					if (!incrementMode) {
						sql = "update cp_list_request_mstr set api_ns=?,api_name=?,expire=?,tick=?,global=? where request=? and last_seq=? and page=? ";
						getDb().execSQL(
								sql,
								new Object[] { api.ns, api.name, expire, tick,
										globalStr, request, last_seq, page });
						sql = "delete from cp_list_requestd_det where request_seq="
								+ reqSeq;
						getDb().execSQL(sql);
					}
				} else {
					if (incrementMode) {
						tick = 0;
					}
					sql = "insert into cp_list_request_mstr (request,last_seq,page,entity_id,api_ns,api_name,expire,tick,global,_member_id) values(?,?,?,?,?,?,?,?,?,?)";
					getDb().execSQL(
							sql,
							new Object[] { request, last_seq, page,
									mEntityId, api.ns, api.name, expire, tick,
									globalStr, memberId() });

					sql = "select req from cp_list_request_mstr where request=? and last_seq=? and page="
							+ page + " and _member_id="
							+ memberId();
					Cursor c2 = getDb().rawQuery(sql,
							new String[] { request, last_seq });
					if (c2 != null) {
						if (c2.moveToFirst()) {
							reqSeq = c2.getInt(c2.getColumnIndex("req"));
						}
						if (c2 != null) {
							c2.close();
						}
					}
				}
				if (c != null) {
					c.close();
				}
			}

			if (data != null) {
				int i = 0;
				List<String> encryptKeys = (List<String>) MapHelper.getObjectByKey(reqInfoBag, "encrypt");
				// All row writes run in one transaction, which is marked successful only when the
				// loop completes.
				getDb().beginTransaction();
				for (Object obj : data) {
					Map<String, Object> row = (Map<String, Object>) obj;
					// Each row gets _encrypt 0 so the column exists in the table and is written
					// before updateEncryptField sets its real value.
					row.put("_encrypt", 0);
					// The first row decides the schema update and key index for the page; later
					// rows with extra keys rely on the retry in updateListCacheRow.
					if (i == 0) {
						checkTableFieldForApi(api, row, keyField, encryptKeys);
						checkKeyField(api, keyField);
					}
					int seq = updateListCacheRow(row, api, keyField, tick,
							encryptKeys);
					// A link is added only when this request and row are not linked yet; i is the
					// list order, so rows keep their order in data.
					sql = String.format(
							"select count(*) from cp_list_requestd_det where request_seq=%1$d and cache_seq=%2$d",
							reqSeq, seq);
					Cursor c3 = getDb().rawQuery(sql, null);
					if ((c3 != null)) {
						c3.moveToNext();
						if (c3.getInt(0) == 0) {
							sql = "insert into cp_list_requestd_det (request_seq,cache_seq,list_order) values(?,?,?)";
							getDb().execSQL(sql,
									new Object[] { reqSeq, seq, i });
						}
						if (c3 != null) {
							c3.close();
						}
						i++;
					}
				}
				getDb().setTransactionSuccessful();
			}
		} catch (Exception e) {
			Logger.w(getClass(), "updateListCache：" + e.getMessage());
		} finally {
			// endTransaction runs only when data is non-null, the same condition under which
			// beginTransaction is called.
			if (data != null) {
				try {
					getDb().endTransaction();
				} catch (Exception e) {
					LogHandler.w(getClass().getSimpleName(),
							"getDb().endTransaction() error 不影响使用"
									+ e.getMessage());
				}
			}
			mSyncLock.unlock();
		}
	}

	@TargetApi(3)
	public void updateListCacheAsync(final String request, final Api api,
			final List<Object> data, final Map<String, Object> global,
			final Map<String, Object> reqInfoBag) {
		// Runs updateListCache on a background AsyncTask, so the data rows and the global map are
		// changed in place after this call returns.
		new AsyncTask<Void, Void, Void>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					updateListCache(request, api, data, global, reqInfoBag);
				} catch (Exception e) {
					LogHandler.w(getClass().getSimpleName(),
							"getDb().updateListCache() error 不影响使用"
									+ e.getMessage());
				}
				return null;
			}
		}.execute();
	}
	
	public void updateTickforListRequest(long tick, String request) {
		// Sets the tick of every master row of the request for the current member, across all
		// pages.
		mSyncLock.lock();
		try {
			String sql = "update cp_list_request_mstr set tick=" + tick
					+ " where request=? and _member_id="
					+ memberId();
			getDb().execSQL(sql, new Object[] { request });
		} catch (Exception e) {
			Logger.w(getClass(), "" + e.getMessage());
		} finally {
			mSyncLock.unlock();
		}
	}

}
