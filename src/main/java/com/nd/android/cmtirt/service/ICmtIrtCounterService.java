/*
 * Declares read calls for interaction counters: one object's counter, a batch over many object
 * ids, per-level counters for many objects, and unread counts for an object type. Most calls come
 * as groups of overloads that add a levels filter, an appId and appType pair, or both. Every
 * method may throw DaoException.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectLevelCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * Counters of the interaction service: per object, per level and unread ones.
 */
public interface ICmtIrtCounterService {

    CmtIrtObjectCounter getObjectCounter(String objectId, String objectType, String counterType) throws DaoException;

    /**
     * Same lookup as the three-argument form, scoped by appId and appType; the shorter form passes
     * no such pair.
     */
    CmtIrtObjectCounter getObjectCounter(String objectId, String objectType, String counterType, long appId, long appType) throws DaoException;

    CmtIrtObjectCounter getObjectCounter(String objectId, String objectType, String counterType, List<String> levels) throws DaoException;

    CmtIrtObjectCounter getObjectCounter(String objectId, String objectType, String counterType, List<String> levels, long appId, long appType) throws DaoException;

    CmtIrtObjectCounterList getObjectCounterList(String objectType, String counterType, List<String> objectIds) throws DaoException;

    CmtIrtObjectCounterList getObjectCounterList(String objectType, String counterType, List<String> objectIds, long appId, long appType) throws DaoException;

    CmtIrtObjectCounterList getObjectCounterList(String objectType, String counterType, List<String> objectIds, List<String> levels) throws DaoException;

    CmtIrtObjectCounterList getObjectCounterList(String objectType, String counterType, List<String> objectIds, List<String> levels, long appId, long appType) throws DaoException;

    /**
     * The only call that returns per-level values for each object; requireAllLevels is a flag sent
     * with the levels list, and this call has no appId/appType overload.
     */
    CmtIrtObjectLevelCounterList getObjectLevelCounterList(String objectType, String counterType, List<String> objectIds, List<String> levels, boolean requireAllLevels) throws DaoException;

    /**
     * Takes only an object type, with no object id.
     */
    CmtIrtUnreadCounter getObjectUnreadCounter(String objectType)throws DaoException;

    CmtIrtUnreadCounter getObjectUnreadCounter(String objectType, long appId, long appType) throws DaoException;
}
