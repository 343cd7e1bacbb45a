/*
 * Declares reads of organization nodes: one node by organization and node id, counts of sub-nodes
 * and users below a node, paged listing and keyword search under a node, and a synchronization
 * trigger per organization.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Reads organization nodes of the UC server, through a cache.
 */
public interface OrgNodeDao {
    OrgNode get(long orgId, long nodeId) throws DaoException;

    long getSubNodeAmount(long orgId, long nodeId) throws DaoException;

    long getUserAmount(long orgId, long nodeId) throws DaoException;

    List<OrgNode> list(long orgId, long nodeId, int pageSize, int page) throws DaoException;

    List<OrgNode> search(String keyword, long orgId, long nodeId, int pageSize, int page) throws DaoException;

    void triggerSynchronize(long orgId) throws DaoException;
}
