/*
 * A SQLiteException subclass that can be raised with or without a message.
 */
package com.erp.common.bz;

import android.database.sqlite.SQLiteException;

public class SQLiteAssetException extends SQLiteException {

	public SQLiteAssetException() {
	}

	public SQLiteAssetException(String error) {
		super(error);
	}
}
