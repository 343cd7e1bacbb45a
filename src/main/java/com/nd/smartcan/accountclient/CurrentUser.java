/*
 * Holds the state of the logged-in user (profile, MAC token, login time, linked sub-account ids
 * and third-party login data) and carries out account operations for that user against the UC
 * service. Direct REST calls build a ClientResource from a template such as
 * "${UCBaseUrl}users/${user_id}/email" and bind the uid into it. Profile changes go through
 * UCManager's proxy and are then followed by getUserInfo(..., true), which reloads the profile
 * through the user DAO and replaces mUser. Most operations read mUser or getUser() without a null
 * check, so a user must be set first. ResourceException and DaoException are turned into
 * AccountException, keeping their status and extra error info.
 */
package com.nd.smartcan.accountclient;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.Role;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.model.RoleList;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户对象
 * CurrentUser在获取User实例时，是以用户Id来进行匹配的
 */
public final class CurrentUser implements Serializable {
    private static final String QUOTATION = "\"";
    private static final String SLASH_DIR = "/";
    private static final String TAG = "CurrentUser";
    /**
     * Fixed so serialized instances stay readable; changing it makes existing serialized data fail
     * to deserialize with InvalidClassException.
     */
    static final long serialVersionUID = 6379254310501056778L;
    
    /**
     * getUserInfo overwrites this with each user the DAO returns. getRoles and getUserInfo treat
     * null or uid 0 as "not logged in".
     */
    private User mUser;// 用户信息
    
    private MacToken mMacToken; // mac令牌
    
    private long mLoginTime; // 登录时间
    
    /**
     * The getter hands out this live list, so callers who change it change this object's state;
     * nothing in this class fills it.
     */
    private List<Long> mAssociateUsers = new ArrayList<Long>(); // 用户关联的子账号列表
    
    // 三方登录附加信息
    private IThirdPlatformLoginInfo mTPLoginInfo;
    // 三方登录请求参数，主要用于内置登录UI
    private IThirdLoginParam mTLParam;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; construction has no side effect.
     */
    public CurrentUser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 
     * 转换ResourceException到AccountException
     * @param ex
     * @return
     */
    private static AccountException toAccountException(ResourceException ex) {
        // Copies the HTTP status and the extra error info, so callers see the server's error
        // details as an AccountException.
        return new AccountException(ex.getStatus(), ex.getExtraErrorInfo());
    }

    /** 
    * 转换DaoException到AccountException
    * @param ex
    * @return
    */
   private static AccountException toAccountException(DaoException ex) {
       return new AccountException(ex.getStatus(), ex.getExtraErrorInfo());
   }
   /**
    * 更新用户资料
    * @param user
    * @return 最新的用户资料
    * @throws AccountException
    */
   private User updateUserInfo(String user) throws AccountException {
   	User ret;
   	try {
   		// The JSON body is sent for the current uid. The cached profile for that uid is removed
   		// only after the call returns, so a failed update leaves the cache unchanged and a
   		// successful one makes the next read fetch fresh data.
   		ret = UCManager.getInstance().getUCManagerProxy().updateUserInfo(mUser.getUid(), user);
   		UCUserCacheManager.getInstance().removeUserInfoWithUid(mUser.getUid());
   	} catch (ResourceException e) {
   		Logger.w(TAG, "updateUserInfo:" + e.getMessage());
   		throw toAccountException(e);
   	}
   	return ret;
   }

    /**
     * 更新用户资料
     *
     * @param user 要更新的用户信息
     *
     * @return 更新好的用户资料，如果是null表示更新失败
     * @throws AccountException
     */
    private User updateUserInfo(Map<String, Object> user) throws AccountException {
        User ret = null;
        try {
            // Jackson turns the map into a JSON object string; for example {"nick_name":"Tom"}
            // becomes the body sent by the string overload. If serialization fails, the error is
            // logged, no request is sent and null is returned.
            ret = updateUserInfo(Json2Std.getObectMapper().writeValueAsString(user));
        } catch (JsonProcessingException jpe) {
            Logger.e(TAG, "updateUserInfo:" + jpe.getMessage());
        }
        return ret;
    }

    /**
     * 绑定邮箱
     * @param email 要绑定的邮箱地址
     * @throws ResourceException 
     */
    public void bindEmail(String email) throws ResourceException {
    	// Sends a PUT with an "email" field to the user's email resource; getUser() must be
    	// non-null here or this throws NullPointerException.
    	ClientResource clientResource = new ClientResource("${UCBaseUrl}users/${user_id}/email");
    	clientResource.addField("email", email);
    	clientResource.bindArgument("user_id", getUser().getUid());
    	clientResource.put();
    }

	/**
	 * 获取用户绑定的子用户列表
	 * @return
	 */
	public List<Long> getAssociateUsers() {
		return mAssociateUsers;
	}

	/**
     * 获取当前用户最近一次登录时间
     * @return
     */
    public long getLoginTime() {
        return mLoginTime;
    }
	
	/**
     * 获取mac授权令牌
     * 
     * @return MACToken
     */
    public MacToken getMacToken() {
        return mMacToken;
    }
    
    /**
     * 获取用户绑定的手机号
     * @return
     */
    public String getMobile() throws ResourceException{
    	String ret = "";
    	// The uid is put straight into the path here, while other methods bind ${user_id} instead.
    	String url = "${UCBaseUrl}users/" + mUser.getUid() + "/mobile";
    	ClientResource clientResource = new ClientResource(url);
    	String result = clientResource.get();
    	// Returns "" in three cases: an empty body, a JSON body whose "mobile" is missing or JSON
    	// null (for example {"mobile":null}), and unparsable JSON, which is also logged. A
    	// ResourceException from the GET is passed on to the caller.
    	if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jobj = new JSONObject(result);
				ret = jobj.isNull("mobile") ? "" : jobj.getString("mobile");
			} catch (JSONException e) {
				Logger.w(TAG, e.getMessage());
			}
		}
    	return ret;
    }

    /**
     * 表示获取accessToken时的时间
     * 
     * @return Date
     */
    public Date getRefreshTokenTime() {
        // With no token this returns new Date(0), the epoch, so callers always get a non-null
        // Date.
        return mMacToken == null ? new Date(0) : mMacToken.getCurrentTime();
    }

	/**
	 * 获取用用户在当前应用下的角色
	 * 
	 * @return
	 * @throws ResourceException 
	 */
	public List<Role> getRoles(String realm) throws ResourceException {
	    List<Role> ret = null;
		// The result is never null: an empty list is returned when no user with a non-zero uid is
		// set, and also when the response maps to no RoleList.
		if (mUser != null && mUser.getUid() != 0) {
	    	ClientResource cs = new ClientResource("${UCBaseUrl}users/${user_id}/roles?realm=${realm}");
	        cs.bindArgument("user_id", mUser.getUid());
	        cs.bindArgument("realm", realm);
	        RoleList rList = cs.get(RoleList.class);
	            if (rList == null) {
					ret = new ArrayList<Role>();
				} else {					
					ret = rList.getItems();
				}
	        
	    } else {
	        ret = new ArrayList<Role>();
	    }
		return  ret;
	}
	
	/**
	 * 获取第三方（TP）登录附加信息
	 * @return
	 */
	public IThirdPlatformLoginInfo getTPLoginInfo() {
		return mTPLoginInfo;
	}

	/**
	 * 获取第三方登录的参数
	 * @return
	 */
	public IThirdLoginParam getThirdLoginParam() {
		return mTLParam;
	}
	
	/**
	 * 获取用户绑定的第三方账号
	 */
    public String getThirdUsers() throws ResourceException {
        ClientResource clientResource = new ClientResource("${UCBaseUrl}users/${user_id}/third_users");
        clientResource.bindArgument("user_id", getUser().getUid());
        // Returns the raw response body unparsed; the caller must interpret it.
        return clientResource.get();
    }

	/**
     * 获取用户信息
     * @return
     */
    @Deprecated
    public User getUser() {
        return mUser;
    }
    
    /**
     * 获取用户信息
     * @return User
     */
    public User getUserInfo() throws AccountException {
        return getUserInfo(false);
    }
    
    /**
     * 获取用户信息
     * @param refresh 是否刷新
     * @return 如果没有登录返回null
     */
    public User getUserInfo(String realm, boolean refresh) throws AccountException {
        // Passes realm and refresh to the user DAO and stores what it returns as the new mUser. An
        // empty realm is what the one- and no-argument overloads pass. Returns null without any
        // request when no user with a non-zero uid is set.
        if (mUser != null && mUser.getUid() != 0) {
            try {
                mUser = UCDaoFactory.getInstance().newUserDao(false).get(
                        mUser.getUid(), realm, refresh);
                return mUser;
            } catch (DaoException e) {
                throw toAccountException(e);
            }
        } else {
            return null;
        }
    }
    
    /**
     * 获取用户信息
     * @param refresh 是否刷新
     * @return 如果没有登录返回null
     */
    public User getUserInfo(boolean refresh) throws AccountException {
        return getUserInfo("", refresh);
    }

    /**
	 * 设置当前用户所在的组织节点
	 * @param nodeId 节点id
	 * @throws AccountException 
	 * @throws DaoException 
	 */
	public User setCurrentNode(long nodeId) throws DaoException, AccountException {
		User ret = null;
		// Forces a refresh first, so the org_id read below comes from the latest org extension
		// info; it falls back to 0 when "org_id" is absent. Returns null when no user is logged
		// in.
		User user = getUserInfo(true);
		if (user != null) {
			long uid = user.getUid();
			long org_id = MapHelper.getLongValueByKey(user.getOrgExInfo(), "org_id", 0L);
			ret = UCDaoFactory.getInstance().newUserDao().setCurrentNode(uid, org_id, nodeId);
		}
		return ret;
	}
	
	/**
     * 设置登录时间
     * 
     * @param loginTime
     */
    public void setLoginTime(long loginTime) {
        mLoginTime = loginTime;
    }

    /**
     * Sets the mac token.
     * 
     * @param macToken the new mac token
     */
    public void setMacToken(MacToken macToken) {
        mMacToken = macToken;
    }
    
    /**
     * 设置第三方登录信息
     */
    public void setTPLoginInfo(IThirdPlatformLoginInfo info) {
    	mTPLoginInfo = info;
    }
    /**
     * 设置第三方登录的参数，主要用于内置登录UI
     */
    public void setTPLoginParam(IThirdLoginParam param) {
    	mTLParam = param;
    }

    /**
     * 设置用户信息
     * 
     * @param user user对象
     */
    @Deprecated
    public void setUserInfo(User user) {
        mUser = user;
    }
    
    public void unbindEmail() throws ResourceException {
    	ClientResource clientResource = new ClientResource("${UCBaseUrl}users/${user_id}/email");
    	clientResource.bindArgument("user_id", getUser().getUid());
    	clientResource.delete();
    }

	/**
	 * 解除绑定的第三方账号
	 *
	 * @param sourceFlag 第三方平台的标志
	 * @throws ResourceException
	 */
    public void unbindThirdUser(String sourceFlag) throws ResourceException {
        // sourceFlag is bound into the path as the platform segment, so each platform's binding is
        // removed separately.
        ClientResource clientResource = new ClientResource("${UCBaseUrl}users/${user_id}/source_plats/${source_plat}");
        clientResource.bindArgument("user_id", getUser().getUid());
        clientResource.bindArgument("source_plat", sourceFlag);
        clientResource.delete();
    }

    /**
    * 更新用户手机号码
    * @param mobile 新手机号码
    * @param authCode 验证码
    * @throws IllegalArgumentException
    * @throws AccountException
    */
    public void updateMobile(String mobile, String authCode) throws IllegalArgumentException, AccountException {
    	updateMobile(mobile, authCode, null);
    } 
    
    /**
    * 更新用户手机号码
    * @param mobile 新手机号码
    * @param authCode 验证码
    * @param password 密码(如果登录用户没有设置密码需要填写)
    * @throws IllegalArgumentException
    * @throws AccountException
    */
    public void updateMobile(String mobile, String authCode, String password) throws IllegalArgumentException, AccountException {
    	// A null password and an empty token are the defaults the shorter overloads pass down.
    	updateMobile(mobile, authCode, password, "");
    } 

    /**
    * 更新用户手机号码
    * @param mobile 新手机号码
    * @param authCode 验证码
    * @param password 密码(如果登录用户没有设置密码需要填写)
    * @param token 验证新手机时获取的token
    * @throws IllegalArgumentException
    * @throws AccountException
    */
    public void updateMobile(String mobile, String authCode, String password, String token) throws IllegalArgumentException, AccountException {
    	UCManager.getInstance().getUCManagerProxy().updateMobile(mUser.getUid(), mobile, authCode, password, token);
    }

    /**
     * 修改密码
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return 密码修改是否成功
     */
     public boolean updatePassword(String oldPassword, String newPassword) throws IllegalArgumentException, AccountException {
    	 try {
    		 // The LoginResult returned for the password change is passed to UCManager, which
    		 // converts it into current-user state. This returns true whenever no exception is
    		 // thrown, so failure only ever shows up as an AccountException.
    		 LoginResult result = UCManager.getInstance().getUCManagerProxy().updatePassword(mUser.getUid(), oldPassword, newPassword);
    		 UCManager.getInstance().convertLoginResultToCurUser(result, null, null);
    	 	} catch (ResourceException e) {
    	 		Logger.w(TAG, e.getMessage());
    	 		throw toAccountException(e);
    	 	}
    	 return true;
     }

    /**
     * 更新用户资料超级接口
     * @param realmExInfo 要更新的realm扩展信息，键为realm.key形式，则表示更新账户中realm用户名称空间下的key字段
     * @return 是否更新成功
     * @throws AccountException
     */
    public boolean updateRealmExInfo(Map<String, String> realmExInfo) throws AccountException {
    	// A null or empty map returns false without any request.
    	if (realmExInfo != null && !realmExInfo.isEmpty()) {
    		Map<String , Object> userInfo = new HashMap<String, Object>();
    		userInfo.put("realm_exinfo", realmExInfo);
    		updateUserInfo(userInfo);
    		//刷新本地缓存数据
    		List<String> realmKeys = new ArrayList<String>();
    		for (String key : realmExInfo.keySet()) {
				// The realm is everything before the last dot. For example "app.sub.key" gives
				// realm "app.sub". Keys with no dot, or with a dot at index 0 such as ".key", are
				// skipped. contains() keeps each realm once, so each realm is reloaded only once.
				int index = key.lastIndexOf(".");
				if (index >= 1) {
					String realm = key.substring(0, index);
					if (!realmKeys.contains(realm)) {
						realmKeys.add(realm);						
					}
				}
    		}
    		for (String realm : realmKeys) {
				getUserInfo(realm, true);
			}
    		return true;
    	}
    	return false;
    }

    /**
     * 更新用户资料超级接口
     * @param realm 要更新的账户信息部分 例如realm.key则表示更新账户中realm用户名称空间下的key字段,org.key表示更新节点扩展信息中的key字段
     *                   realm一般为你的应用bundle id或者其他唯一标识符
     * @param value 要更新的扩展信息 例如 "key1":1 表示更新的账户信息realm部分中的key字段
     * key字段在实际处理中前面统一加上realm字段例如realm.key1
     *
     * @return 是否更新成功
     * @throws AccountException
     */
    public boolean updateUserExInfo(String realm, Map<String, String> value) throws AccountException {
        // A null map throws; an empty map still sends "{}" and then reloads the profile.
        if (null == value)
            throw new IllegalArgumentException();

        Set<String> keySet = value.keySet();
        HashMap<String, String> realmkv = new HashMap<String, String>();
        HashMap<String, String> orgkv = new HashMap<String, String>();
        for (String key : keySet) {
            // "org.dept" is stored as "dept" in the org map. Any other key goes to the realm map
            // only when realm is non-empty; with an empty realm it is dropped.
            if (key.startsWith("org.")) {
                orgkv.put(key.replaceFirst("org.", ""), value.get(key));
            } else if (!TextUtils.isEmpty(realm)) {
                realmkv.put(key, value.get(key));
            }
        }

        StringBuilder realmExInfo = new StringBuilder();
        if (realmkv.size() > 0) {
            for (String realmKey : realmkv.keySet()) {
                // Each key becomes "realm.key". JSONObject.quote escapes both the key and the
                // value. String.valueOf turns a null value into the text "null".
                realmExInfo.append(JSONObject.quote(realm + "." + realmKey))
                .append(":")
                .append(JSONObject.quote(String.valueOf(realmkv.get(realmKey)))).append(",");
            }
            // Removes the comma left after the last pair.
            realmExInfo.deleteCharAt(realmExInfo.length() - 1);
        }

        StringBuilder orgExInfo = new StringBuilder();
        if (orgkv.size() > 0) {
            for (String orgKey : orgkv.keySet()) {
            	orgExInfo.append(JSONObject.quote(orgKey)).append(":")
                .append(JSONObject.quote(String.valueOf(orgkv.get(orgKey)))).append(",");
            }
            orgExInfo.deleteCharAt(orgExInfo.length() - 1);
        }

        // Example: realm "app" with {"k":"1","org.d":"2"} builds
        // {"realm_exinfo":{"app.k":"1"},"org_exinfo":{"d":"2"}}; when only one map has entries,
        // only that section appears.
        StringBuilder jsonExinfo = new StringBuilder();
        jsonExinfo.append("{");
        if (realmkv.size() > 0) {
        	jsonExinfo.append("\"realm_exinfo\":{");
        	jsonExinfo.append(realmExInfo);
            jsonExinfo.append("}");
            // 仅在后面还有org_exinfo时才需要分隔符
            if (orgkv.size() > 0) {
                jsonExinfo.append(",");
            }
        }
        if (orgkv.size() > 0) {
            jsonExinfo.append("\"org_exinfo\":{");
            jsonExinfo.append(orgExInfo);
            jsonExinfo.append("}");
        }
        jsonExinfo.append("}");
        
        updateUserInfo(jsonExinfo.toString());
        // Reloads the profile for this realm, so the local copy shows the values just written.
        getUserInfo(realm, true);
        
        return true;
    }

	/**
    * 更新用户名
    * @param userName 新用户名
    * @throws IllegalArgumentException
    * @throws AccountException
    */
    public void updateUserName(String userName) throws IllegalArgumentException, AccountException {
    	// An empty or null name is rejected before any request. After the update the profile is
    	// reloaded so mUser holds the new name.
    	if(TextUtils.isEmpty(userName))
    		throw new IllegalArgumentException();

    	Map<String, Object> user = new HashMap<String, Object>();
        user.put("user_name", userName);
        updateUserInfo(user);
        getUserInfo(true);
    }

    /**
    * 更新用户昵称
    * @param userNickName 新用户显示名称
    * @throws IllegalArgumentException
    * @throws AccountException 
    */
    public void updateUserNickName(String userNickName) throws AccountException {
    	if(TextUtils.isEmpty(userNickName))
    		throw new IllegalArgumentException();

    	Map<String, Object> user = new HashMap<String, Object>();
        user.put("nick_name", userNickName);
        updateUserInfo(user);
        getUserInfo(true);
    }
}
