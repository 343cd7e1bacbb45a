/*
 * Singleton that switches the account client to a virtual organization. Initialization records the
 * organization name or id, binds the base URL for the current environment, installs VORGNewDao and
 * UCManagerProxyVORGImpl, and builds user-center base URLs from the organization's path. It also
 * adds a handler that sends the name as a "vorg" header. The id is resolved lazily from the name
 * by a server query and cached in mVOrganizationId, where a negative value means not yet known.
 * Lookup methods delegate to cache DAOs, and validToken checks the current access token with a
 * MAC-signed post.
 */
package com.nd.android.smartcan.vorg;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.dao.OrgNodeCacheDao;
import com.nd.android.smartcan.vorg.dao.OrganizationCacheDao;
import com.nd.android.smartcan.vorg.dao.UserCacheDao;
import com.nd.android.smartcan.vorg.dao.VORGNewDao;
import com.nd.android.smartcan.vorg.proxy.impl.UCManagerProxyVORGImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.MAFUri;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.BeforeSendHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import org.json.JSONObject;

public final class VORGManager {
	
	private static final String TAG = "VORGManager";
	/**
	 * Set by initVORGManager(String) and read by the header handler before each request.
	 */
	private String mVORGName;
	/**
	 * A negative value makes getVOrganizationId() query the server by mVORGName.
	 */
	private long mVOrganizationId = -1;
	/**
	 * volatile so the double-checked creation in getInstance publishes a fully built object.
	 */
	private volatile static VORGManager mManager;
    
	public VORGManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取单例
	 * @return
	 */
	public static VORGManager getInstance() {
		// The outer check skips locking once created; the inner check stops two threads that both
		// saw null from each creating an instance.
		if (mManager == null) {
			synchronized (VORGManager.class) {
				if (mManager == null) {
					mManager = new VORGManager();
				}
			}
		}
		return mManager;
	}
	
	public long getCurrentUid() {
	    // Returns 0 when there is no current user or it holds no User.
	    return (UCManager.getInstance().getCurrentUser() != null
                    && UCManager.getInstance().getCurrentUser().getUser() != null) ? UCManager.getInstance().getCurrentUser().getUser().getUid() : 0;
	}
	
	/**
	 * 获取机构信息
	 * 
	 * @param orgId 机构ID
	 * @return 机构信息
	 * @throws DaoException
	 */
	public Organization getOrganization(long orgId) throws DaoException {
        return new OrganizationCacheDao().get(orgId);
	}
	
	/**
	 * 获取子节点列表, 包括机构节点，虚拟机构信息
	 * @param orgId 机构ID
	 * @param parentNodeId 父级节点ID
	 * @param offset
	 * @param limit
	 * @return
	 * @throws DaoException 
	 */
	public List<OrgNode> getSubOrgNodes(long orgId, long parentNodeId, int offset, int limit) throws DaoException {
	    return new OrgNodeCacheDao().list(orgId, parentNodeId, offset, limit);
	}
	
	public List<Organization> getSubOrganization(long parentNodeId, int offset, int limit) throws DaoException {
        return new OrganizationCacheDao().getSubOrganizations(parentNodeId, offset, limit);
    }
	
	/**
     * 根据组织结构节点获取用户列表
     * @param orgId 机构ID
     * @param nodeId
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public List<User> getSubUsers(long orgId, long nodeId, int offset, int limit) throws DaoException {
        return new UserCacheDao().list(orgId, nodeId, offset, limit);
    }
	
	/**
	 * 获取机构用户总数
	 * @return
	 * @throws DaoException
	 */
    public long getUserAmount() throws DaoException {
        return new OrgNodeCacheDao().getUserAmount(0, 0);
    }
	 
	 /**
     * 获取用户信息
     * @param uid
     * @param courseId
     * @return
     * @throws DaoException
     */
    public User getUserById(long uid, String courseId) throws DaoException {
    	// Same as the three-argument form with forceUpdate set to false.
    	return getUserById(uid, courseId, false);
    }
    
    /**
     * 获取用户信息
     * @param uid
     * @param courseId
     * @param forceUpdate 是否强制更新
     * @return
     * @throws DaoException
     */
    public User getUserById(long uid, String courseId, boolean forceUpdate) throws DaoException {
    	return new UserCacheDao().get(uid, courseId, forceUpdate);
    }
	
    /**
     * 返回应用服务注册的虚拟组织名称
     * @return
     */
	public String getVORGName() {
		return mVORGName;
	}
	
	/**
	 * 获取对应虚拟组织ID
	 * @return
	 * @throws DaoException
	 */
	public long getVOrganizationId() throws DaoException {
		// Double-checked under mLockVOrganizationId so concurrent first callers run the query
		// once; if the name is not found the result is -1, so the next call queries again.
		if (mVOrganizationId < 0) {
			synchronized (mLockVOrganizationId) {
				if (mVOrganizationId < 0) {
					mVOrganizationId = getVOrganizationId(mVORGName);
				}
			}
		}
		return mVOrganizationId;
	}
	
	/**
	 * As an instance field initializer it is set during construction, before any method can use
	 * it.
	 */
	private Object mLockVOrganizationId = new Object();
	
	/**
     * 获取对应虚拟组织ID
     * @param vorg 虚拟组织名称
     * @return ID, 如果为-1表示没有根据名称找到组织
     * @throws DaoException
     */
    public long getVOrganizationId(String vorg) throws DaoException {
        Logger.d(TAG, "获取虚拟组织ID，虚拟组织名称：" + vorg);
        // Queries the base user center (${UCBaseUrl}), not the virtual-organization URL, by
        // organization name.
        ClientResource clientRes = new ClientResource("${UCBaseUrl}organizations/actions/query");
        clientRes.addField("org_name", vorg);
        
        try {
            Organization organization = clientRes.post(Organization.class);
            // A null response is treated like a missing organization and gives -1; only
            // ResourceException becomes DaoException.
            long orgId = organization != null ? organization.getOrgId() : -1;
            if (orgId == -1) {
                Logger.e(TAG, "没有找到虚拟组织，请确认配置是否正确。虚拟组织名称：" + vorg);
            }
            return orgId;
        } catch (ResourceException e) {
            Logger.e(TAG, "获取虚拟组织ID出错，请确认配置是否正确：" + e.getMessage());
            throw new DaoException(e);
        }
    }
    
	public void initVORGManager(String vorgName) {
	    Logger.i(TAG, "initVORGManager，vorgName=" + vorgName);
		// An empty name is only logged, and initialization continues with it.
		if (TextUtils.isEmpty(vorgName)) {
			Logger.w(TAG, "initVORGManager，虚拟组织名不可为空");
		}
	    // A new name clears the cached id so it is looked up again; the same name keeps the known
	    // id.
	    if (!TextUtils.equals(vorgName, mVORGName)) {
	        mVORGName = vorgName;
	        mVOrganizationId = -1;
	    }
		
		// Passes the cached id, which may be -1, so the name lookup is deferred to first use.
		initVORGManager(mVOrganizationId);
	}
	
	public void initVORGManager(long vorganizationId) {
		Logger.i(TAG, "initVORGManager，vOrganizationId=" + vorganizationId);
		// Setting an id directly skips the name lookup; a negative id leaves it to
		// getVOrganizationId().
		mVOrganizationId = vorganizationId;
		
		// 设置环境
		setEnv(UCManager.getInstance().getEnv());
		
		// 替换新dao
		UCDaoFactory.getInstance().setNewDao(new VORGNewDao());
		// 替换 UCManagerProxy
		UCManager.getInstance().setUCManagerProxy(new UCManagerProxyVORGImpl());
		
		// The URL is built on each call from the current id, so a later change of organization
		// needs no reinstall; a lookup failure keeps its status and extra error info as
		// ResourceException.
		MAFUri.setUcUri(new MAFUri.UCUri() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getHttpConfigValueUcBaseUrl() throws ResourceException {
                try {
                    String url = "${UCVORGBaseUrl}virtual_organizations/" + getVOrganizationId() + "/";
                    return url;
                } catch (DaoException e) {
                    ResourceException resourceException = new ResourceException(e.getStatus());
                    resourceException.setExtraErrorInfo(e.getExtraErrorInfo());
                    throw resourceException;
                }
            }
        });
		
		// The same handler instance is registered on every call to initVORGManager.
		SecurityDelegate.getInstance().addBeforeSendHandler(mBeforeHandler);
	}
	
	/**
     * @deprecated
     * @param vOrganizationId
     * @param currentUid
     */
    @Deprecated
    public void initVORGManager(long vOrganizationId, long currentUid) {
        // currentUid is only logged; the uid is read from UCManager instead, see getCurrentUid.
        Logger.i(TAG, "initVORGManager，vOrganizationId=" + vOrganizationId + ",=currentUid" + currentUid);
        initVORGManager(vOrganizationId);
    }
	
	/**
     * @deprecated
     * @param vorgName
     * @param currentUid
     */
    @Deprecated
    public void initVORGManager(String vorgName, long currentUid) {
        Logger.i(TAG, "initVORGManager，vorgName=" + vorgName + ",=currentUid" + currentUid);
        initVORGManager(vorgName);
    }

    /**
     * The header is left out while no name is set, e.g. after initializing by id alone.
     */
    private BeforeSendHandler mBeforeHandler = new BeforeSendHandler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handle(IRequestDelegate requestDelegate) throws ResourceException {
            if (!TextUtils.isEmpty(mVORGName)) {
                requestDelegate.setRequestHead("vorg", mVORGName);
            }
        }
    };
	
	/**
     * 搜索子机构
     * @param keyword
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public List<Organization> searchOrganizations(String keyword, int offset, int limit) throws DaoException {
        return new OrganizationCacheDao().searchSubOrganizations(keyword, offset, limit);
    }

    /**
     * 设置访问地址
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        // Binds the value that ${UCVORGBaseUrl} placeholders resolve to.
        GlobalHttpConfig.bindArgument(VORGConstant.HTTP_CONFIG_KEY_UC_VORG_BASE_URL, baseUrl);
    }
    
    /**
     * 设置当前用户节点ID
     * @param orgId
     * @param nodeId
     * @return 用户
     * @throws DaoException 
     */
    public User setCurrentNode(long orgId, long nodeId) throws DaoException {
        // Uses the logged-in user's uid, or 0 when nobody is logged in.
        return new UserCacheDao().setCurrentNode(getCurrentUid(), orgId, nodeId);
    }
    
    /**
     * @deprecated
     * @param uid
     */
    @Deprecated
    public void setCurrentUid(long uid) {
        
    }
    
	public void setEnv(UCEnv env) {
	    Logger.i(TAG, "setEn=" + env);
	    // e.g. Product binds UCVORG_PRODUCT_HOST followed by UC_VORG_VERSION.
	    setBaseUrl(VORGConstant.getUcVORGServerUrl(env) + VORGConstant.UC_VORG_VERSION);
	}
	
	/**
	 * 是否开启接管登录机制
	 * @param isEnableLogin
	 */
	public void setLoginOnVORG(boolean isEnableLogin) {
	    // When disabled, null is passed under the same tag.
	    UCManager.getInstance().setLogin(TAG, (isEnableLogin ? new LoginImpl() : null));
	}

    public boolean validToken() {
        boolean result = false;
        // Without a current user or MAC token it returns false without sending anything.
        if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getMacToken() != null) {
            String tokenUri = "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/tokens/"
                    + UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken() + "/actions/valid";
            try {
                ClientResource clientRes = new ClientResource(tokenUri);
                clientRes.bindArgument("v_org_id", getVOrganizationId());
                // The URL after v_org_id is bound; host and path for the MAC are taken from it.
                String filledRequestUrl = clientRes.getURI();
                String host = Uri.parse(filledRequestUrl).getAuthority();
                // Starts one character before the version text to keep its leading slash, e.g.
                // ".../v0.1/virtual_organizations/5/..." gives
                // "/v0.1/virtual_organizations/5/...". If the text is absent, indexOf gives -1,
                // substring(-2) throws, and the catch below returns false.
                String contentUri = filledRequestUrl.substring(filledRequestUrl.indexOf(VORGConstant.UC_VORG_VERSION) - 1);
                String macContent = SecurityDelegate.getInstance().calculateMACContent(1, host, contentUri, false);
                // calculateMACContent returns JSON text from which the mac and nonce are read.
                JSONObject jObj = new JSONObject(macContent);
                String nonce = jObj.getString("nonce");
                // The body carries the MAC and nonce along with the same method, path and host
                // that were signed.
                String body = String.format("{\"mac\":\"%s\",\"nonce\":\"%s\",\"http_method\":\"%s\",\"request_uri\":\"%s\",\"host\":\"%s\"}", 
                        jObj.getString("mac"), nonce, "POST", contentUri, host);
                clientRes.post(body);
                // Only reached when the post returns; any exception, including the id lookup or
                // JSON parsing, is logged and gives false.
                result = true;
            } catch (Exception e) {
                Logger.w(TAG, "validToken:" + e.getMessage());
            }
        }
        return result;
    }
	
}
