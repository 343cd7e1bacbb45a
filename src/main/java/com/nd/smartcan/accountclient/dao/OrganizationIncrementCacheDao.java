/*
 * Loads the organization record from the same detail API as the full variant, but answers node and
 * user counts locally. Node counts come from the path table that OrgNodeIncrementCacheDao builds.
 * User counts come from a count query on the incremental user cache table, joined to that path
 * table.
 */
package com.nd.smartcan.accountclient.dao;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户组织机构 根据部门ID获取从数据层获取部门数据的请求数据帮助类
 * 增量组织!!!!
 */
public final class OrganizationIncrementCacheDao extends CacheDao<Organization> implements OrganizationDao {

    private static final String TAG = "OrganizationIncrementCacheDao";
    private OrgNodeExtendDao mOrgNodeExtendDao;
    public OrganizationIncrementCacheDao() {
        mOrgNodeExtendDao = new OrgNodeExtendDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public Organization get(long orgId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        return get(params);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().
                withApi("${UCBaseUrl}organizations/${org_id}").
                withExpire(86400);
    }


    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    public long getSubNodeAmount(long orgId) {
        // Zero until the node path rows for this org have been built.
        return mOrgNodeExtendDao.getSubCountByOrgId(orgId);
    }


    @Override
    public long getUserAmount(long orgId) {
        // Bound in order: the org id for the subquery, the org id for org__org_id, then the
        // current member id.
        String[] args = {String.valueOf(orgId), String.valueOf(orgId), MemberWrapper.instance().getId()};
        // A user counts if they belong to the org and either have no node (null or 0) or are on a
        // node that has a path row for this org.
        String selection = " (org__node_id is null OR org__node_id = 0 OR org__node_id in (select node_id from com_nd_smartcan_accountclient_model_orgnode_extend where org_id = ?)) AND org__org_id = ?  and _member_id=?";
        long resultCount = 0;
        try {
            UserIncrementCacheDao userIncrementCacheDao = new UserIncrementCacheDao();
            String cacheTableName = userIncrementCacheDao.getCacheTableName();
            Cursor cursor = DbManager.instance().getDb().query(cacheTableName, new String[] {"count(*)"}, selection, args, null, null, null);
            if (null != cursor) {
                try {
                    if (cursor.moveToNext()) {
                        resultCount = cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
        return resultCount;
    }

}
