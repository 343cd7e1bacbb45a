/*
 * Caches organization nodes incrementally and keeps a companion path table of OrgNodeExtend rows
 * so that subtree counts can be answered with SQL. triggerSynchronize takes a process-wide lock
 * and runs the base incremental sync. It then compares the new sync tick with the tick saved in
 * shared preferences for this org and member. If the new tick is larger, it rebuilds the path
 * table by walking the cached tree from the top level and saves the new tick. hadSynchronize
 * reports "not synchronized" while that saved tick is still zero, so the path table gets built.
 * Every read goes through searhListCache, which fills in a zero user amount by counting cached
 * users under the node's path.
 */
package com.nd.smartcan.accountclient.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.model.OrgNodeExtend;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.dao.IncrementCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 组织架构  增量缓存   Dao实现
 *      增加了与 节点扩展表相关的SQL
 */
public class OrgNodeIncrementCacheDao extends IncrementCacheDao<OrgNode> implements OrgNodeDao {

    private static final String TAG = "OrgNodeIncrementCacheDao";

    /**
     * Static, so it is shared by every instance: only one triggerSynchronize can run in the
     * process at a time, and any other caller returns at once.
     */
    static final Lock mSyncLock = new ReentrantLock();
    /**
     * Buffer of path rows filled by the recursive walk and flushed in batches. It is only written
     * during triggerSynchronize, which holds mSyncLock.
     */
    private List<OrgNodeExtend> mOrgNodeExtends;
    private OrgNodeExtendDao mOrgNodeExtendDao;

    /**
     * Prefix of the preference key, built as prefix + org id + "_" + member id; for org 7 and
     * member 42 it gives ORG_NODE_EXTEND_TICK_7_42. The value is the sync tick at which the path
     * table was last rebuilt.
     */
    private static final String ORG_NODE_EXTEND_TICK = "ORG_NODE_EXTEND_TICK_";
    /**
     * Buffer size at which the recursive walk writes its rows and clears the buffer.
     */
    private static final int MAX_UPDATE_RECORD = 500;

    public OrgNodeIncrementCacheDao() {
        mOrgNodeExtends = new ArrayList<>();
        mOrgNodeExtendDao = new OrgNodeExtendDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Rebuilds the path rows for one org. It lists the top-level nodes (parent 0), walks each
     * subtree, and flushes whatever is left below the batch size. If the cache has no top-level
     * nodes for the org, nothing is inserted or deleted.
     */
    private void updateOrgNodeExtend(long orgId) throws DaoException {
        List<OrgNode> orgNodes = this.list(orgId, 0L, Integer.MAX_VALUE, 0);
        if (null != orgNodes && !orgNodes.isEmpty()) {
            String path = "#" + orgId;//第一级下面的节点路径都是  #xx#n1,#xx#n2,#xx#n3等
            for (OrgNode orgNode : orgNodes) {
                updateSubOrgNodeExtend(orgNode, path);
            }

            if (!mOrgNodeExtends.isEmpty()) {
                mOrgNodeExtendDao.insert(mOrgNodeExtends);
                mOrgNodeExtends.clear();
            }

            // Called only after the final flush, so every row from this pass has been written
            // before it runs.
            mOrgNodeExtendDao.deleteUnnecessaryByOrgId(orgId);
        }
    }


    /**
     * Depth-first walk that adds children before their parent. For org 7, top node 3 and child 9,
     * the paths are "#7#3" for node 3 and "#7#3#9" for node 9. The login check runs at every node,
     * so a logout mid-walk throws DaoException 1000. That skips the tick update in
     * triggerSynchronize, and the rebuild is retried on the next sync.
     */
    private void updateSubOrgNodeExtend(OrgNode orgNode, String parentPath) throws DaoException {
        if (TextUtils.isEmpty(MemberWrapper.instance().getId())) {
            throw new DaoException(1000, "no login");
        }
        String path = parentPath + "#" + orgNode.getNodeId();

        List<OrgNode> orgNodes = list(orgNode.getOrgId(), orgNode.getNodeId(), Integer.MAX_VALUE, 0);

        for (OrgNode node : orgNodes) {
            updateSubOrgNodeExtend(node, path);
        }

        mOrgNodeExtends.add(new OrgNodeExtend(orgNode.getNodeId(), orgNode.getOrgId(), path));

        // Flushes at 500 rows so the buffer does not grow with the size of the tree.
        if (mOrgNodeExtends.size() >= MAX_UPDATE_RECORD) {
            mOrgNodeExtendDao.insert(mOrgNodeExtends);
            mOrgNodeExtends.clear();
        }
    }

    /**
     * Reads only the local cache and returns the first row that matches both the org and the node,
     * or null when none matches.
     */
    @Override
    public OrgNode get(long orgId, long nodeId) throws DaoException {
        String selection = "org_id = " + orgId + " AND node_id =" + nodeId;
        List<OrgNode> result = searhListCache(selection, 0, 1);
        OrgNode orgNode = null;
        if (null != result && !result.isEmpty()) {
            orgNode = result.get(0);
        }
        return orgNode;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}")
                .withExpire(86400);
    }

    /**
     * The remote list is fetched in pages of 150, with rows identified and sorted by node_id.
     */
    @Override
    protected DataSourceDefine getDefaultListDefine() {
        return super.getDefaultListDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes?$offset=${__start}&$limit=${__count}&update_time=${__timestamp}")
                .withKeyField("node_id")
                .withSortField("node_id")
                .withExpire(86400)
                .withLastPageCondition(0)
                .withPagesize(150);
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    /**
     * 获取节点下的子节点数
     *
     * @param nodeId
     * @return
     */
    public long getSubNodeAmount(long nodeId) {
        // Counts come only from the path table, so they stay zero until a rebuild has run for the
        // org.
        return mOrgNodeExtendDao.getSubCount(nodeId);
    }

    /**
     * orgId is ignored; the count depends on the node id alone.
     */
    @Override
    public long getSubNodeAmount(long orgId, long parentNodeId) throws DaoException {
        return getSubNodeAmount(parentNodeId);
    }

    /**
     * 获取当前机构的用户数
     *      依赖 com_nd_smartcan_accountclient_model_orgnode_extend 和用户缓存表的查询
     *
     * @param nodeId 机构Id
     * @return
     */
    public long getUserAmount(long nodeId) {
        // Without a path row the result is 0 and no user query runs. The LIKE matches the node
        // itself plus any node whose path starts with its path followed by "#": for "#7#3" it
        // matches "#7#3#9" but not "#7#30". Only user rows of the current member count, and any
        // exception is logged and gives 0.
        OrgNodeExtend entity = mOrgNodeExtendDao.queryByNodeId(nodeId);
        long resultCount = 0;
        if (null != entity) {
            UserIncrementCacheDao userDao = new UserIncrementCacheDao();

            final String selection = " (org__node_id in (select node_id from com_nd_smartcan_accountclient_model_orgnode_extend where path like '" + entity.getPath() + "#%') OR org__node_id =" + nodeId + ") and _member_id=" + MemberWrapper.instance().getId();
            try {
                String tableName = userDao.getCacheTableName();
                Logger.d(TAG, "tableName = " + tableName);
                Logger.d(TAG, "selection = " + selection);
                Cursor cursor = DbManager.instance().getDb().query(tableName, new String[] {"count(*)"}, selection, null, null, null, null);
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
        }
        Logger.d(TAG, "getUserAmount = " + resultCount);
        return resultCount;
    }

    @Override
    public long getUserAmount(long orgId, long parentNodeId) throws DaoException {
        // orgId is ignored, as in getSubNodeAmount.
        return getUserAmount(parentNodeId);
    }

    /**
     * 判断是否已同步
     *
     * @param params 业务参数
     * @return true已同步，false表示未同步
     */
    @Override
    public boolean hadSynchronize(Map<String, Object> params) {
        // The default 0 means the path table has never been built for this org and member.
        long orgNodeExtendTick = new SharedPreferencesUtil(AppContextUtils.getContext()).getLong(ORG_NODE_EXTEND_TICK + params.get("org_id") + "_" + MemberWrapper.instance().getId(), 0L);
        Logger.d(TAG, "orgNodeExtendTick=" + orgNodeExtendTick);
        //节点辅助表未生成时视为未同步, 以便重新同步
        if (orgNodeExtendTick <= 0) {
            return false;
        }

        return super.hadSynchronize(params);
    }

    @Override
    public List<OrgNode> list(long orgId, long parentId, int pageSize, int pageNo) {
        String selection = "org_id = " + orgId + " AND parent_id =" + parentId + " ORDER BY node_id DESC";
        return searhListCache(selection, pageNo, pageSize == -1 ? Integer.MAX_VALUE : pageSize);
    }

    @Override
    public List<OrgNode> search(String content, long orgId, long parentNodeId, int pageSize, int pageNo) throws DaoException {
        String selection = "org_id = " + orgId;

        if (parentNodeId > 0) {
            selection += " AND parent_id =" + parentNodeId;
        }

        selection += " AND node_name like '" + UCUtil.sqliteEscape(content) + "%' ESCAPE '/'";
        return searhListCache(selection, pageNo, pageSize == -1 ? Integer.MAX_VALUE : pageSize);
    }

    /**
     * Runs one count query for each returned node whose user amount is 0. This includes the nodes
     * loaded by the path rebuild, because list goes through here.
     */
    @Override
    public List<OrgNode> searhListCache(String selection, int offset, int limit) {
        List<OrgNode> orgNodes = super.searhListCache(selection, offset, limit);
        if (null != orgNodes && !orgNodes.isEmpty()) {
            for (OrgNode orgNode : orgNodes) {
                if (0 == orgNode.getUserAmount()) {
                    orgNode.setUserAmount(this.getUserAmount(orgNode.getNodeId()));
                }
            }
            return orgNodes;
        }
        return orgNodes;
    }

    @Override
    public void triggerSynchronize(long orgId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        triggerSynchronize(params);
    }

    @Override
    public void triggerSynchronize(Map<String, Object> params) throws DaoException {
        // Non-blocking: if a sync is already running, this call returns without syncing.
        if (!mSyncLock.tryLock()) {
            Logger.d(TAG, "有更新在运行中");
            return;
        }
        Logger.d(TAG, "triggerSynchronize start");
        long startTime = System.currentTimeMillis();
        try {
            // Ticks are read before and after the base sync; only newTick drives the decision, and
            // oldTick is only logged.
            long oldTick = getTick(params);
            super.triggerSynchronize(params);
            Logger.d(TAG, "同步节点完成, time=" + (System.currentTimeMillis() - startTime) + "ms");
            long newTick = getTick(params);

            Logger.d(TAG, "oldTick=" + oldTick + ",newTick=" + newTick);


            if (!TextUtils.isEmpty(MemberWrapper.instance().getId())) {

                SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
                String key = ORG_NODE_EXTEND_TICK + params.get("org_id") + "_" + MemberWrapper.instance().getId();
                long orgNodeExtendTick = preferencesUtil.getLong(key, 0);
                Logger.d(TAG, "orgNodeExtendTick=" + orgNodeExtendTick);

                // A saved tick of 0 makes any positive newTick trigger a rebuild. The tick is
                // saved only after updateOrgNodeExtend returns, so a failed rebuild is retried.
                if (newTick > orgNodeExtendTick) {
                    Logger.d(TAG, "有更新，生成节点辅助数据开始");
                    long extendStartTime = System.currentTimeMillis();
                    mOrgNodeExtendDao.updateDB();
                    updateOrgNodeExtend(Long.parseLong(params.get("org_id").toString()));
                    preferencesUtil.putLong(key, newTick);
                    Logger.d(TAG, "生成节点辅助数据完成, time=" + (System.currentTimeMillis() - extendStartTime) + "ms");
                } else {
                    Logger.d(TAG, "节点没有更新");
                }
            } else {
                Logger.d(TAG, "用户登出， 不更新节点辅助表");
            }
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        } finally {
            Logger.d(TAG, "triggerSynchronize end, time=" + (System.currentTimeMillis() - startTime) + "ms");
            // Reached only after tryLock succeeded, because the early return sits outside the try.
            mSyncLock.unlock();
        }
    }
}
