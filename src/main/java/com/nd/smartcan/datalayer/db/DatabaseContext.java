/*
 * Redirects database files to a "database" folder at the root of external storage when it is
 * mounted, and otherwise falls back to the wrapped context's usual database path. The first time a
 * database file is asked for on external storage, it is seeded by copying the same-named asset
 * from the SdkManager application. Both openOrCreateDatabase overrides resolve their file through
 * getDatabasePath, so the redirect and the seeding apply whenever a database is opened through
 * this context.
 */
package com.nd.smartcan.datalayer.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 重写ContextWrapper的getDatabasePath方法。 此函数将从原先默认固定的路径
 * “data/data/com.xxx.xxx/databases/”下创建数据库改为可在SD卡下指定
 */
public class DatabaseContext extends ContextWrapper {
	public DatabaseContext(Context base) {
		super(base);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public File getDatabasePath(String name) {
		File result = null;
		// 创建数据库路径在SD卡内
		if (!android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
			Logger.e("SD卡管理：", "SD卡不存在，请加载SD卡");
			return super.getDatabasePath(name);
		} else {
			// 获取sd的路径
			String dbDir = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
			// 获取数据库文件生成在sd卡里的完整路径
			String dbPath = dbDir + "/database/" + name;
			File path = new File(dbDir + "/database");
			// The folder must exist before the copy, because FileOutputStream does not create
			// missing parent directories.
			if (!path.exists()) {
				path.mkdirs();
			}
			result = new File(dbPath);
			// Only a missing file is seeded; an existing database is never overwritten, so a newer
			// asset does not replace a file already on the card.
			if (!result.exists()) {

				try {
					// 从assets中复制同名数据库文件
					InputStream in = SdkManager.sharedManager().getApp().getAssets().open(name);
					FileOutputStream out = new FileOutputStream(result);
					byte[] buf = new byte[8192];
					int len = 0;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					out.close();
					in.close();

				} catch (IOException e) {
					// A missing asset ends up here before any output file is made, and the path is
					// still returned so SQLite creates an empty database there.
					Logger.w(getClass(),"" + e.getMessage());
				}
			}
			return result;
		}
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
	
	    
	    // The file comes from getDatabasePath, so the database opens on external storage or on the
	    // fallback path; mode and factory are not passed on.
	    File databasePath = getDatabasePath(name);
        return SQLiteDatabase.openOrCreateDatabase(databasePath, null);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
	    
	    File databasePath = getDatabasePath(name);
        return SQLiteDatabase.openOrCreateDatabase(databasePath, null);
	}
}
