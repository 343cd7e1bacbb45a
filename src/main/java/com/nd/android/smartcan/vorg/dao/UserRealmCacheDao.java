/*
 * Fetches a user's record for one realm in the current virtual organization through the caching
 * detail layer. The detail template is filled from a map holding `user_id`, `realm` and the
 * manager's `v_org_id`. Results are keyed by `user_id`, and `forceRemote` decides whether a cached
 * copy may be returned. `UserCacheDao.get` uses it to merge realm extra info into a user.
 */
package com.nd.android.smartcan.vorg.dao;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public final class UserRealmCacheDao extends CacheDao<UserRealm> {

    private static final String TAG = "UserCacheDao";

    public UserRealmCacheDao() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Hands the group name to `CacheDao`, which the no-argument constructor leaves at the
     * framework default.
     */
    public UserRealmCacheDao(String groupName) {
        super(groupName);
    }

    public UserRealm get(long userId, String realm, boolean forceRemote) throws DaoException {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
        // `realm` fills the `${realm}` query placeholder of the detail template below.
        params.put("realm", realm);

        return get(getDefaultDetailDataLayer(), params, forceRemote);
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(
                "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/users/${user_id}?realm=${realm}")
                .withKeyField("user_id").withExpire(86400);
    }
}
