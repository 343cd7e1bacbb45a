/*
 * Holds the current person's ids and flags as one process-wide instance that can be written to
 * preferences as JSON. Most getters read a string from CloudPersonInfoBz and parse it to a long.
 * When parsing throws, they fall back to -1, or to a locally stored field for the organization and
 * user ids. serialize stores the JSON form under the CurrentPeopleInfo key and is also called from
 * finalize.
 */
package com.nd.cloud.org;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.erp.common.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.cloud.base.util.PreferencesUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class CurrentPeopleInfo {
	private static final String CURRENT_PEOPLE_INFO = "CurrentPeopleInfo";
	private static CurrentPeopleInfo sInstance;
	private List<Long> mManageDepartmentIds = new ArrayList<Long>();
	private long mUId = -1;
	private long mOrganizationId = -1;

	private CurrentPeopleInfo() {
	}

	/**
	 * Synchronized, so two threads cannot both find the instance null and create two; the context
	 * is not read.
	 */
	public static synchronized CurrentPeopleInfo getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new CurrentPeopleInfo();
		}
		return sInstance;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		serialize();
	}

	@JSONField(name = "PersonId")
	public long getPersonId() {
		long result = -1;
		try {
			result = Long.parseLong(CloudPersonInfoBz.getPersonId());
		} catch (Exception e) {
		}
		return result;
	}

	@JSONField(name = "CompanyId")
	public long getCompanyId() {
		long result = -1;
		try {
			result = Long.parseLong(CloudPersonInfoBz.getComId());
		} catch (Exception e) {
		}
		return result;
	}

	@JSONField(name = "OrganizationId")
	public long getOrganizationId() {
		// If getUcOid yields text that is not a number, the exception is swallowed and the value
		// last set through setOrganizationId is returned instead.
		long result = mOrganizationId;
		try {
			result = Long.parseLong(CloudPersonInfoBz.getUcOid());
		} catch (Exception e) {
		}
		return result;
	}

	@JSONField(name = "Admin")
	public boolean isAdmin() {
		return CloudPersonInfoBz.isIsAdmin();
	}

	/**
	 * Shares the OrganizationId JSON name with the getter, so deserialized JSON fills the fallback
	 * field.
	 */
	@JSONField(name = "OrganizationId")
	public void setOrganizationId(long organizationId) {
		this.mOrganizationId = organizationId;
	}

	public boolean isDepLeader() {
		// Counts as a department leader whenever the department rules string is non-empty.
		return !TextUtils.isEmpty(CloudPersonInfoBz.getDeptRules());
	}

	@JSONField(name = "UId")
	public long getUcId() {
		long result = mUId;
		try {
			result = Long.parseLong(CloudPersonInfoBz.getUcUid());
		} catch (Exception e) {
		}
		return result;
	}

	@JSONField(name = "UId")
	public void setUcId(long ucId) {
		this.mUId = ucId;
	}

	/**
	 * Any exception from serializing or storing is ignored, so a failure writes nothing and raises
	 * nothing.
	 */
	public void serialize() {
		try {
			String strInfo = JsonUtil.serialize(this);
			PreferencesUtil.setString(AppFactory.instance()
					.getApplicationContext(), CURRENT_PEOPLE_INFO, strInfo);
		} catch (Exception e) {
		}
	}

	public List<Long> getManageDepartmentIds() {
		// Returns the stored list itself, so changes made by a caller change this instance's list.
		return mManageDepartmentIds;
	}

	public void setManageDepartmentIds(List<Long> manageDepartmentIds) {
		this.mManageDepartmentIds = manageDepartmentIds;
	}
}
