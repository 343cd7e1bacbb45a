/*
 * Models one interaction with an object, such as praise, share, favor, at or tread, chosen by a
 * type string. Jackson reads it from JSON and ORMLite stores it as a row in the cmtirt_interaction
 * table. Almost every field carries both a JSON key and a column, so a server response can be
 * written to the local database without conversion. The nested geography and comment objects are
 * stored as serialized blobs rather than in separate tables.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.base.CmtIrtBizType;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

@DatabaseTable(tableName = "cmtirt_interaction")
public class CmtIrtInterAction extends CmtIrtBizType{
	
	private static final long serialVersionUID = 5607117804420986093L;
	
	/**
	 * These constants are the expected values of mIrtType. The field itself is a free string, and
	 * nothing here checks it against them.
	 */
	public static final String IRT_TYPE_PRAISE = "PRAISE"; //点赞
	public static final String IRT_TYPE_SHARE  = "SHARE";   //分享
	public static final String IRT_TYPE_FAVOR  = "FAVOR";   //收藏
	public static final String IRT_TYPE_AT     = "AT";      //@/提醒谁看
	public static final String IRT_TYPE_TREAD  = "TREAD";   //踩
	public static final String IRT_TYPE_OWL1   = "OWL1";
	
	
	/**
	 * The string id is the table's primary key, so two objects with the same id map to one row.
	 */
	@DatabaseField(id = true)
	@JsonProperty("id")
	private String mId;
	
	@DatabaseField
	@JsonProperty("obj_ref_id")
	private String objRefId;
		
	@DatabaseField
	@JsonProperty("irt_type")
	private String mIrtType;
	
	@DatabaseField
	@JsonProperty("level")
	private int level;
	
	@DatabaseField
	@JsonProperty("uid")
	private long mUid;
	
	@DatabaseField
	@JsonProperty("irt_id")
	private long mIrtId;
	
	@DatabaseField
	@JsonProperty("irt_num")
	private int irtNum;
	
	/**
	 * at_uid is a primitive long, so it reads as 0 when the JSON omits it, and so does uid.
	 */
	@DatabaseField
	@JsonProperty("at_uid")
	private long mAtUid;

	@DatabaseField
	@JsonProperty("addition")
	private String mAddition;

	/**
	 * DataType.SERIALIZABLE makes ORMLite write the whole geography object as serialized bytes
	 * into one column. The class must therefore be serializable, and changing it affects reading
	 * rows stored earlier.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	@JsonProperty("geo")
	private CmtIrtGeography mGeo;

	@JsonProperty("client_type")
	@DatabaseField
	private String mClientType;

	/**
	 * The comment is stored the same way as geo, as one serialized column rather than its own
	 * table.
	 */
	@JsonProperty("comment")
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private CmtIrtComment mComment;
	
	/**
	 * op_time is stored as a Date column and is null when absent from the JSON.
	 */
	@JsonProperty("op_time")
	@DatabaseField
	private Date mOpTime;

	public CmtIrtInterAction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getAddition() {
		return mAddition;
	}

	public long getAtUid() {
		return mAtUid;
	}

	/**
	 * The annotation repeats the field's key on the getter and setter, so Jackson uses client_type
	 * when writing and when reading.
	 */
	@JsonProperty("client_type")
	public String getClientType() {
		return mClientType;
	}

	@JsonProperty("comment")
	public CmtIrtComment getComment() {
		return mComment;
	}

	public CmtIrtGeography getGeo() {
		return mGeo;
	}

	public String getId() {
		return mId;
	}
	public long getIrtId() {
		return mIrtId;
	}
	public int getIrtNum() {
		return irtNum;
	}
	public String getIrtType() {
		return mIrtType;
	}

	public int getLevel() {
		return level;
	}

	public String getObjRefId() {
		return objRefId;
	}

	public Date getOpTime() {
		return mOpTime;
	}

	public long getUid() {
		return mUid;
	}

	public void setAddition(String addition) {
		mAddition = addition;
	}

	public void setAtUid(long atUid) {
		mAtUid = atUid;
	}
	@JsonProperty("client_type")
	public void setClientType(String clientType) {
		mClientType = clientType;
	}

	@JsonProperty("comment")
	public void setComment(CmtIrtComment comment) {
		mComment = comment;
	}

	public void setGeo(CmtIrtGeography geo) {
		mGeo = geo;
	}

	public void setId(String id) {
		mId = id;
	}

	public void setIrtId(long irtId) {
		mIrtId = irtId;
	}

	public void setIrtNum(int irtNum) {
		this.irtNum = irtNum;
	}

	public void setIrtType(String irtType) {
		mIrtType = irtType;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setObjRefId(String objRefId) {
		this.objRefId = objRefId;
	}

	public void setOpTime(Date opTime) {
		mOpTime = opTime;
	}

	public void setUid(long uid) {
		mUid = uid;
	}

}
