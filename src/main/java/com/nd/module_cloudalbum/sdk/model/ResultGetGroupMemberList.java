/*
 * Jackson target for a group member list response, with "items" bound to a list of GroupMember and
 * "total" to an int, and unknown fields ignored. After deserialization, createIds stamps each
 * member with the group id and has it build its own id.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupMemberList {
	@JsonProperty("items")
	@JsonDeserialize(contentAs = GroupMember.class)
	private List<GroupMember> list;
	@JsonProperty("total")
	private int total;

	public ResultGetGroupMemberList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Walks the list filled from "items", so it must run after deserialization; null entries are
	 * skipped, and each member gets its gid set before createId is called on it.
	 */
	public void createIds(long gid){
		for(int i=0; i<list.size(); i++){
			GroupMember obj = list.get(i);
			if(obj != null){
				obj.setGid(gid);
				obj.createId();
			}
		}
	}

	public List<GroupMember> getList() {
		return list;
	}
	public int getTotal() {
		return total;
	}
	public void setList(List<GroupMember> list) {
		this.list = list;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
