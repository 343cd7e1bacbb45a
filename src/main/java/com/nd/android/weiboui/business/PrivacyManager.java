/*
 * Filters @-mentions in microblog and comment text by the post's visibility scope before sending,
 * and gathers user ids for scoped posts. Both filter methods build a list of user ids from the
 * PostParam and the current user, then pass it with a true or false flag to
 * WbAtView.getOnlyAtContent. filterMicroblogATContent also reads the user's own privacy setting
 * through the microblog service. It rewrites both custom scopes on the PostParam to TYPE_CUSTOM.
 * generateUserListObservable merges chosen user ids with the members of IM groups, capped at
 * MAX_PERSON_CHOOSE. A static privacy config cache is shared with the isUserEnablePrivacy check.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

import utils.wbAtUtils.WbAtView;

public enum  PrivacyManager {

    INSTANCE;

    public static int FORBIT_OTHERS_VISIT = 1;
    public static int FORBIT_OTHERS_MOMENT = 2;
    /**
     * Cap on the size of the list emitted by generateUserListObservable; a list of 31 or more ids
     * is cut to its first 31.
     */
    public static int MAX_PERSON_CHOOSE = 31;

    /**
     * Static and shared by every caller; null until setPrivacyConfig is called, and
     * isUserEnablePrivacy reads it.
     */
    private static MicroblogPrivacyConfig mPrivacyConfig = null;

    /**
     * Only the first matching branch runs: secret type first, then a non-empty permit list, then a
     * non-empty forbid list; otherwise the content is returned unchanged.
     */
    public static String filterCommentATContent(PostParam postParam){
        String content = postParam.getContent();
        List<Long> filterList = new ArrayList<>();
        if (postParam.getPublishType() == PublishTypeConst.TYPE_SECRET) {
            // Secret posts keep only the post author's id, taken from the PostParam rather than
            // from GlobalSetting.
            filterList.add(postParam.getMicroblogUserId());
            content = WbAtView.getOnlyAtContent(content, filterList, true);
        } else if (null != postParam.getPermitUids() && postParam.getPermitUids().size() > 0) {
            filterList.addAll(postParam.getPermitUids());
            // The author is appended to the permitted ids, so the list is always non-empty in this
            // branch.
            filterList.add(postParam.getMicroblogUserId());
            content = WbAtView.getOnlyAtContent(content, filterList, true);
        } else if (null != postParam.getForbidtUids() && postParam.getForbidtUids().size() > 0) {
            // Reached only when the permit list is null or empty; this branch passes false rather
            // than true.
            filterList.addAll(postParam.getForbidtUids());
            content = WbAtView.getOnlyAtContent(content, filterList, false);
        }

        return content;
    }

    /**
     * 在发送微博前过滤content中的@内容，自定义可见范围时将publishType改为custom
     */
    public static String filterMicroblogATContent(PostParam postParam) throws DaoException {

        String content = postParam.getContent();
        int type = postParam.getPublishType();

        List<Long> filterList = new ArrayList<>();
        // Holds the ids from the user's own privacy setting (forbidTo); they are merged into a
        // forbid list or subtracted from a permit list below.
        List<Long> addList = new ArrayList<>();

        // 首先判断可见范围
        if (type == PublishTypeConst.TYPE_SECRET) {

            // The current user from GlobalSetting is used here, not the PostParam's microblog user
            // id.
            filterList.add(GlobalSetting.getUid());
            content = WbAtView.getOnlyAtContent(content, filterList, true);

        } else {

            MicroblogPrivacyConfig tmpConfig = null;
            // The setting is fetched only when the friends-privacy property is on, the user is not
            // a guest and not in a virtual org; otherwise tmpConfig stays null and addList stays
            // empty. A DaoException from the service propagates to the caller.
            if (isFriendsPrivacyEnable() && !GlobalSetting.isInVirtualOrg()) {
                tmpConfig = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPrivacySetting(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
            }

            // 隐私设置启用时，把微博访客屏蔽人加入addList
            if (null != tmpConfig && tmpConfig.getUseFlag() == 1 && tmpConfig.getForbidTo() != null) {
                addList.addAll(tmpConfig.getForbidTo());
            }

            // 部分人不可见：过滤屏蔽人和访客屏蔽人，并将publishType更改为custom(自定义分组)
            if (type == PublishTypeConst.CUSTOM_SCOPE_FORBID) {

                ArrayList<Long> forbidUids = postParam.getForbidtUids();

                // A null forbid list counts as empty, so only the privacy-setting ids are used.
                if (null == forbidUids) {
                    forbidUids = new ArrayList<>();
                }
                filterList.addAll(forbidUids);
                filterList.addAll(addList);

                content = WbAtView.getOnlyAtContent(content, filterList, false);
                // The caller's PostParam is changed in place, so after this call its type reads
                // TYPE_CUSTOM.
                postParam.setPublishType(PublishTypeConst.TYPE_CUSTOM);

            } else if (type == PublishTypeConst.CUSTOM_SCOPE_PERMIT){

                // Because CUSTOM_SCOPE_PERMIT and TYPE_CUSTOM share the value 3, a post already
                // typed TYPE_CUSTOM also takes this branch.
                ArrayList<Long> permitUids = postParam.getPermitUids();

                if (null == permitUids) {
                    permitUids = new ArrayList<>();
                }

                filterList.addAll(permitUids);
                // Example: permit [5, 7] with forbidTo [7] leaves [5].
                filterList.removeAll(addList);
                // Appended after removeAll, so the current user is kept even if listed in
                // forbidTo.
                filterList.add(GlobalSetting.getUid());

                content = WbAtView.getOnlyAtContent(content, filterList, true);
                postParam.setPublishType(PublishTypeConst.TYPE_CUSTOM);


                // 这种情况屏蔽微博访客
            } else if (type == PublishTypeConst.TYPE_ONLY_FOLLOWER || type == PublishTypeConst.TYPE_PUBLIC) {

                // Public and follower-only posts filter only by the privacy-setting ids; when no
                // setting was fetched the list is empty.
                filterList.addAll(addList);
                content = WbAtView.getOnlyAtContent(content, filterList, false);

            }

        }

        return content;
    }

    /**
     * The returned OnSubscribe does its work inside call, on whatever thread subscribes, and emits
     * a single list. groupUidList is created once per generateUserListObservable call and reused
     * by every subscription to it.
     */
    public static Observable.OnSubscribe<List<Long>> generateUserListObservable(final ArrayList<Long> uids, final ArrayList<String> gids) {

        final ArrayList<Long> groupUidList = new ArrayList<>();

        return new Observable.OnSubscribe<List<Long>>() {

            @Override
            public void call(Subscriber<? super List<Long>> subscriber) {

                List<Long> resultUserList = new ArrayList<>();
                resultUserList.addAll(uids);

                // When the chosen ids alone reach the cap, no group is queried and the current
                // user is not removed from the list.
                if (resultUserList.size() >= MAX_PERSON_CHOOSE) {

                    subscriber.onNext(resultUserList.subList(0, MAX_PERSON_CHOOSE));
                    subscriber.onCompleted();

                    return;

                }

                try {

                    for (String gid : gids) {

                        MapScriptable args = new MapScriptable();
                        args.put("gid", gid);

                        // Queries the IM component synchronously for one group's members; only the
                        // first returned map is read.
                        MapScriptable[] retMapScriptable = AppFactory.instance().triggerEventSync(GlobalSetting.applicationContext, "im_event_query_group_members", args);
                        // A retCode of 0 means success; a missing retCode fails the Integer
                        // unboxing and lands in the catch below.
                        if (retMapScriptable != null && retMapScriptable.length != 0 && (Integer) (retMapScriptable[0].get("retCode")) == 0) {

                            ArrayList<Map> tmpGrouptUserList = (ArrayList<Map>) retMapScriptable[0].get("gMemberInfos");

                            if (null != tmpGrouptUserList && tmpGrouptUserList.size() > 0) {

                                for (Map user : tmpGrouptUserList) {

                                    try {
                                        // Member uids arrive as strings; a non-numeric one is
                                        // skipped.
                                        Long lUid = Long.valueOf((String) user.get("uid"));
                                        groupUidList.add(lUid);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Adds into the caller's uids list, and groupUidList keeps members
                            // from earlier groups, so the set below removes repeats.
                            uids.addAll(groupUidList);

                            // Keeps first-seen order and drops the current user; e.g. uids [3, 5]
                            // plus members [5, 9, self] gives [3, 5, 9].
                            LinkedHashSet<Long> set = new LinkedHashSet<>(uids);
                            set.remove(new Long(GlobalSetting.getUid()));
                            resultUserList = new ArrayList<>(set);
                            // Stops querying further groups once the cap is reached.
                            if (resultUserList.size() >= MAX_PERSON_CHOOSE) {
                                resultUserList = resultUserList.subList(0, MAX_PERSON_CHOOSE);
                                break;
                            }

                        } else if (retMapScriptable != null && retMapScriptable.length != 0 && (Integer) (retMapScriptable[0].get("retCode")) == -1) {

                            String retMsg = (String) retMapScriptable[0].get("retMsg");

                        }

                    }

                } catch (Exception e) {

                    // Any exception in a group query ends the loop over the remaining groups.
                    e.printStackTrace();
                    subscriber.onError(e);

                }
                subscriber.onNext(resultUserList);
                subscriber.onCompleted();


            }
        };

    }

    public static MicroblogPrivacyConfig getPrivacyConfig() {
        return mPrivacyConfig;
    }

    public static void setPrivacyConfig(MicroblogPrivacyConfig privacyConfig) {
        mPrivacyConfig = privacyConfig;
    }

    public static boolean isUserEnablePrivacy() {
        // True only when a config has been cached and its use flag is 1.
        return mPrivacyConfig != null && mPrivacyConfig.getUseFlag() == 1;
    }

    public static boolean isFriendsPrivacyEnable() {
        return WeiboComponent.PROPERTY_WEIBO_FRIENDS_PRIVACY && !GlobalSetting.isGuestMode();
    }

    /**
     * 友组和扩展类型属性开关 PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = true and 非游客 and 非虚拟组织 才进行后续判断
     */
    public static boolean isFriendPublishTypeEnable() {
        // Differs from isFriendsPrivacyEnable by using the compose property and also excluding
        // virtual orgs.
        return WeiboComponent.PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY && !GlobalSetting.isGuestMode() && !GlobalSetting.isInVirtualOrg();
    }

    /**
     * TYPE_CUSTOM and CUSTOM_SCOPE_PERMIT share the value 3, so code comparing against either
     * matches both.
     */
    public static class PublishTypeConst {

        /** 公开 */
        public static final int TYPE_PUBLIC = 0;
        /** 仅自己可见 */
        public static final int TYPE_SECRET = 1;

        /** 仅粉丝可见 */
        public static final int TYPE_ONLY_FOLLOWER = 2;

        /** 自定义分组 */
        public static final int TYPE_CUSTOM = 3;

        /** 部分人可见 */
        public static final int CUSTOM_SCOPE_PERMIT = 3;

        /** 部分人不可见 */
        public static final int CUSTOM_SCOPE_FORBID = 4;

    }




}
