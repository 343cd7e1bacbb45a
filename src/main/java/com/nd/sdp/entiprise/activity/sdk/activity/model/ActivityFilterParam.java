/*
 * Collects the user's filter choices (date range, type and four area levels) as strings.
 * paramsToString joins the values that are set with " and " into one filter expression. Each value
 * is copied as it is, so it must already be a complete condition. addFilterParams copies the date
 * and type choices from another instance but leaves the area ids alone; clearAreaIds resets those.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import android.text.TextUtils;

/**
 * ActivityFilterParam
 * 活动筛选条件
 * 
 */
public class ActivityFilterParam {
	private static final String FILTER_AND = " and ";
	/**
	 * 起始日期
	 */
	private String beginDate;
	/**
	 * 结束日期
	 */
	private String endDate;
	/**
	 * 活动类型
	 */
	private String typeId;
	/**
	 * 区域0
	 */
	private String area0Id;
	/**
	 * 区域1
	 */
	private String area1Id;
	/**
	 * 区域2
	 */
	private String area2Id;
	/**
	 * 区域3
	 */
	private String area3Id;
	
		/**
	 * 构造函数
	 */
	public ActivityFilterParam() {
		
	}
	
	/**
	 * 保存筛选条件
	 * @param filterParam
	 */
	public void addFilterParams(ActivityFilterParam filterParam) {
		// Only the dates and the type are copied, so the area ids already on this instance are
		// kept. A null argument throws NullPointerException.
		setBeginDate(filterParam.getBeginDate());
		setEndDate(filterParam.getEndDate());
		setTypeId(filterParam.getTypeId());
	}
	
	/**
	 * 将区域id置空
	 */
	public void clearAreaIds() {
		area0Id = null;
		area1Id = null;
		area2Id = null;
		area3Id = null;
	}

	public String getArea0Id() {
		return area0Id;
	}
	public String getArea1Id() {
		return area1Id;
	}
	public String getArea2Id() {
		return area2Id;
	}
	public String getArea3Id() {
		return area3Id;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getTypeId() {
		return typeId;
	}
	
	/**
	 * 将筛选条件转化成筛选参数
	 * @return
	 */
	public String paramsToString() {
		StringBuilder builder = new StringBuilder();
		// TextUtils.isEmpty skips both null and "", so an empty choice adds no condition and no
		// separator.
		if(!TextUtils.isEmpty(beginDate)) {
			builder.append(beginDate).append(FILTER_AND);
		}
		if(!TextUtils.isEmpty(endDate)) {
			builder.append(endDate).append(FILTER_AND);
		}
		if(!TextUtils.isEmpty(typeId)) {
			builder.append(typeId).append(FILTER_AND);
		}
		if(!TextUtils.isEmpty(area0Id)) {
			builder.append(area0Id).append(FILTER_AND);
		}
		if(!TextUtils.isEmpty(area1Id)) {
			builder.append(area1Id).append(FILTER_AND);
		}
		if(!TextUtils.isEmpty(area2Id)) {
			builder.append(area2Id).append(FILTER_AND);
		}
		if(!TextUtils.isEmpty(area3Id)) {
			// The last field gets no separator, so when it is set the string never ends with " and
			// ".
			builder.append(area3Id);
		}
		
		// strip the trailing separator left by the last appended condition
		if(builder.toString().endsWith(FILTER_AND)) {
			// Drops the trailing " and " left by the last condition. Example: beginDate "a" and
			// typeId "t" build "a and t and ", which is returned as "a and t". With nothing set,
			// the result is "".
			return builder.toString().substring(0, builder.length()-FILTER_AND.length());
		} 
		return builder.toString();
	}
	/**
	 * 区域0
	 * @param area0Id
	 */
	public void setArea0Id(String area0Id) {
		this.area0Id = area0Id;
	}
	/**
	 * 区域1
	 * @param area1Id
	 */
	public void setArea1Id(String area1Id) {
		this.area1Id = area1Id;
	}
	/**
	 * 区域2
	 * @param area2Id
	 */
	public void setArea2Id(String area2Id) {
		this.area2Id = area2Id;
	}
	/**
	 * 区域3
	 * @param area3Id
	 */
	public void setArea3Id(String area3Id) {
		this.area3Id = area3Id;
	}
	/**
	 * 开始时间
	 * @param beginDate
	 */
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	/**
	 * 结束时间
	 * @param endDate
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	/**
	 * 活动类型
	 * @param typeId
	 */
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	
	

}
