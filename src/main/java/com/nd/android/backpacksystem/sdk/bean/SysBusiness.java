/*
 * Holds one system category from the server: an id, a name and an update time. Jackson fills them
 * from the keys sys_business_id, business_name and updatetime and skips any other key. The
 * accessors only read and write these three fields without checks, so a missing key leaves 0 or
 * null.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统分类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysBusiness {
	//系统分类id
	@JsonProperty(value = "sys_business_id")
	private long id;
	//业务名称
	@JsonProperty(value = "business_name")
	private String bussinessName;
	//更新时间
	@JsonProperty(value = "updatetime")
	private long updatetime;

	/**
	 * 默认构造方法
	 */
	public SysBusiness() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取业务名称
	 * @return
	 */
	public String getBussinessName() {
		return bussinessName;
	}

	/**
	 * 获取系统分类id
	 * @return
	 */
	public long getId() {
		// The id is a long, so server values beyond the int range are kept intact.
		return id;
	}

	/**
	 * 获取更新时间
	 * @return
	 */
	public long getUpdatetime() {
		return updatetime;
	}

	/**
	 * 设置业务名称
	 * @param bussinessName
	 */
	public void setBussinessName(String bussinessName) {
		this.bussinessName = bussinessName;
	}

	/**
	 * 设置系统分类id
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 设置更新时间
	 * @param updatetime
	 */
	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

}
