/*
 * Holds the filter choices for a ranking list: department, organisation name, gender, time range
 * and unit, as plain mutable fields starting at zero or an empty string. The inner TimeCondition
 * and Gender classes only supply the int constants that timeSelect and genderSelect are compared
 * with. isDefault reports whether the three numeric filters are still at those defaults.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 排行榜筛选信息
 */
public class RankFilterInfo implements Serializable {

	/**
	 * 获取参数："排序条件"，1：只显示最近一周的排名
	 */
	public class TimeCondition {
		/**
		 * These are compile-time constants, so they can be read as
		 * RankFilterInfo.TimeCondition.LAST_WEEK without an instance; creating the non-static
		 * inner class itself would need an outer RankFilterInfo.
		 */
		public static final int ALL = 0;
		public static final int LAST_WEEK = 1;

		public TimeCondition() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Keeping this value fixed lets serialized instances load after compatible field changes;
	 * changing it makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 5233156540343771586L;
	//部门ID，默认值为0
	private int departid = 0;

	/**
	 * 获取参数："性别选择"，0：全部
	 */
	public class Gender {
		public static final int ALL = 0;

		public Gender() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Starts as an empty string rather than null, so a read before any setter call returns "".
	 */
	private String orgSelectName = "";
	//性别选择，默认是0全部
	private int genderSelect = 0;
	//排序条件，0：全部 1：最近一周,默认为0
	private int timeSelect = 0;
	private int unitid;

	public RankFilterInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getDepartid() {
		return departid;
	}

	public int getGenderSelect() {
		return genderSelect;
	}

	public String getOrgSelectName() {
		return orgSelectName;
	}

	public int getTimeSelect() {
		return timeSelect;
	}

	public int getUnitid() {
		return unitid;
	}

	/**
	 * 是否是默认选项列表条件
	 *
	 * @return
	 */
	public boolean isDefault() {
		// Only departid, genderSelect and timeSelect are checked; orgSelectName and unitid are
		// ignored. Departid 0, gender 0 and timeSelect 1 (LAST_WEEK) give false, while setting
		// only unitid to 5 still gives true.
		return departid == 0 && genderSelect == 0 && timeSelect == 0;
	}

	public void setDepartid(int departid) {
		this.departid = departid;
	}

	public void setGenderSelect(int genderSelect) {
		this.genderSelect = genderSelect;
	}

	public void setOrgSelectName(String orgSelectName) {
		this.orgSelectName = orgSelectName;
	}

	public void setTimeSelect(int timeSelect) {
		this.timeSelect = timeSelect;
	}

	public void setUnitid(int unitid) {
		this.unitid = unitid;
	}

}
