/*
 * Implements IFlowerService by passing each call straight to a new FlowerDao and returning its
 * result unchanged. No dao or other state is kept between calls, so concurrent calls share nothing
 * in this class. A DaoException thrown by the dao reaches the caller untouched, since nothing here
 * catches it.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.dao.FlowerDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.IFlowerService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Each call builds a fresh dao.
 */
public class FlowerServiceImpl implements IFlowerService {

    public FlowerServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The dao's int result is returned as is; its value is not checked or mapped here.
     */
    @Override
    public int sendFlower(int itemTypeId, long destUid, int amount) throws DaoException {
        return new FlowerDao().send(itemTypeId, destUid, amount);
    }

    /**
     * addition and award go to the dao unchanged, so null or empty values reach it just as they
     * were given.
     */
    @Override
    public FlowerSendResult sendFlower2NoGami(int itemTypeId, long destUid, int amount, String addition, String award) throws DaoException {
        return new FlowerDao().send2NoGami(itemTypeId, destUid, amount, addition, award);
    }

    @Override
    public int getFlowerAmount(int itemTypeId, long uid) throws DaoException {
        return new FlowerDao().getAmount(itemTypeId, uid);
    }

    @Override
    public FlowerValidCountInfo getFlowerValidCount(int itemTypeId, long targetUid) throws DaoException {
        return new FlowerDao().getFlowerValidCount(itemTypeId, targetUid);
    }

    /**
     * The text and voice message are forwarded together in one dao call, and the returned string
     * is whatever the dao gives.
     */
    @Override
    public String setThanksMessage(int itemTypeId, String thanksMessage, String thanksVoiceMessage) throws DaoException {
        return new FlowerDao().setThanksMessage(itemTypeId, thanksMessage, thanksVoiceMessage);
    }

    @Override
    public String getThanksMessage(int itemTypeId) throws DaoException {
        return new FlowerDao().getThanksMessage(itemTypeId);
    }

    @Override
    public String setAskMessage(int itemTypeId, String askMessage, String askVoiceMessage) throws DaoException {
        return new FlowerDao().setAskMessage(itemTypeId, askMessage, askVoiceMessage);
    }

    @Override
    public String getAskMessage(int itemTypeId, long targetUid) throws DaoException {
        return new FlowerDao().getAskMessage(itemTypeId, targetUid);
    }

    /**
     * targetUid and limit are forwarded unchanged; limit is not bounded here.
     */
    @Override
    public SendTargetUsers getRecommendationList(int targetUid, int limit) throws DaoException {
        return new FlowerDao().getRecommendationList(targetUid, limit);
    }
}
