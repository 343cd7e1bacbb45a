/*
 * Models one node of an organization tree as a serializable Jackson-mapped value, and adds query
 * methods that fetch related data on demand. Jackson fills the fields from snake_case keys, keeps
 * unrecognized keys in a side map and writes them back out. Each query method uses this node's
 * orgId together with its nodeId or parentId as the lookup key. Most queries go through DAOs from
 * UCDaoFactory; the organization lookup builds its own cache DAO, and the parent chain comes from
 * a REST call. The ids must therefore be set, normally by deserialization, before any query runs.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.OrganizationCacheDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.model.IdList;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null values such as an unset name are left out when writing; the primitive long fields are
 * always written, as 0 when never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class OrgNode implements Serializable{

	private static final long serialVersionUID = 1815022662918060353L;

	@JsonProperty(value = "node_full_name")
	private String nodeFullName;

	@JsonProperty(value = "node_id")
	private long nodeId;

	@JsonProperty(value = "node_name")
	private String nodeName;

	/**
	 * Starts as an empty map, so it is written as an empty object unless JSON input replaces it.
	 */
	@JsonProperty(value = "org_exinfo")
	private Map<String, Object> orgExinfo = new HashMap<String, Object>();

	@JsonProperty(value = "org_id")
	private long orgId;

	@JsonProperty(value = "parent_id")
	private long parentId;

	@JsonProperty(value = "user_amount")
	private long userAmount;

	/**
	 * Catches JSON keys that match no declared property; the map itself is never written as a
	 * property, and its entries are flattened back out by the any-getter.
	 */
	@JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public OrgNode() {
		// keeps a reference to Hack for the hotfix framework; never runs
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

	@JsonIgnore
	public List<Long> getAllParentNodes() throws ResourceException 
	{
		List<Long> nodeIDs = null;
		
		// Only org_id and node_id are bound below; the UCBaseUrl placeholder is not bound in this
		// method.
		ClientResource clientRes = new ClientResource("${UCBaseUrl}/organizations/${org_id}/orgnodes/${node_id}/parents");
		
		clientRes.bindArgument("org_id", Long.valueOf(this.orgId));
		clientRes.bindArgument("node_id", Long.valueOf(this.nodeId));
		
		// Issues the GET and maps the reply into IdList; transport or server errors surface as
		// ResourceException.
		IdList idList = clientRes.get(IdList.class);
		
		// A null reply yields an empty list instead of null.
		if (idList != null)
			nodeIDs = idList.getIds();
		else
			nodeIDs = new ArrayList<Long>();
		
		return nodeIDs;
	}
	
	@JsonProperty(value = "node_full_name")
	public String getNodeFullName() {
		return this.nodeFullName;
	}

	@JsonProperty(value = "node_id")
	public long getNodeId() {
		return this.nodeId;
	}

	@JsonProperty(value = "node_name")
	public String getNodeName() {
		return this.nodeName;
	}

	@JsonProperty(value = "org_exinfo")
	public Map<String, Object> getOrgExinfo() {
		return this.orgExinfo;
	}

	@JsonProperty(value = "org_id")
	public long getOrgId() {
		return this.orgId;
	}

	@JsonIgnore
	public Organization getOrgnization() throws DaoException {
		// Creates a fresh OrganizationCacheDao on every call and looks the organization up by
		// orgId alone.
		return new OrganizationCacheDao().get(this.orgId);
	}

	@JsonProperty(value = "parent_id")
	public long getParentId() {
		return this.parentId;
	}

	@JsonIgnore
	public OrgNode getParentNode() throws DaoException {
		// Keys the lookup on parentId, not nodeId, within the same organization.
		return UCDaoFactory.getInstance().newOrgNodeDao().get(this.orgId, this.parentId);
	}

	@JsonIgnore
	public long getSubNodeAmount() throws DaoException {
		return UCDaoFactory.getInstance().newOrgNodeDao().getSubNodeAmount(this.orgId, this.nodeId);
	}

	@JsonIgnore
	public List<OrgNode> getSubOrgNodes(int start, int fetch) throws DaoException {
		// start and fetch are passed through unchanged, so the DAO defines the paging rules.
		List<OrgNode> nodes = UCDaoFactory.getInstance().newOrgNodeDao().list(this.orgId, this.nodeId, start, fetch);
		return nodes;

	}

	@JsonProperty(value = "user_amount")
	public long getUserAmount() {
		return this.userAmount;
	}
	
	@JsonIgnore
	public long getUserAmountForDao() throws DaoException {
		// Unlike getUserAmount, which returns the value read from JSON, this asks the DAO on every
		// call, so the two can differ.
		return UCDaoFactory.getInstance().newOrgNodeDao().getUserAmount(this.orgId, this.nodeId);
	}

	@JsonIgnore
	public List<User> getUsers(int start,int fetch) throws DaoException {
		List<User> users = UCDaoFactory.getInstance().newUserDao().list(this.orgId, this.nodeId, start, fetch);
		return users;
	}

	@JsonIgnore
	public List<OrgNode> searchOrgNodes(String keyword,int start,int fetch) throws DaoException {
		// The search is limited to this organization and node; the keyword is passed on as given.
		List<OrgNode> nodes = UCDaoFactory.getInstance().newOrgNodeDao().search(keyword, this.orgId, this.nodeId, start, fetch);
		return nodes;

	}

	@JsonIgnore
	public List<User> searchUsers(String keyword,int start, int fetch) throws DaoException {
		// Searches users rather than nodes, with the same org, node and paging scope as
		// searchOrgNodes.
		List<User> users = UCDaoFactory.getInstance().newUserDao().search(keyword, this.orgId, this.nodeId, start, fetch);
		return users;
	}

	
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		// Receives every unrecognized key; a repeated key overwrites the earlier value.
		this.additionalProperties.put(name, value);
	}

	@JsonProperty(value = "node_full_name")
	public void setNodeFullName(String nodeFullName) {
		this.nodeFullName = nodeFullName;
	}

	@JsonProperty(value = "node_id")
	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	@JsonProperty(value = "node_name")
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	@JsonProperty(value = "org_id")
	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	@JsonProperty(value = "parent_id")
	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	@JsonProperty(value = "user_amount")
	public void setUserAmount(long userAmount) {
		this.userAmount = userAmount;
	}
	
}
