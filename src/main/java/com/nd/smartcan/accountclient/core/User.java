/*
 * Models a UC user as Jackson binds it. Fixed fields map to snake_case keys, org_exinfo and
 * realm_exinfo hold free-form extension maps, and any other key lands in additionalProperties.
 * Static helpers fetch users through the DAOs from UCDaoFactory, either cached or remote. Instance
 * methods resolve the organization and node from org_exinfo and read or upload the avatar. A
 * static nickname proxy, when set, overrides getNickName for every instance.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserAvatarDao;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A UC user: base fields, the organization extension (org_exinfo) and the realm extension (realm_exinfo).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public final class User implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Static, so one proxy applies to every User in the process until it is replaced; setting null
     * turns it off.
     */
    private static UserNicknameProxy sUserNicknameProxy;

    @JsonProperty("user_id")
    private long uid;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("nick_name_full")
    private String nickNameFull;
    @JsonProperty("nick_name_short")
    private String nickNameShort;
    /**
     * Fields such as email and mobile have only a getter, but Jackson still fills them through the
     * annotated private field.
     */
    @JsonProperty("email")
    private String email;
    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("isbind_email")
    private int isbindEmail;
    @JsonProperty("isbind_mobile")
    private int isbindMobile;
    @JsonProperty("source_plat")
    private String sourcePlat;
    /**
     * Both extension maps start empty rather than null, so lookups and
     * additionalPropertyToUserExInfo work on a user built with new.
     */
    @JsonProperty("org_exinfo")
    private Map<String, Object> orgExInfo = new HashMap<String, Object>();
    @JsonProperty("realm_exinfo")
    private Map<String, Object> realmExInfo = new HashMap<String, Object>();
    @JsonIgnore
    private boolean hasDetail;
    /**
     * Receives every JSON key with no matching property through setAdditionalProperty; the
     * any-getter writes the entries back as top-level keys.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public User() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public User(long uid) {
        this();
        this.uid = uid;
    }

    public static void setUserNicknameProxy(UserNicknameProxy proxy) {
        sUserNicknameProxy = proxy;
    }

    /** The user's details from the local cache only; null when not cached. */
    public static User getUserInfoFromCache(long uid) {
        // Same lookup as getUserDetailFromCache with an empty realm.
        return UCDaoFactory.getInstance().newUserDao().getUserDetailFromCache(uid, "");
    }

    public static User getUserDetailFromCache(long uid, String realm) {
        return UCDaoFactory.getInstance().newUserDao().getUserDetailFromCache(uid, realm);
    }

    /** The cached user; the named fields are all part of the cached details. */
    public static User getUserDetailFromCache(long uid, String[] fields) {
        return getUserDetailFromCache(uid, "");
    }

    /** Cached details of those users that are cached. */
    public static List<User> getUserInfoDetailCacheList(long[] uids) {
        // Uncached users are dropped, so the list can be shorter than uids and its indexes need
        // not line up with them. Order follows uids, and a repeated id appears twice; a null array
        // throws NullPointerException.
        List<User> users = new ArrayList<User>();
        for (long uid : uids) {
            User user = getUserInfoFromCache(uid);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    public static List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        return UCDaoFactory.getInstance().newUserDao().getUserInfo(uids, realm);
    }

    /** The user's organization, by org_exinfo.org_id. */
    @JsonIgnore
    public Organization getOrganization() throws DaoException {
        // A missing org_id reads as 0, and 0 is then passed to the DAO as the organization id.
        return UCDaoFactory.getInstance().newOrganizationDao().get(MapHelper.getLongValueByKey(orgExInfo, "org_id", 0));
    }

    /** The user's node, by org_exinfo.org_id and node_id. */
    @JsonIgnore
    public OrgNode getOrgNode() throws DaoException {
        // Missing keys read as 0 for either id.
        return UCDaoFactory.getInstance().newOrgNodeDao().get(MapHelper.getLongValueByKey(orgExInfo, "org_id", 0),
                MapHelper.getLongValueByKey(orgExInfo, "node_id", 0));
    }

    /** Avatar URL; date is the avatar version the caller has ("" for the current one). */
    public String getAvatar(String date, int size) {
        return new UserAvatarDao().getAvatar(uid, date, size);
    }

    /** Uploads a new avatar image; returns the upload answer. */
    public String setAvatar(String date, byte[] buffer) throws ResourceException, JSONException {
        // The DAO takes the buffer before the date, the reverse of this method's parameter order.
        return new UserAvatarDao().setAvatar(uid, buffer, date);
    }

    /**
     * Moves flattened cache keys back: "org.x" into org_exinfo as "x", other dotted keys
     * ("realm.x") into realm_exinfo.
     */
    public void additionalPropertyToUserExInfo() {
        // Entries are removed through the iterator, since removing from the map directly inside
        // this loop would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, Object>> it = additionalProperties.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            if (key.startsWith("org.")) {
                // The prefix is cut: "org.node_id" is stored in org_exinfo as "node_id", replacing
                // any value already there.
                orgExInfo.put(key.substring(4), entry.getValue());
                it.remove();
            } else if (key.indexOf('.') > 0) {
                // Other keys need a dot after their first character and keep their whole name:
                // "realm.level" goes to realm_exinfo unchanged, while ".x" and "nick" stay in
                // additionalProperties.
                realmExInfo.put(key, entry.getValue());
                it.remove();
            }
        }
    }

    @JsonProperty("user_id")
    public long getUid() {
        return uid;
    }

    @JsonProperty("user_id")
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Same effect as setUid, but hidden from Jackson so it adds no second binding for user_id.
     */
    @JsonIgnore
    public void setUserId(long uid) {
        this.uid = uid;
    }

    @JsonProperty("user_name")
    public String getUserName() {
        return userName;
    }

    @JsonProperty("user_name")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The stored nick name, unless a nickname proxy is set. */
    @JsonIgnore
    public String getNickName() {
        // The proxy receives this user and its answer is returned even when that answer is null;
        // getUcNickName gives the stored value.
        return sUserNicknameProxy != null ? sUserNicknameProxy.getNickName(this) : nickName;
    }

    /** The nick name the server gave, ignoring any proxy. */
    @JsonIgnore
    public String getUcNickName() {
        return nickName;
    }

    @JsonProperty("nick_name")
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @JsonProperty("nick_name_full")
    public String getNickNameFull() {
        return nickNameFull;
    }

    @JsonProperty("nick_name_full")
    public void setNickNameFull(String nickNameFull) {
        this.nickNameFull = nickNameFull;
    }

    @JsonProperty("nick_name_short")
    public String getNickNameShort() {
        return nickNameShort;
    }

    @JsonProperty("nick_name_short")
    public void setNickNameShort(String nickNameShort) {
        this.nickNameShort = nickNameShort;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("mobile")
    public String getMobile() {
        return mobile;
    }

    @JsonProperty("isbind_email")
    public int getIsbindEmail() {
        return isbindEmail;
    }

    @JsonProperty("isbind_mobile")
    public int getIsbindMobile() {
        return isbindMobile;
    }

    @JsonProperty("source_plat")
    public String getSourcePlat() {
        return sourcePlat;
    }

    @JsonProperty("org_exinfo")
    public Map<String, Object> getOrgExInfo() {
        return orgExInfo;
    }

    @JsonProperty("org_exinfo")
    public void setOrgExInfo(Map<String, Object> orgExInfo) {
        // Stores the caller's map itself, not a copy, so later changes on either side are shared;
        // null is stored as is.
        this.orgExInfo = orgExInfo;
    }

    @JsonProperty("realm_exinfo")
    public Map<String, Object> getRealmExInfo() {
        return realmExInfo;
    }

    @JsonProperty("realm_exinfo")
    public void setRealmExInfo(Map<String, Object> realmExInfo) {
        // Like setOrgExInfo, keeps the given map by reference.
        this.realmExInfo = realmExInfo;
    }

    /** True when the details came from the detail interface, not a list. */
    @JsonIgnore
    public boolean isHasDetail() {
        return hasDetail;
    }

    @JsonIgnore
    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    /**
     * Jackson writes these entries flattened beside the named fields in the user's JSON.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value.
        additionalProperties.put(name, value);
    }
}
