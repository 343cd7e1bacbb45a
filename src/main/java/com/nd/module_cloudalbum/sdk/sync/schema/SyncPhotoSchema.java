/*
 * Holds the SQL that creates the local photo table used by sync; IF NOT EXISTS lets it run
 * repeatedly without error.
 */
package com.nd.module_cloudalbum.sdk.sync.schema;

import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * 同步照片表
 * */
public class SyncPhotoSchema {

	/**
	 * Rows inserted without a sync_state get the DIRTY value.
	 */
	public final static String CREATE_TABLE_SQL =
			"CREATE TABLE IF NOT EXISTS t_sync_photo ( " +
					"photo_id VARCHAR, " +
					"principal_id VARCHAR, " +
					"user_id VARCHAR, " +
					"album_id VARCHAR, " +
					"image VARCHAR, " +
					"title VARCHAR, " +
					"description VARCHAR, " +
					"create_time VARCHAR, " +
					"ver VARCHAR, " +
					"sync_state INTEGER DEFAULT " + SyncState.DIRTY.value + ", " +
					"owner VARCHAR, " +
					"_uid VARCHAR, " +
					"_env VARCHAR, " +
					"_modify_time INTEGER " +
					")";

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
