/*
 * REST access to the recycle bin under the ${ContentBaseUrl}recycle resource, built on RestDao's
 * get, post and patch. list sends a GET with the node and paging options as query parameters,
 * flush sends a POST to actions/flush, and delete and restore send a PATCH carrying the chosen ids
 * under "dentry_ids". Every method requires a session and checks its inputs first, throwing
 * DaoException with code 1000 before any request is made.
 */
package com.nd.smartcan.content.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.DentryList;
import com.nd.smartcan.content.utils.Utils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 回收站访问类
 */
public class RecycleDao extends RestDao<Dentry> {

    /** session为空 */
    private static final String LOG_NULL_SESSION = "session为空";

    public RecycleDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回资源URI
     * 
     * @return 资源URI
     */
    @Override
    protected final String getResourceUri() {
        // Final, so subclasses cannot move the recycle endpoint; each action method appends its
        // own path and query to it.
        return "${ContentBaseUrl}recycle";
    }

    /**
     * 列出回收站节点
     * 
     * @param dentry 资源实体
     * @param filter 过滤字符串
     * @param limit 列出资源的数量限制
     * @param orderBy 排序字符串
     * @param session 免登陆字符串
     * @return 资源结果实体
     * @throws DaoException 异常
     */
    public final DentryList list(final Dentry dentry, final String filter, final int limit, final String orderBy, final UUID session)
            throws DaoException {
        if (null == dentry) {
            throw new DaoException(1000, "dentry为空");
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        // Parameters are appended in a fixed order: node, $filter, $limit, $orderby, session.
        // Example: dentryId X, limit 20, no filter or order and session S give
        // ?dentryId=X&$limit=20&session=S.
        StringBuffer restUrl = new StringBuffer("?");
        UUID dentryId = dentry.getDentryId();
        // The dentryId wins over the path; the path is URL encoded and used only when the id is
        // null.
        if (null != dentryId) {
            restUrl.append("dentryId=").append(dentryId);
        } else if (!TextUtils.isEmpty(dentry.getPath())) {
            restUrl.append("path=").append(Utils.urlEncode(dentry.getPath()));
        } else {
            throw new DaoException(1000, "dentryId和path二选一,不可全为空");
        }

        if (!TextUtils.isEmpty(filter)) {
            restUrl.append("&$filter=").append(Utils.urlEncode(filter));
        }

        // Zero or a negative limit omits the parameter, so no limit is sent.
        if (limit > 0) {
            restUrl.append("&$limit=").append(limit);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            restUrl.append("&$orderby=").append(Utils.urlEncode(orderBy));
        }
        restUrl.append("&session=").append(session);
        return get(getResourceUri() + restUrl.toString(), null, DentryList.class);
    }

    /**
     * 执行回收站flush操作
     * 
     * @param session 免登陆字符串
     * @throws DaoException 异常
     */
    public final void flush(final UUID session) throws DaoException {
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        StringBuffer restUrl = new StringBuffer("/actions/flush?");
        restUrl.append("session=").append(session);
        // No body is sent, and the String response is not used.
        post(getResourceUri() + restUrl.toString(), null, null, String.class);
    }
    
    /**
     * 删除回收站节点, 可以批量删除
     * 
     * @param dentryIds 删除的DentryId
     * @param session 免登陆字符串
     * @throws DaoException 异常
     */
    public final void delete(final List<UUID> dentryIds, final UUID session) throws DaoException {
        // The list is checked element by element before the session, so a null list is reported
        // even when the session is also missing; an empty list passes and is sent as is.
        if (null == dentryIds) {
            throw new DaoException(1000, "dentry_ids为空");
        } else {
            for (int i = 0; i < dentryIds.size(); i++) {
                UUID dentryId = dentryIds.get(i);
                if (null == dentryId) {
                    throw new DaoException(1000, "dentry_id为空");
                }
            }
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        // The ids go in the PATCH body under dentry_ids, while the session travels in the query
        // string.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dentry_ids", dentryIds);
        StringBuffer restUrl = new StringBuffer("/actions/delete?");
        restUrl.append("session=").append(session);
        patch(getResourceUri() + restUrl.toString(), params, null, String.class);
    }

    /**
     * 恢复回收站节点, 可以批量恢复
     * 
     * @param dentryIds 恢复的DentryId
     * @param session 免登陆字符串
     * @throws DaoException 异常
     */
    public final void restore(final List<UUID> dentryIds, final UUID session) throws DaoException {
        // Same checks and request shape as delete; only the action path differs.
        if (null == dentryIds) {
            throw new DaoException(1000, "dentry_ids为空");
        } else {
            for (int i = 0; i < dentryIds.size(); i++) {
                UUID dentryId = dentryIds.get(i);
                if (null == dentryId) {
                    throw new DaoException(1000, "dentry_id为空");
                }
            }
        }
        if (session == null) {
            throw new DaoException(1000, LOG_NULL_SESSION);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dentry_ids", dentryIds);
        StringBuffer restUrl = new StringBuffer("/actions/restore?");
        restUrl.append("session=").append(session);
        patch(getResourceUri() + restUrl.toString(), params, null, String.class);
    }
}
