/*
 * ORMLite row that caches a user's display name under the uid, which is the primary key, so the
 * table holds at most one name per uid.
 */
package com.nd.android.db.object;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Cached display name of a user, keyed by uid.
 */
@DatabaseTable(tableName = "ConfNameCache")
public class ConfNameCache {
	@DatabaseField(columnName = "uid", id = true)
	private String uid;
	@DatabaseField(columnName = "name")
	private String name;

	/**
	 * ORMLite needs this no-argument constructor to build the rows it reads.
	 */
	public ConfNameCache() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ConfNameCache(String uid, String name) {
		this.uid = uid;
		this.name = name;
	}

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}
}
