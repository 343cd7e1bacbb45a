/*
 * Contract for sending flowers and for the thanks and ask messages tied to an item type. Every
 * method except getRecommendationList takes the item type id first, and every method declares
 * DaoException.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 鲜花
 */
public interface IFlowerService {

    int sendFlower(int itemTypeId, long destUid, int amount) throws DaoException;

    /**
     * Same target and amount as sendFlower, plus addition and award strings, and it returns a
     * structured result instead of an int.
     */
    FlowerSendResult sendFlower2NoGami(int itemTypeId, long destUid, int amount, String addition, String award) throws DaoException;

    int getFlowerAmount(int itemTypeId, long uid) throws DaoException;

    FlowerValidCountInfo getFlowerValidCount(int itemTypeId, long targetUid) throws DaoException;

    String setThanksMessage(int itemTypeId, String thanksMessage, String thanksVoiceMessage) throws DaoException;

    String getThanksMessage(int itemTypeId) throws DaoException;

    String setAskMessage(int itemTypeId, String askMessage, String askVoiceMessage) throws DaoException;

    String getAskMessage(int itemTypeId, long targetUid) throws DaoException;

    /**
     * targetUid is an int here, while the other user ids in this contract are long.
     */
    SendTargetUsers getRecommendationList(int targetUid, int limit) throws DaoException;
}
