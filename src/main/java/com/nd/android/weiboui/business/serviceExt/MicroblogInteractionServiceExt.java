/*
 * Performs praise, tread and favourite actions on microblogs through the comment-interaction
 * service. It turns the service's raw interaction records into extended records that carry a user
 * and, when the option asks for it, the microblog itself. Every write call sets business type
 * MICROBLOG and object type OBJECT, takes the virtual org ids from GlobalSetting, and extends the
 * single result with the default option. List calls go through extendInterActionList, which
 * converts each item, then fetches in one batch the microblogs whose ids the per-item step queued
 * in the shared option, then fills users from the cache. The option is mutable state shared by
 * these steps, so its id lists are read, cleared and refilled in a fixed order.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 微博互动Service
 * 包括赞、踩、收藏等操作
 */
public class MicroblogInteractionServiceExt {

    public MicroblogInteractionServiceExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 把基类信息转换成包含详细信息的扩展类
     */
    public static MicroblogInterActionExt extendCmtIrtInterAction(CmtIrtInterAction cmtIrtInterAction,
                                                                  ObjectExtOption option) {
        ObjectExtProxy.checkOptionIsValid(option);
        MicroblogInterActionExt microblogInterActionExt = null;
        // A null record yields null; extendInterActionList drops such entries from its result.
        if (cmtIrtInterAction != null) {
            microblogInterActionExt = new MicroblogInterActionExt();
            microblogInterActionExt.copyFromSuper(cmtIrtInterAction);

            // The user is resolved from the uid just copied from the base record; in list mode
            // setUserForInterActionList may later replace it when the cache holds that uid.
            microblogInterActionExt.setUser(UserExt.getMicroblogUserByExtOption(microblogInterActionExt.getUid(),
                    option));

            // When the record has no operation time, the current time is used instead, so the
            // stored millisecond timestamp is always set, never derived from null.
            Date date = microblogInterActionExt.getOpTime();
            long timestamp = date == null ? new Date().getTime() : date.getTime();
            microblogInterActionExt.setLTimestamp(timestamp);

            if (option.isNeedGetRootObj) {
                String objectType = microblogInterActionExt.getObjectType();
                String objectId = microblogInterActionExt.getObjectId();
                // In list mode the microblog is not fetched here: its id is queued in
                // option.microblogIdList, so that extendInterActionList can load all queued ids in
                // one request after its loop.
                if (!option.isSingle) {
                    if (objectType.equals("OBJECT")) {
                        option.microblogIdList.add(objectId);
                    } else if (objectType.equals("COMMENT")) {

                    }
                } else {
                    if (objectType.equals("OBJECT")) {
                        // Single mode fetches the one microblog at once with the same option. A
                        // DaoException is printed and swallowed, so the record is still returned,
                        // just without its microblog.
                        try {
                            microblogInterActionExt.setMicroblogInfoExt(MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail(objectId,
                                    option, GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId()));
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    } else if (objectType.equals("COMMENT")) {

                    }
                }
            }

        }

        return microblogInterActionExt;
    }

    /**
     * 把一个列表信息转换成包含详细信息的扩展列表类
     * 包括获取赞列表信息，获取收藏列表信息等
     */
    public static MicroblogInterActionExtList extendInterActionList(CmtIrtInterActionList cmtIrtInterActionList,
                                                                    ObjectExtOption option) throws DaoException {
        ObjectExtProxy.checkOptionIsValid(option);
        MicroblogInterActionExtList microblogInterActionExtList = null;
        // A null list, or a list whose items are null, returns null rather than an empty list.
        if (cmtIrtInterActionList != null && cmtIrtInterActionList.getItems() != null) {
            List<CmtIrtInterAction> cmtIrtInterActionArrayList = cmtIrtInterActionList.getItems();
            int size = cmtIrtInterActionArrayList.size();
            List<MicroblogInterActionExt> microblogInterActionExtArrayList = new ArrayList<MicroblogInterActionExt>(
                    size);

            MicroblogInterActionExt microblogInterActionExt = null;
            // Every item is extended with the same option, which in list mode queues the OBJECT
            // ids. Null items give null and are left out, so the result can be shorter than the
            // input.
            for (int i = 0; i < size; i++) {
                microblogInterActionExt = extendCmtIrtInterAction(cmtIrtInterActionArrayList.get(i), option);
                if (microblogInterActionExt != null) {
                    microblogInterActionExtArrayList.add(microblogInterActionExt);
                }
            }

            // Snapshot of the user ids gathered so far, taken before the batch fetch, which
            // receives this same option.
            ArrayList<Long> tempUserIdList = new ArrayList<Long>(option.userIdList);

            if (option.isNeedGetRootObj) {
                if (!option.microblogIdList.isEmpty()) {
                    // The queued ids are copied and the shared list is cleared before the fetch,
                    // so the fetch, which gets the same option, and any later use of the option
                    // start with no leftover ids.
                    ArrayList<String> microblogIdList = new ArrayList<String>(option.microblogIdList);
                    option.microblogIdList.clear();

                    MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(
                            microblogIdList, option, GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
                    // If the batch fetch returns null, the whole method returns null and discards
                    // the interactions already converted.
                    if (microblogInfoExtList == null)
                        return null;

                    List<MicroblogInfoExt> infoExtArrayList = microblogInfoExtList.getItems();
                    MicroblogInterActionExt interActionExt = null;
                    String microblogId = "";
                    // Pairs each OBJECT interaction with its microblog by id using a linear scan,
                    // where the first match wins. For example, interactions on ids a, b, a against
                    // fetched [b, a] give both a-records the same a object. Records with no match
                    // keep no microblog.
                    for (int i = 0; i < microblogInterActionExtArrayList.size(); i++) {
                        interActionExt = microblogInterActionExtArrayList.get(i);
                        if (interActionExt.getObjectType().equals("OBJECT")) {
                            microblogId = interActionExt.getObjectId();
                            int infoExtSize = infoExtArrayList.size();
                            for (int j = 0; j < infoExtSize; j++) {
                                MicroblogInfoExt microblogInfoExt = infoExtArrayList.get(j);
                                if (microblogId.equals(microblogInfoExt.getId())) {
                                    interActionExt.setMicroblogInfoExt(microblogInfoExt);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Appends the snapshot to option.userIdList after the fetch, so the ids gathered
            // during conversion are present for the user lookup whatever the fetch did to the
            // list; ids still in the list are appended a second time.
            option.userIdList.addAll(tempUserIdList);

            // Runs only after the ids are restored, since the cache lookup below receives this
            // option.
            setUserForInterActionList(microblogInterActionExtArrayList, option);

            microblogInterActionExtList = new MicroblogInterActionExtList();
            // The count is copied from the source list, not from the kept items, so it can differ
            // from items.size(): a count of 20 with one null item skipped leaves 19 items.
            microblogInterActionExtList.setCount(cmtIrtInterActionList.getCount());
            microblogInterActionExtList.setItems(microblogInterActionExtArrayList);
        }

        return microblogInterActionExtList;
    }

    /**
     * Replaces each record's user with the cached User for its uid. A null or empty cache map, or
     * a uid missing from it, leaves the user that extendCmtIrtInterAction set.
     */
    private static void setUserForInterActionList(List<MicroblogInterActionExt> interActionExtArrayList,
                                                  ObjectExtOption option) {
        HashMap<Long, User> userMap = UserExt.getUserListFromCache(option);
        if (userMap != null && !userMap.isEmpty()) {
            MicroblogInterActionExt interActionExt = null;
            Iterator iterator = interActionExtArrayList.iterator();
            while (iterator.hasNext()) {
                interActionExt = (MicroblogInterActionExt) iterator.next();
                User user = userMap.get(interActionExt.getUid());
                if (user != null) {
                    interActionExt.setUser(UserExt.getMicroblogUser(user));
                }
            }
        }
    }

    /**
     * 取消收藏微博
     */
    public MicroblogInterActionExt cancelFavorMicroblog(String objectId) throws DaoException {
        long virtualOrgId = GlobalSetting.getVirtualOrgId();
        long virtualVOrgId = GlobalSetting.getVirtualVOrgId();

        // Removes a favourite from the microblog with this id. A DaoException from the service
        // propagates, and a null result from the service turns into a null return.
        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelFavorObject(
                "MICROBLOG", "OBJECT",
                objectId, virtualOrgId, virtualVOrgId);
        MicroblogInterActionExt interActionExt = extendCmtIrtInterAction(cmtIrtInterAction,
                ObjectExtOption.buildDefaultOption());
        return interActionExt;
    }

    /**
     * 取消赞微博
     */
    public MicroblogInterActionExt cancelPraiseMicroblog(String objectId) throws DaoException {
        long virtualOrgId = GlobalSetting.getVirtualOrgId();
        long virtualVOrgId = GlobalSetting.getVirtualVOrgId();

        // Same flow as cancelFavorMicroblog, removing a praise instead.
        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelPraiseObject(
                "MICROBLOG", "OBJECT",
                objectId, virtualOrgId, virtualVOrgId);
        MicroblogInterActionExt interActionExt = extendCmtIrtInterAction(cmtIrtInterAction,
                ObjectExtOption.buildDefaultOption());
        return interActionExt;
    }

    /**
     * 取消踩微博
     */
    public MicroblogInterActionExt cancelTreadMicroblog(String objectId) throws DaoException {
        long virtualOrgId = GlobalSetting.getVirtualOrgId();
        long virtualVOrgId = GlobalSetting.getVirtualVOrgId();

        // Same flow as cancelFavorMicroblog, removing a tread instead.
        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelTreadObject(
                "MICROBLOG", "OBJECT",
                objectId, virtualOrgId, virtualVOrgId);
        MicroblogInterActionExt interActionExt = extendCmtIrtInterAction(cmtIrtInterAction,
                ObjectExtOption.buildDefaultOption());
        return interActionExt;
    }

    /**
     * 收藏微博
     */
    public MicroblogInterActionExt favorMicroblog(String objectId) throws DaoException {
        // Favouriting sends only the object id and the two types; unlike praise and tread, it sets
        // no scope, owner uid or count.
        CmtIrtPostInterAction cmtIrtPostInterAction = new CmtIrtPostInterAction();
        cmtIrtPostInterAction.setObjectId(objectId);
        cmtIrtPostInterAction.setBizType("MICROBLOG");
        cmtIrtPostInterAction.setObjectType("OBJECT");

        long virtualOrgId = GlobalSetting.getVirtualOrgId();
        long virtualVOrgId = GlobalSetting.getVirtualVOrgId();

        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().favorObject(
                cmtIrtPostInterAction, virtualOrgId, virtualVOrgId);
        MicroblogInterActionExt interActionExt = extendCmtIrtInterAction(cmtIrtInterAction,
                ObjectExtOption.buildDefaultOption());
        return interActionExt;
    }

    /**
     * 查询微博的赞用户列表
     */
    public MicroblogInterActionExtList getMicroblogPraiseUserList(String objectId, long cursor, int count,
                                                                  ObjectExtOption option) throws DaoException {
        long virtualOrgId = GlobalSetting.getVirtualOrgId();
        long virtualVOrgId = GlobalSetting.getVirtualVOrgId();

        // The caller's option decides whether the microblog is attached to each record and how
        // users are resolved.
        CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                .getObjectPraiseList("MICROBLOG",
                        "OBJECT", objectId, cursor, count, true, virtualOrgId,
                        virtualVOrgId);
        MicroblogInterActionExtList interActionExtList = extendInterActionList(cmtIrtInterActionList, option);
        return interActionExtList;
    }

    /**
     * 获取我收藏的微博列表
     */
    public MicroblogInterActionExtList getMyFavorMicroblogList(long cursor, int count) throws DaoException {
        List<String> objectTypes = new ArrayList<String>();
        long virtualOrgId = GlobalSetting.getVirtualOrgId();
        long virtualVOrgId = GlobalSetting.getVirtualVOrgId();

        objectTypes.add("OBJECT");
        CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                .getUserFavorObjectList("MICROBLOG", objectTypes, cursor, count,
                        true, virtualOrgId, virtualVOrgId);
        // This list is always extended with the default option, since the method takes no option
        // from the caller.
        MicroblogInterActionExtList interActionExtList = extendInterActionList(cmtIrtInterActionList,
                ObjectExtOption.buildDefaultOption());
        return interActionExtList;
    }

    /**
     * 我收到的赞列表
     */
    public MicroblogInterActionExtList getPraiseMeMicroblogList(long cursor, int count, ObjectExtOption option)
            throws DaoException {
        List<String> objectTypes = new ArrayList<String>();
        objectTypes.add("OBJECT");

        long virtualOrgId = GlobalSetting.getVirtualOrgId();
        long virtualVOrgId = GlobalSetting.getVirtualVOrgId();

        // Same request shape as getMyFavorMicroblogList, but it passes false for the boolean
        // argument and extends with the caller's option.
        CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                .getPraiseMeObjectList("MICROBLOG", objectTypes, cursor, count,
                        false, virtualOrgId, virtualVOrgId);
        return extendInterActionList(cmtIrtInterActionList, option);
    }

    /**
     * 赞微博
     */
    public MicroblogInterActionExt praiseMicroblog(MicroblogScope scope, long objectUid, String objectId)
            throws DaoException {
        // scope must be non-null because its fields are read directly; the praise count is fixed
        // at 1.
        CmtIrtPostInterAction cmtIrtPostInterAction = new CmtIrtPostInterAction();
        cmtIrtPostInterAction.setObjectId(objectId);
        cmtIrtPostInterAction.setObjectUid(objectUid);
        cmtIrtPostInterAction.setScopeType(scope.scopeType);
        cmtIrtPostInterAction.setScopeId(scope.scopeId);
        cmtIrtPostInterAction.setBizType("MICROBLOG");
        cmtIrtPostInterAction.setObjectType("OBJECT");
        cmtIrtPostInterAction.setIrtNum(1);

        long virtualOrgId = GlobalSetting.getVirtualOrgId();
        long virtualVOrgId = GlobalSetting.getVirtualVOrgId();

        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(
                cmtIrtPostInterAction, virtualOrgId, virtualVOrgId);
        MicroblogInterActionExt interActionExt = extendCmtIrtInterAction(cmtIrtInterAction,
                ObjectExtOption.buildDefaultOption());
        return interActionExt;
    }

    /**
     * 赞微博，加赞数
     */
    public MicroblogInterActionExt privilegePraiseObject(MicroblogScope microblogScope, int irtNum, long objectUid,
                                                         String objectId) throws DaoException {
        // Same request as praiseMicroblog except that the count comes from irtNum, so one call can
        // add several praises, e.g. irtNum 5 sends 5 instead of 1.
        CmtIrtPostInterAction cmtIrtPostInterAction = new CmtIrtPostInterAction();
        cmtIrtPostInterAction.setObjectId(objectId);
        cmtIrtPostInterAction.setObjectUid(objectUid);
        cmtIrtPostInterAction.setScopeType(microblogScope.scopeType);
        cmtIrtPostInterAction.setScopeId(microblogScope.scopeId);
        cmtIrtPostInterAction.setBizType("MICROBLOG");
        cmtIrtPostInterAction.setObjectType("OBJECT");
        cmtIrtPostInterAction.setIrtNum(irtNum);

        long virtualOrgId = GlobalSetting.getVirtualOrgId();
        long virtualVOrgId = GlobalSetting.getVirtualVOrgId();

        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(
                cmtIrtPostInterAction, virtualOrgId, virtualVOrgId);
        MicroblogInterActionExt interActionExt = extendCmtIrtInterAction(cmtIrtInterAction,
                ObjectExtOption.buildDefaultOption());
        return interActionExt;
    }

    /**
     * 踩微博
     */
    public MicroblogInterActionExt treadMicroblog(MicroblogScope scope, long objectUid, String objectId)
            throws DaoException {
        // Builds the same request as praiseMicroblog, with count 1, but sends it to treadObject.
        CmtIrtPostInterAction cmtIrtPostInterAction = new CmtIrtPostInterAction();
        cmtIrtPostInterAction.setObjectId(objectId);
        cmtIrtPostInterAction.setObjectUid(objectUid);
        cmtIrtPostInterAction.setScopeType(scope.scopeType);
        cmtIrtPostInterAction.setScopeId(scope.scopeId);
        cmtIrtPostInterAction.setBizType("MICROBLOG");
        cmtIrtPostInterAction.setObjectType("OBJECT");
        cmtIrtPostInterAction.setIrtNum(1);

        long virtualOrgId = GlobalSetting.getVirtualOrgId();
        long virtualVOrgId = GlobalSetting.getVirtualVOrgId();

        CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().treadObject(
                cmtIrtPostInterAction, virtualOrgId, virtualVOrgId);
        MicroblogInterActionExt interActionExt = extendCmtIrtInterAction(cmtIrtInterAction,
                ObjectExtOption.buildDefaultOption());
        return interActionExt;
    }
}
