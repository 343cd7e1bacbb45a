/*
 * Persists transfer task records in the table_transmit SQLite table as a lazily created singleton
 * that takes its database from UDataBase. Every read and write synchronizes on the database
 * object, so callers on different threads run their queries one at a time. save chooses between
 * insert and update by first looking the row up by transmit_id. resetUnfinished combines
 * queryByTypeAndState with save to mark in-progress download and upload rows as failed. close
 * drops the singleton, so the next getInstance builds a new DAO with a fresh database reference.
 */
package com.nd.android.sdp.netdisk.sdk.Transmit.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.common.db.UDataBase;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class TransmitDao {

	/**
	 * Shared instance, set back to null by close so that the next getInstance creates a new one.
	 */
	private static TransmitDao instance = null;
	private SQLiteDatabase database;

	private TransmitDao() {
		if (database == null) {
			database = UDataBase.getInstance().getDatabase();
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Lazy creation with a second null check inside the class lock, so that two threads racing
	 * here still get one instance.
	 */
	public static TransmitDao getInstance() {
		if (instance == null) {
			synchronized (TransmitDao.class) {
				if (instance == null) {
					instance = new TransmitDao();
				}
			}
		}
		return instance;
	}

	/**
	 * Maps the row the cursor currently points at, so callers must move the cursor onto a row
	 * first. An empty transmit_id or dentry_id leaves that bean field unset, and a non-empty
	 * dentry_id must be a UUID string or UUID.fromString throws.
	 */
	private TransmitDentry cursorToDentry(Cursor cursor) {
		if (null == cursor && cursor.moveToFirst())
			return null;
		
		TransmitDentry transDentry = new TransmitDentry();
		String value = null;
		value = cursor.getString(cursor.getColumnIndex("transmit_id"));
		if(!TextUtils.isEmpty(value)){
			transDentry.setTransmitId(value);
		}
		
		value = cursor.getString(cursor.getColumnIndex("dentry_id"));
		if(!TextUtils.isEmpty(value)){
			transDentry.setDentryId(UUID.fromString(value));
		}
		
		transDentry.setRemotePath(cursor.getString(cursor
				.getColumnIndex("remote_path")));

		transDentry.setLocalPath(cursor.getString(cursor
				.getColumnIndex("local_path")));

		transDentry.setSize(cursor
				.getLong(cursor.getColumnIndex("size")));

		transDentry.setTransmitSize(cursor
				.getLong(cursor.getColumnIndex("transmit_size")));
		
		transDentry.setType(cursor
				.getInt(cursor.getColumnIndex("type")));
		
		transDentry.setState(cursor
				.getInt(cursor.getColumnIndex("state")));
		
		transDentry.setCreateTime(cursor
				.getLong(cursor.getColumnIndex("create_time")));

		return transDentry;

	}

	/**
	 * Returns the first row whose transmit_id matches, or null when none does; the cursor is
	 * closed while the lock is still held.
	 */
	private TransmitDentry findByTransmitId(String transmitId) {
		String selection = "transmit_id=?";
		String[] selectionArgs = new String[] { "" + transmitId };
		TransmitDentry transmitDentry = null;
		Cursor cursor = null;
		synchronized (database) {
			cursor = database.query("table_transmit", null, selection,
					selectionArgs, null, null, null);
			if (cursor.moveToNext()) {
				transmitDentry = cursorToDentry(cursor);
			}
			cursor.close();
		}
		
		return transmitDentry;
	}

	/**
	 * transmit_id and dentry_id are added only when non-null, so an update leaves those columns as
	 * they are when the bean lacks them; every other column is always written.
	 */
	private ContentValues toContentValues(TransmitDentry transDentry) {
		
		ContentValues contentValues = new ContentValues();
		
		if (null != transDentry.getTransmitId()) {
			contentValues.put("transmit_id", transDentry.getTransmitId());
		}

		if (null != transDentry.getDentryId()) {
			contentValues.put("dentry_id", transDentry.getDentryId().toString());
		}
		
		contentValues.put("remote_path", transDentry.getRemotePath());
		contentValues.put("local_path", transDentry.getLocalPath());
		contentValues.put("size", transDentry.getSize());
		contentValues.put("transmit_size", transDentry.getTransmitSize());
		contentValues.put("type", transDentry.getType());
		contentValues.put("state", transDentry.getState());
		contentValues.put("create_time", transDentry.getCreateTime());

		return contentValues;
	}

	/**
	 * Returns the new row id, or -1 when SQLite reports an insert error.
	 */
	public long insert(TransmitDentry dentry) {
		long ret = -1;
		ContentValues contentValues = toContentValues(dentry);
		synchronized (database) {
			ret = database.insert("table_transmit", null, contentValues);
		}
		return ret;
	}
	
	/**
	 * Returns a list that may be empty but is never null, with rows in cursor order.
	 */
	public List<TransmitDentry> queryByTypeAndState(int type,int state) {
		String selection = "type=? AND state=?";
		String[] selectionArgs = new String[] { "" + type, "" + state };
		List<TransmitDentry> result = new LinkedList<TransmitDentry>();
		Cursor cursor = null;
		synchronized (database) {
			cursor = database.query("table_transmit", null, selection,
					selectionArgs, null, null, null);
			while (cursor.moveToNext()) {
				result.add(cursorToDentry(cursor));
			}
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Returns the number of rows whose transmit_id matches, which is 0 when none does; a null
	 * transmit id throws NullPointerException at toString.
	 */
	public int update(TransmitDentry dentry) {
		int ret = -1;
		ContentValues contentValues = toContentValues(dentry);
		String selection = "transmit_id=?";
		String[] selectionArgs = new String[] { "" + dentry.getTransmitId().toString() };
		synchronized (database) {
			ret = database.update("table_transmit", contentValues, selection, selectionArgs);
		}
		return ret;
	}
	
	/**
	 * Downloads are handled first, then uploads. For example, two stuck downloads and one stuck
	 * upload give three save calls, and each of them updates its existing row.
	 */
	public void resetUnfinished(){
		List<TransmitDentry> tasks = queryByTypeAndState(TransmitDentry.TRANSMIT_TYPE_DOWNLOAD, TransmitDentry.TRANSMIT_STATE_TRANSMITING);
		if(null != tasks){
			for(TransmitDentry task : tasks){
				task.setState(TransmitDentry.TRANSMIT_STATE_FAILD);
				save(task);
			}
		}
		tasks = queryByTypeAndState(TransmitDentry.TRANSMIT_TYPE_UPLOAD, TransmitDentry.TRANSMIT_STATE_TRANSMITING);
		if(null != tasks){
			for(TransmitDentry task : tasks){
				task.setState(TransmitDentry.TRANSMIT_STATE_FAILD);
				save(task);
			}
		}
	}

	/**
	 * Only clears the references; nothing here calls a close method on the database.
	 */
	public void close() {
		database = null;
		instance = null;
	}

	/**
	 * A null bean returns false. Otherwise the result is true whether or not the insert or update
	 * changed a row, and the transmit id must be non-null.
	 */
	public boolean save(TransmitDentry transDentry) {
		if(null == transDentry){
			return false;
		}
		TransmitDentry temp = findByTransmitId(transDentry.getTransmitId().toString());

		if (null != temp) {
			update(transDentry);
		} else {
			insert(transDentry);
		}
		return true;
	}
}
