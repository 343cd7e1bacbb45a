/*
 * Holds one collected event as a row of the ORMLite table dataCollectionTable and renders it as a
 * JSON log line. The getters and setters only move values; toString joins the timestamp, names and
 * type into a header next to extendInfo.
 */
package com.nd.smartcan.content.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

/**
 * 数据收集 如果增加字段 此处记得添加注解 如果避开默认字段需要自定义列名 @DatabaseField(columnName = "",
 * generatedId = true, index = true, unique = true)
 * 
 */
@DatabaseTable(tableName = "dataCollectionTable")
public final class EventBean {
	// 主键Id
	@DatabaseField(generatedId = true)
	private Integer saveId;
	// 数据收集类型
	@DatabaseField
	private String type;
	// UA
	@DatabaseField
	private String ua;
	// 统计的名称
	@DatabaseField
	private String traceName;
	// 事件的名称
	@DatabaseField
	private String eventName;
	// 其他数据
	@DatabaseField
	private String extendInfo;
	// 事件发生的时间
	@DatabaseField
	private long currentTimeMillis;

	public long getCurrentTimeMillis() {
		return currentTimeMillis;
	}

	public String getEventName() {
		return eventName;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	/**
	 * Unboxes the Integer id, so it throws NullPointerException while saveId is still null, as on
	 * a bean whose generated id has not been set yet.
	 */
	public int getSaveId() {
		return saveId;
	}

	public String getTraceName() {
		return traceName;
	}

	public String getType() {
		return type;
	}

	public String getUa() {
		return ua;
	}

	public void setCurrentTimeMillis(long currentTimeMillis) {
		this.currentTimeMillis = currentTimeMillis;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}

	public void setSaveId(int saveId) {
		this.saveId = saveId;
	}

	public void setTraceName(String traceName) {
		this.traceName = traceName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	@Override
	public String toString() {
		// The header is one quoted string: the time formatted with the given pattern, the raw
		// millis, then [traceName-eventName] and [type]. With millis 1500, trace "t", event "e"
		// and type "x" it reads "<formatted time> 1500 [t-e] [x]", and a null field prints as
		// null.
		final String header = String.format("\"%s %d [%s-%s] [%s]\"",
				DateUtil.getDateFormatString(currentTimeMillis,
						"yyyy-MM-dd HH:mm:ss:SSSZ"),
				currentTimeMillis, traceName, eventName, type);
		// extendInfo is spliced in unquoted, so it must already be JSON text such as an object for
		// the result to parse; a null extendInfo yields "log_info":null.
		String result = "{\"log_info\":" + extendInfo + ",\"log_header\":"
				+ header + "}";
		return result;
	}

	/** 默认 */
	public EventBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
