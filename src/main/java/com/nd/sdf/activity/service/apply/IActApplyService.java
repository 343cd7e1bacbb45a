/*
 * Declares the calls around applying to an activity: apply with a map of form values, cancel or
 * drop out, edit an application, page through applications by approval status and approve several
 * at once. Some report failure as ResourceException and others as DaoException, so callers need to
 * handle both.
 */
package com.nd.sdf.activity.service.apply;

import com.nd.sdf.activity.service.apply.IActApplyService;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.Map;

public interface IActApplyService {
    <T> T applyAct(Class<T> clazz, String activityId, long uid, Map<String, String> map) throws ResourceException;

    <T> T approveApplies(Class<T> clazz, String applies, int status) throws DaoException;

    <T> T cancelAct(Class<T> clazz, String applyId, long uid) throws ResourceException;

    <T> T doDropOutActivity(Class<T> clazz, String dropOutActivityId, long usrRole) throws DaoException;

    <T> T editApplyInfo(Class<T> clazz, String applyInfo, long applyId, Map<String, String> baseapply) throws ResourceException;

    <T> T getApplies(Class<T> clazz, String activityId, String approveStatus, int start, int limit) throws DaoException;
}
