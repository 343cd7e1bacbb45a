/*
 * Models an organization as a serializable Jackson-mapped value and offers queries over its users
 * and nodes. It also controls local, synchronized data access. Organization-wide listing and
 * search reuse the node-scoped DAO calls, passing node id 0L instead of a real node. setLocal and
 * triggerSynchronize push flags into the factory from UCDaoFactory.getInstance() rather than into
 * this object. Both derive the synchronized flag from hadSynchronize, which needs both the node
 * and user increment caches to report true.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.OrgNodeIncrementCacheDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserIncrementCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixes the written key order to id, name, extra info; NON_NULL drops a null name.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "org_id", "org_name", "org_exinfo" })
public final class Organization implements Serializable{

	private static final long serialVersionUID = -3002472587346708442L;

	@JsonProperty(value = "org_exinfo")
	private Map<String, Object> orgExinfo = new HashMap<String, Object>();

	@JsonProperty(value = "org_id")
	private long orgId;

	// The name field is mapped to the org_name key, so both reading and writing go through that
	// key.
	@JsonProperty(value = "org_name")
	private String mstrOrgName;
	
	@JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public Organization() {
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
	public List<User> getAllUsers(int start, int fetch, boolean descDate) throws DaoException {
		// descDate is handed to the DAO untouched; this pages over every user of the organization.
		List<User> users = UCDaoFactory.getInstance().newUserDao().listAll(this.orgId, start, fetch, descDate);
		return users;
	}

	@JsonProperty(value = "org_exinfo")
	public Map<String, Object> getOrgExinfo() {
		return this.orgExinfo;
	}

	@JsonProperty(value = "org_id")
	public long getOrgId() {
		return this.orgId;
	}

	@JsonProperty(value = "org_name")
	public String getOrgName() {
		return this.mstrOrgName;
	}

	@JsonIgnore
	public long getSubNodeAmount() throws DaoException {
		// The count comes from the organization DAO, not from the node DAO used by getSubOrgNodes.
		return UCDaoFactory.getInstance().newOrganizationDao().getSubNodeAmount(this.orgId);
	}

	@JsonIgnore
	public List<OrgNode> getSubOrgNodes(int start, int fetch) throws DaoException {
		// 0L stands in the node-id slot, so the node DAO's list is asked for org-level results.
		List<OrgNode> nodes = UCDaoFactory.getInstance().newOrgNodeDao().list(this.orgId, 0L, start, fetch);
		return nodes;

	}

	@JsonIgnore
	public long getUserAmount() throws DaoException {
		return UCDaoFactory.getInstance().newOrganizationDao().getUserAmount(this.orgId);
	}

	@JsonIgnore
	public List<User> getUsers(int start,int fetch) throws DaoException {
		List<User> users = UCDaoFactory.getInstance().newUserDao().list(this.orgId, 0L, start, fetch);
		return users;
	}

	@JsonIgnore
	public boolean hadSynchronize()
	{
		// A single org_id entry is the whole query, and the same map is shared by both caches.
		Map<String, Object> conf = new HashMap<String, Object>();
		
		conf.put("org_id", this.orgId);
		
		OrgNodeIncrementCacheDao nodeDao = new OrgNodeIncrementCacheDao();
		// The user cache is consulted only when the node cache returns true, so a false node check
		// returns false at once.
		if (nodeDao.hadSynchronize(conf))
		{
			UserIncrementCacheDao userDao = new UserIncrementCacheDao();
			return userDao.hadSynchronize(conf);
		}
		else
			return false;
		
	}
	
	@JsonIgnore
	public List<OrgNode> searchOrgNodes(String keyword, int start,int fetch) throws DaoException {
		List<OrgNode> nodes = UCDaoFactory.getInstance().newOrgNodeDao().search(keyword, this.orgId, 0L, start, fetch);
		return nodes;

	}

	@JsonIgnore
	public List<User> searchUsers(String keyword,int start, int fetch) throws DaoException {
		List<User> users = UCDaoFactory.getInstance().newUserDao().search(keyword, this.orgId, 0L, start, fetch);
		return users;
	}

	@JsonIgnore
	public List<User> searchUsers(String keyword, ATTFilter[] types, int start,int fetch) throws DaoException {
		List<User> users = null;
		
    	// With null or empty filters, an empty string is passed to the DAO.
    	String strTypes = "";
    	
    	if (types != null && types.length > 0)
    	{
    		// 7 per filter is only an initial capacity; the builder grows if values are longer.
    		StringBuilder buf = new StringBuilder(7 * types.length);
    		
    		// The first value has no separator and each later one is preceded by "|": values A, B,
    		// C become "A|B|C", and a single filter becomes just its value.
    		buf.append(types[0].getValue());
    		
    		for (int i = 1; i < types.length;++i)
    		{
    			buf.append("|");
    			buf.append(types[i].getValue());
    		}
    		
    		strTypes = buf.toString();
    	}
    	
		// Uses the DAO overload that takes the joined filter string, again with node id 0L.
		users = UCDaoFactory.getInstance().newUserDao().search(keyword, strTypes, this.orgId, 0L, start, fetch);
		
		return users;
	}

	
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	@JsonIgnore
	public void setLocal(boolean flag)
	{
		// The local flag is forwarded whatever its value.
		UCDaoFactory.getInstance().withLocal(flag);
		
		// The synchronized flag is recomputed only when local mode is turned on; turning it off
		// leaves that flag as it was.
		if (flag)
			UCDaoFactory.getInstance().withSynchronized(this.hadSynchronize());
	}
	
	@JsonProperty(value = "org_id")
	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	@JsonProperty(value = "org_name")
	public void setOrgName(String mstrOrgName) {
		this.mstrOrgName = mstrOrgName;
	}

	
	@JsonIgnore
	public void triggerSynchronize() throws DaoException
	{
		// Does nothing outside local mode and throws nothing in that case.
		if (UCDaoFactory.getInstance().isLocal())
		{
			// Nodes are triggered before users, and both DAOs are requested with the true
			// argument.
			UCDaoFactory.getInstance().newOrgNodeDao(true).triggerSynchronize(this.orgId);
			
			UCDaoFactory.getInstance().newUserDao(true).triggerSynchronize(this.orgId);
			
			// Recomputed after both triggers so the flag reflects the caches afterwards; if either
			// trigger throws DaoException, the flag is not updated.
			UCDaoFactory.getInstance().withSynchronized(this.hadSynchronize());
		}
	}
	
}
