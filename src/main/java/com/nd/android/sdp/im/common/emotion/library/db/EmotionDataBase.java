/*
 * Keeps a single SQLite database per current user, named after the uid, and hands out its writable
 * handle. getInstance builds the uid-based name and compares it with the stored one. When the name
 * differs, it closes the old helper and builds a new instance, whose constructor opens a helper
 * for mDataBaseName and then its writable database. The helper and database live in static fields,
 * so getDb on any instance returns the most recently opened handle. The helper creates the
 * ordered-group table and, on an upgrade, drops and recreates it.
 */
package com.nd.android.sdp.im.common.emotion.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表情数据库操作
 */
@Deprecated
public class EmotionDataBase {
	/**
	 * The name for the uid current at class load; getInstance rebuilds it when the uid changes.
	 */
	private static final String DATABASE_NAME = "database_emotion_"
			+ EmotionGlobalParams.getCurrentUid();
	private static final int DATABASE_VERSION = 3;

	private static EmotionDataBase INSTANCE = null;
	private static DatabaseHelper mOpenHelper = null;
	private static SQLiteDatabase mDataBase = null;

	/**
	 * The name the helper opens; it must be updated before a new instance is built.
	 */
	private static String mDataBaseName = DATABASE_NAME;
	
	private EmotionDataBase(){
		mOpenHelper = new DatabaseHelper(EmotionGlobalParams.getContext());
		// Opening the writable database runs onCreate or onUpgrade when the file is new or older
		// than DATABASE_VERSION.
		mDataBase = mOpenHelper.getWritableDatabase();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Synchronized so the helper and writable database are opened at most once per user.
	 */
	public static synchronized EmotionDataBase getInstance(){
		String name = "database_emotion_" + EmotionGlobalParams.getCurrentUid();
		if(INSTANCE == null || !name.equals(mDataBaseName)){
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
			// This assignment must come before the constructor, because DatabaseHelper reads
			// mDataBaseName when it is built.
			mDataBaseName = name;
			INSTANCE = new EmotionDataBase();
		}
		return INSTANCE;
	}
	
	public void close() {
		mDataBase.close();
		mOpenHelper.close();
	}
	
	public SQLiteDatabase getDb(){
		return mDataBase;
	}

	public String getDbName() {
		return mDataBaseName;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			// Takes the name current at construction, so each helper stays bound to one user's
			// file.
			this(context, mDataBaseName, DATABASE_VERSION);
		}

		public DatabaseHelper(Context context, String name, int version) {
			this(context, name, (SQLiteDatabase.CursorFactory) null, version);
		}

		public DatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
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
			db.execSQL("CREATE TABLE IF NOT EXISTS table_ordered_group"
					+ "(groupId TEXT,"
					+ "userId INTEGER,groupPath TEXT,"
					+ "_env TEXT," + "_create_time INTEGER," + "groupOrder INTEGER);");
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
			// Upgrading from any older version discards every row, and the table is then recreated
			// with the same columns as in onCreate.
			db.execSQL("drop table table_ordered_group");
			db.execSQL("CREATE TABLE IF NOT EXISTS table_ordered_group"
					+ "(groupId TEXT,"
					+ "userId INTEGER,groupPath TEXT,"
					+ "_env TEXT," + "_create_time INTEGER," + "groupOrder INTEGER);");
		}
	}
}
