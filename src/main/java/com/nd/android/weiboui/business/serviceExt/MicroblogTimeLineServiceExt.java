/*
 * Fetches pages of microblogs from the timeline service and returns them wrapped with their
 * extension data. The first getMicroblogListByType switches on the scope's branch to pick the
 * matching service call, takes the id it needs from param.extObj, and hands the raw list to
 * ObjectExtProxy.extendMicroblogInfoList with the given option. The hot lists instead go to the
 * hot service extension. The second overload loads one user's list and can keep only the
 * microblogs from one calendar day.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.IMicroblogTimeLineService;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.Calendar;
import java.util.Iterator;

/**
 * Timelines of the microblog lists, extended with users, counters and votes.
 */
public class MicroblogTimeLineServiceExt {

    public MicroblogTimeLineServiceExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A Number is narrowed through longValue, and anything else is parsed from its String.valueOf
     * form; null or unparseable text gives defValue. For example, "42" gives 42, 7.9 gives 7 and
     * "abc" gives defValue.
     */
    private static long asLong(Object value, long defValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defValue : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * The page of the list the scope's branch names (square, following, a user's page, hand-picked,
     * a topic, a group, a circle). The ids a list needs come in param.extObj.
     */
    public MicroblogInfoExtList getMicroblogListByType(MicroblogScope scope, ListTaskParam param, long startTime,
                                                       ObjectExtOption option, long orgId, long vOrgId) throws DaoException {
        IMicroblogTimeLineService service = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService();
        // Id-paged lists read maxRequestId, while the hand-picked and hot lists page by param.page
        // instead.
        long maxId = param.maxRequestId;
        int count = param.pageSize;
        MicroblogDetailList list;
        // A null scope takes the square branch, so the cases below that read scope fields never
        // see a null scope.
        switch (scope == null ? MicroblogScopeHelper.LIST_TYPE_SQUARE : scope.branch) {
            case MicroblogScopeHelper.LIST_TYPE_FOLLOW:
            case MicroblogScopeHelper.LIST_TYPE_CUSTOM_FOLLOW:
                // The following lists are the only calls here that also pass minRequestId.
                list = service.getFollowUserMicroblogList(maxId, param.minRequestId, count, false, true, orgId, vOrgId);
                break;
            case MicroblogScopeHelper.LIST_TYPE_HOMEPAGE:
            case MicroblogScopeHelper.LIST_TYPE_MOOD:
                // extObj holds the user id; when it is null or not a number, the current user's id
                // is used.
                list = service.getUserMicroblogList(asLong(param.extObj, GlobalSetting.getUid()), maxId, count, true,
                        orgId, vOrgId);
                break;
            case MicroblogScopeHelper.LIST_TYPE_HOT_DAY:
            case MicroblogScopeHelper.LIST_TYPE_HOT_WEEK:
            case MicroblogScopeHelper.LIST_TYPE_HOT_MONTH:
            case MicroblogScopeHelper.LIST_TYPE_HOT_QUARTER:
            case MicroblogScopeHelper.LIST_TYPE_HOT_YEAR:
                // Hot lists return here already extended by the hot service and skip the proxy
                // call at the end. extObj is read as an int, and it is 0 when absent.
                return MicroblogManager.INSTANCE.getMicroblogHotServiceExt().getHotMicroblogInfos((int) asLong(param.extObj, 0), startTime, param.page,
                        count, option, orgId, vOrgId);
            case MicroblogScopeHelper.LIST_TYPE_HANDPICK:
                list = service.getHandpickMicroblogList(param.page, count, true, orgId, vOrgId);
                break;
            case MicroblogScopeHelper.LIST_TYPE_TOPIC:
            case MicroblogScopeHelper.LIST_TYPE_CIRCLE_TOPIC:
            case MicroblogScopeHelper.LIST_TYPE_VIRTUAL_ORG_TOPIC:
                // extObj is the topic text here, and String.valueOf turns a null extObj into the
                // text "null".
                list = service.getTopicMicroblogList(scope, String.valueOf(param.extObj), maxId, count, true, orgId, vOrgId);
                break;
            case MicroblogScopeHelper.LIST_TYPE_GROUP:
                // extObj is the group id, turned into text the same way.
                list = service.getGroupMicroblogList(String.valueOf(param.extObj), maxId, count, true, orgId, vOrgId);
                break;
            case MicroblogScopeHelper.LIST_TYPE_CIRCLE:
                // The circle id comes from the scope itself, not from extObj.
                list = service.getCircleMicroblogList(scope.scopeId, maxId, count, true, orgId, vOrgId);
                break;
            default:
                list = service.getSquareMicroblogList(maxId, count, true, orgId, vOrgId);
                break;
        }
        // The caller's option is passed through as given, and no default is applied here.
        return ObjectExtProxy.extendMicroblogInfoList(list, option);
    }

    /** the topic-partition microblogs pinned on top of the square */
    public MicroblogInfoExtList getSquareTopicTopMicroblogList(ObjectExtOption option) throws DaoException {
        // Pinned square topics take no paging parameters and are extended with the given option.
        return ObjectExtProxy.extendMicroblogInfoList(MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                .getSquareTopicTopMicroblogList(), option);
    }

    /**
     * A user's microblogs (uid below 0: the current user) with ids in [minId, maxId], at most
     * count of them; when param.targetDayInMil is set, only those written on that day.
     */
    public MicroblogInfoExtList getMicroblogListByType(ListTaskParam param, long minId, long maxId, long uid, int count,
                                                       ObjectExtOption option, long orgId, long vOrgId) throws DaoException {
        // A negative uid selects the current user; 0 and above are passed as they are.
        MicroblogDetailList list = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getUserMicroblogList(
                uid < 0 ? GlobalSetting.getUid() : uid, maxId, count, true, orgId, vOrgId);
        // Day filtering runs only when the service returned items and targetDayInMil is positive;
        // otherwise the whole page is kept.
        if (list != null && list.getItems() != null && param != null && param.targetDayInMil > 0) {
            Calendar day = Calendar.getInstance();
            // Calendar.getInstance uses the device's default time zone, so the target day and each
            // item's day are both judged in that zone.
            day.setTimeInMillis(param.targetDayInMil);
            // Items are removed through the iterator so the list can shrink while it is walked;
            // removing from the list directly would throw ConcurrentModificationException.
            Iterator<MicroblogInfo> it = list.getItems().iterator();
            while (it.hasNext()) {
                MicroblogInfo info = it.next();
                Calendar at = Calendar.getInstance();
                // A null creation time leaves at on the current time, and the check below drops
                // such items anyway.
                if (info.getCreatedAt() != null) {
                    at.setTime(info.getCreatedAt());
                }
                // An item stays only when both its year and its day of year match the target. For
                // example, an item on day 61 of the year before the target's day 61 has the same
                // day of year but a different year, so it is removed.
                if (info.getCreatedAt() == null || at.get(Calendar.YEAR) != day.get(Calendar.YEAR)
                        || at.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR)) {
                    it.remove();
                }
            }
        }
        // A null option falls back to buildDefaultOption, which fetches everything in batches at
        // once.
        return ObjectExtProxy.extendMicroblogInfoList(list, option == null ? ObjectExtOption.buildDefaultOption() : option);
    }
}
