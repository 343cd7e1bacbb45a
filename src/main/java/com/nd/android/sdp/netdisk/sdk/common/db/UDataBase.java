/*
 * Opens and holds one writable SQLite database per signed-in user and creates the dentry and
 * transmit cache tables when the file is first made. getInstance builds the singleton lazily and
 * returns null while no user id is known. Callers then take getDatabase. close2 closes the
 * database and helper and clears the singleton, so the next getInstance opens the file for
 * whichever user is current then. All three static fields are shared process-wide, and the
 * constructor must set dbName before the helper reads it.
 */
package com.nd.android.sdp.netdisk.sdk.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.android.sdp.netdisk.sdk.NetdiskSession;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 数据库产生及管理类
 */

public class UDataBase {

	/**
	 * The singleton, helper and database handle are static, so every caller shares one open
	 * database until close2 runs.
	 */
	private static UDataBase instance = null;
	private static DatabaseHelper helper = null;
	private static SQLiteDatabase database;


	private static class DatabaseHelper extends SQLiteOpenHelper {
		
		public DatabaseHelper(Context context) {
			// Reads the static dbName at the moment of construction, so the UDataBase constructor
			// assigns it first. The schema version is fixed at 1.
			this(context, dbName, 1);
		}

		public DatabaseHelper(Context context, String name, int version) {
			this(context, name, null, version);
		}

		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public synchronized void close() {
			super.close();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// SQLiteOpenHelper runs this only when the database file does not exist yet, and IF
			// NOT EXISTS keeps a repeated run harmless.
			db.execSQL("CREATE TABLE IF NOT EXISTS table_dentry("
					+ "dentry_id TEXT PRIMARY KEY NOT NULL,"
					+ "service_id TEXT,"
					+ "parent_id TEXT,"
					+ "path TEXT,"
					+ "type INT,"
					+ "name TEXT,"
					+ "other_name TEXT,"
					+ "scope INT,"
					+ "uid BIGINT,"
					+ "hits INT,"
					+ "create_at BIGINT,"
					+ "update_at BIGINT,"
					+ "expire_at BIGINT,"
					+ "flag INT,"
					+ "inode_id TEXT,"
					+ "md5 TEXT,"
					+ "size BIGINT,"
					+ "mime TEXT,"
					+ "ext BIGINT,"
					+ "links INT,"
					+ "ip TEXT,"
					+ "node_create_at BIGINT"
					+ ");");
            db.execSQL("CREATE TABLE IF NOT EXISTS table_transmit("
                    + "transmit_id TEXT PRIMARY KEY NOT NULL,"
                    + "dentry_id TEXT,"
                    + "remote_path TEXT,"
                    + "local_path TEXT,"
                    + "size BIGINT,"
                    + "transmit_size BIGINT,"
                    + "type INT,"
                    + "state INT,"
                    + "create_time BIGINT"
                    + ");");
			db.execSQL("CREATE INDEX IF NOT EXISTS index_dentry ON table_dentry(dentry_id,parent_id)");
            db.execSQL("CREATE INDEX IF NOT EXISTS index_transmit ON table_transmit(transmit_id)");
        }

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		}
	}

	private static String dbName = "netdish";
	private UDataBase(String userId) {
		// Each user gets a separate file, for example user id 42 opens "netdish_42".
		dbName = "netdish_" + userId;
		helper = new DatabaseHelper(NetdiskSession.getContext());  
        // Opening for writing creates the file on first use, which triggers onCreate.
        database = helper.getWritableDatabase();  
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static synchronized UDataBase getInstance() {
		if (instance == null) {
		    String userId = NetdiskSession.getUserId();
		    // With no user id there is no database to open, so callers must be ready for null.
		    if (userId == null) {
		        return null;
		    }
			instance = new UDataBase(userId);
			
		}
		return instance;
	}
	
	/**
	 * Any object that kept the old SQLiteDatabase, such as a NetDiskDentryDao singleton, still
	 * holds the closed handle until that object is reset.
	 */
	public void close2() {
		database.close();
		helper.close();
		instance = null;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	
}
