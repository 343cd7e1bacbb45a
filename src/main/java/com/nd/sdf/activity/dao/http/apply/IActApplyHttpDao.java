/*
 * Declares the HTTP calls for applying to activities, editing or cancelling an application,
 * dropping out, listing applications and approving them.
 */
package com.nd.sdf.activity.dao.http.apply;

import com.nd.sdf.activity.dao.http.apply.IActApplyHttpDao;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.Map;

/**
 * Each call returns the caller-given class. Apply, edit and cancel throw ResourceException; the
 * other three throw DaoException.
 */
public interface IActApplyHttpDao {
    <T> T applyAct(Class<T> clas, String activityId, long uid, Map<String, String> modelFields) throws ResourceException;

    <T> T editApplyInfo(Class<T> clas, String activityId, long uid, Map<String, String> modelFields) throws ResourceException;

    <T> T cancelAct(Class<T> clas, String activityId, long uid) throws ResourceException;

    <T> T doDropOutActivity(Class<T> clas, String activityId, long uid) throws DaoException;

    <T> T getApplies(Class<T> clas, String uid, String activityId, int offset, int limit) throws DaoException;

    <T> T approveApplies(Class<T> clas, String actID, int applyStatus) throws DaoException;
}
