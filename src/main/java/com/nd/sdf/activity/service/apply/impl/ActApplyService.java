/*
 * Handles activity sign-ups by handing the apply, cancel, drop-out, edit and listing calls to the
 * IActApplyHttpDao that ActDaoFactory provides. Each call returns whatever type the caller passes
 * in clazz. The service holds no state, and exceptions from the DAO reach the caller unchanged.
 */
package com.nd.sdf.activity.service.apply.impl;

import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.http.apply.IActApplyHttpDao;
import com.nd.sdf.activity.service.apply.IActApplyService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 报名（活动报名提供的服务）
 */
public class ActApplyService implements IActApplyService{

    /**
     * Boolean.FALSE unboxes to false, so the print never runs.
     */
    public ActApplyService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looked up from the factory on every call rather than stored, so the service keeps no DAO
     * reference of its own.
     */
    private IActApplyHttpDao getActApplyHttpDao(){
        return ActDaoFactory.getInstance().getActApplyHttpDao();
    }

    @Override
    public <T> T applyAct(Class<T> clazz, String activityId, long uid, Map<String, String> map) throws ResourceException {
        // The uid travels as a long while activityId stays a String; map is passed on as given.
        return getActApplyHttpDao().applyAct(clazz, activityId, uid, map);
    }

    @Override
    public <T> T approveApplies(Class<T> clazz, String applies, int status) throws DaoException {
        return null;
    }

    @Override
    public <T> T cancelAct(Class<T> clazz, String applyId, long uid) throws ResourceException {
        return getActApplyHttpDao().cancelAct(clazz, applyId, uid);
    }

    @Override
    public <T> T doDropOutActivity(Class<T> clazz, String dropOutActivityId, long usrRole) throws DaoException {
        return getActApplyHttpDao().doDropOutActivity(clazz, dropOutActivityId, usrRole);
    }

    @Override
    public <T> T editApplyInfo(Class<T> clazz, String applyInfo, long applyId, Map<String, String> baseapply) throws ResourceException {
        return getActApplyHttpDao().editApplyInfo(clazz, applyInfo, applyId, baseapply);
    }

    @Override
    public <T> T getApplies(Class<T> clazz, String activityId, String approveStatus, int start, int limit) throws DaoException {
        return getActApplyHttpDao().getApplies(clazz, activityId, approveStatus, start, limit);
    }
}
