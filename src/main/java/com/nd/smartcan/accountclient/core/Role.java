package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 *  表示角色的类。
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Role implements Serializable{
	
	private static final long serialVersionUID = 790284507219749162L;
	
	/**
	 * Fields carry the JSON names while all accessors are JsonIgnore, so Jackson reads and writes
	 * these fields directly.
	 */
	@JsonProperty(value = "auth_extra")
	private int authExtra;
	
	@JsonProperty(value = "realm")
	private String realm;
	
	@JsonProperty(value = "remarks")
	private String remarks;
	
	/**
	 * Serialized as role_id, matching the JSON key rather than the getRoleId accessor name.
	 */
	@JsonProperty(value = "role_id")
	private long role_id;
	
	/**
	 * Null fields such as this one are omitted from output because of NON_NULL.
	 */
	@JsonProperty(value = "role_name")
	private String role_name;
	
	/**
	 * 构造Role对象。
	 */
	public Role(){
		// keeps a reference to Hack for the hotfix framework; never runs
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	

	/**
	 * 获取auth_extra。
	 * 
	 * @return auth_extra
	 */
	@JsonIgnore
	public int getAuthExtra(){
		return authExtra;
	}
	
	/**
	 * 获取realm。
	 * 
	 * @return realm
	 */
	@JsonIgnore
	public String getRealm(){
		return realm;
	}
	
	/**
	 * 获取角色描述。
	 * 
	 * @return 角色描述
	 */
	@JsonIgnore
	public String getRemarks(){
		return remarks;
	}
	
	/**
	 * 获取role_id。
	 * 
	 * @return role_id
	 */
	@JsonIgnore
	public long getRoleId(){
		return role_id;
	}
	
	/**
	 * 获取角色名。
	 * 
	 * @return 角色名
	 */
	@JsonIgnore
	public String getRoleName(){
		return role_name;
	}
	
	/**
	 * 设置auth_extra。
	 * 
	 * @param extra  auth_extra
	 */
	@JsonIgnore
	public void setAuthExtra(int extra){
		authExtra = extra;
	}
	
	/**
	 * 设置realm。
	 * 
	 * @param realm  realm
	 */
	@JsonIgnore
	public void setRealm(String realm){
		this.realm = realm;
	}
	
	/**
	 * 设置角色描述。
	 * 
	 * @param remarks  角色描述
	 */
	@JsonIgnore
	public void setRemarks(String remarks){
		this.remarks = remarks;
	}
	
	/**
	 * 设置role_id。
	 * 
	 * @param roleId  role_id
	 */
	@JsonIgnore
	public void setRoleId(long roleId){
		this.role_id = roleId;
	}
	
	/**
	 * 设置角色名。
	 * 
	 * @param roleName  角色名
	 */
	@JsonIgnore
	public void setRoleName(String roleName){
		this.role_name = roleName;
	}
	
}
