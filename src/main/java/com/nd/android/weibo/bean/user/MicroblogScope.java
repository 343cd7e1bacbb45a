/*
 * Describes one scope, which Jackson fills from JSON and ORMLite stores as a row of
 * weibo_circle_list keyed by id. The predicate methods classify or compare scopes by calling
 * equals on this object's scopeType and scopeId, so both must be non-null before they are called.
 * branch and isSelected have no database column, so they are lost when a scope is saved and
 * reloaded.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

@DatabaseTable(tableName = MicroblogScope.TABLE_NAME)
public class MicroblogScope extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	public static final String SCOPE_TYPE_PUBLIC = "0";
	public static final String SCOPE_TYPE_UNIT = "1";
	public static final String SCOPE_TYPE_CIRCLE = "2";
	/**
	 * SCOPE_TYPE_CIRCLE_NEW has the same value as SCOPE_TYPE_PUBLIC, so a check against one also
	 * matches the other.
	 */
	public static final String SCOPE_TYPE_CIRCLE_NEW = "0";
	public static final String SCOPE_TYPE_EMPTY = "-1";
	public static final String SCOPE_ID_PUBLIC = "0";

	public static final String TABLE_NAME = "weibo_circle_list";

	@JsonProperty("id")
	@DatabaseField(id = true, columnName = "id")
	public long id;

	@JsonProperty("sb")
	public int branch;

	@JsonProperty("scope_type")
	@DatabaseField(columnName = "scope_type")
	public String scopeType;

	@JsonProperty("scope_id")
	@DatabaseField(columnName = "scope_id")
	public String scopeId;

	@JsonProperty("scope_name")
	@DatabaseField(columnName = "scope_name")
	public String scopeName;

	@JsonProperty("rfi")
	@DatabaseField(columnName = "request_from_id")
	public long requestFromId;

	@JsonProperty("scope_extend")
	@DatabaseField(columnName = "scope_extend")
	public String scopeExtend;// 存放权限相关信息，以String格式存储

	@JsonProperty("scope_uri")
	@DatabaseField(columnName = "scope_uri")
	public String scopeUri;

	@JsonProperty("iss")
	public boolean isSelected = false;// 表示是否选中

	public MicroblogScope() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public boolean isCircleScope() {
		// True for a type 2 scope, or for a type 0 scope whose id is not 0 and whose branch is 0.
		// For example, type 0 with id 5 and branch 0 counts, while type 0 with id 0 is the public
		// scope instead.
		return (scopeType.equals(SCOPE_TYPE_PUBLIC) && !scopeId
				.equals(SCOPE_ID_PUBLIC) && branch == 0)
				|| (scopeType.equals(SCOPE_TYPE_CIRCLE));
	}

	@JsonIgnore
	public boolean isPublicScope() {
		return scopeType.equals(SCOPE_TYPE_PUBLIC)
				&& scopeId.equals(SCOPE_ID_PUBLIC);
	}

	@JsonIgnore
	public boolean isSameBranch(MicroblogScope scope) {
		return scope != null && scope.scopeType.equals(scopeType)
				&& scope.scopeId.equals(scopeId) && scope.branch == branch;
	}

	@JsonIgnore
	public boolean isSameScope(MicroblogScope scope) {
		return scope != null && scope.scopeType.equals(scopeType)
				&& scope.scopeId.equals(scopeId);
	}
}
