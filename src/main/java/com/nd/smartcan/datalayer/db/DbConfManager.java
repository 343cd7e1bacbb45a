/*
 * Keeps per-table version codes for the database by delegating to DbDict, which is bound to one
 * ISQLiteDb. shareInstance lazily builds a process-wide instance on DbManager's database, while
 * newInstance returns a separate, uncached instance for any other database. updateDB reads a JSON
 * description stream fully as UTF-8 text and hands it to updateTable, which stores the versions
 * through DbDict.
 */
package com.nd.smartcan.datalayer.db;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.DbDict;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbConfManager {

	private static final int READ_BUFFER = 1024;

	private DbDict mDict;
	/**
	 * Holds the shared instance; it is created on the first shareInstance call and never replaced
	 * afterwards.
	 */
	private static DbConfManager manager;

	private DbConfManager(ISQLiteDb db) {
		mDict = DbDict.getInstance(db);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static DbConfManager newInstance(ISQLiteDb db) {
		return new DbConfManager(db);
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks, closes it, and decodes the bytes as UTF-8.
	 * It returns null if reading fails, and updateDB treats that null as a failed init.
	 */
	private String readFile(InputStream stream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[READ_BUFFER];
		int len = 0;
		String content = null;
		try {
			while ((len = stream.read(buf, 0, READ_BUFFER)) != -1) {
				outputStream.write(buf, 0, len);
			}
			stream.close();
			content = new String(outputStream.toByteArray(), "UTF-8");
		} catch (IOException e) {
			Logger.w(getClass(),"" + e.getMessage());
		}
		return content;
	}

	/**
	 * 获取唯一实例
	 * 
	 * @return
	 */
	public static DbConfManager shareInstance() {
		if (manager == null) {
			// Binds to whatever database DbManager holds at the first call; later changes to
			// DbManager's database are not picked up.
			manager = new DbConfManager(DbManager.instance().getDb());
		}
		return manager;
	}

	/**
	 * 获取数据库版本号
	 * 
	 * @param table
	 *            表名
	 * @return 表的数据库版本号
	 */
	public int getVersion(String table) {
		return mDict.getVersion(table);
	}

	/**
	 * 升级数据库
	 * 
	 * @param is
	 *            包含数据库描述的json文件
	 */
	public void updateDB(InputStream is) {
		// A null stream is rejected at once, while a stream that fails to read only logs an error.
		if (is == null)
			throw new NullPointerException();
		String content = readFile(is);
		if (content != null) {
			updateTable(content);
		} else {
			Logger.e(getClass(),"movie table init failed!!!");
		}
	}

	/**
	 * 更新数据库所有表的versionCode,是json字符串形式,例如:
	 * <pre>{@code
	 * [{
	 *      "tablename": "撤职免职职务",
	 *      "versionCode": "97"
	 *  },
	 *  {
	 *      "tablename": "工资福利",
	 *      "versionCode": "98"
	 *  },
	 *  {
	 *      "tablename": "表态",
	 *      "versionCode": "99"
	 *  }]}
	 *  </pre>
	 * 
	 * @param jsonString
	 */
	public void updateTable(String jsonString) {

		mDict.updateTableDict(jsonString);

	}
}
