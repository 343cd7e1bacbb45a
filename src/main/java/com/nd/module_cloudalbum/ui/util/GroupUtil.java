/*
 * Reads group data from the IM component through AppFactory's synchronous events and shows group
 * avatars asynchronously. getGroupInfo and getGroupMembers each send one event and turn the first
 * reply's list of maps into album beans. They return null when the component is absent or the
 * reply is unusable. displayAvatar connects AvatarFetcher, which calls getGroupInfo, to an
 * AvatarSubscriber through an Observable.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.group.GroupBaseInfo;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class GroupUtil {

    /**
     * Returns null for an empty gid, when the IM component is not registered, or when no returned
     * entry has a non-empty String gid.
     */
    public static GroupBaseInfo getGroupInfo(Context context, String gid) {
        GroupBaseInfo groupBaseInfo = null;
        if (!TextUtils.isEmpty(gid) && AppFactory.instance().getComponent("com.nd.social.im") != null) {
            MapScriptable para = new MapScriptable();
            List<String> groups = new ArrayList<>();
            groups.add(gid);
            para.put("gids", groups);
            // Only the first reply in the array is read.
            MapScriptable[] temps = AppFactory.instance().triggerEventSync(context, "im_event_query_groups_info", para);
            if (temps != null && temps.length > 0) {
                List<Map<String, Object>> gInfos = (List) temps[0].get("gInfos");
                if (gInfos != null && !gInfos.isEmpty()) {
                    for (Map<String, Object> map : gInfos) {
                        // The first entry with a non-empty String gid becomes the result and the
                        // loop stops there. Name and avatar are copied only when they are Strings,
                        // so either may stay unset.
                        if (map.containsKey("gid") && map.get("gid") instanceof String && !TextUtils.isEmpty((String) map.get("gid"))) {
                            groupBaseInfo = new GroupBaseInfo();
                            groupBaseInfo.setGid((String) map.get("gid"));
                            if (map.get("gName") instanceof String) {
                                groupBaseInfo.setGname((String) map.get("gName"));
                            }
                            if (map.get("gAvatar") instanceof String) {
                                groupBaseInfo.setGavatar((String) map.get("gAvatar"));
                            }
                            break;
                        }
                    }
                }
            }
        }
        return groupBaseInfo;
    }

    /**
     * Returns null when gid is 0, the component is missing, retCode is not the Integer 0, or the
     * member list is empty. It returns an empty list when no entry has a usable uid.
     */
    public static List<GroupMember> getGroupMembers(Context context, long gid) {
        List<GroupMember> groupMembers = null;
        try {
            if (gid != 0 && AppFactory.instance().getComponent("com.nd.social.im") != null) {
                MapScriptable para = new MapScriptable();
                para.put("gid", String.valueOf(gid));
                MapScriptable[] temps = AppFactory.instance().triggerEventSync(context, "im_event_query_group_members", para);
                if (temps != null && temps.length > 0
                        && temps[0].get("retCode") instanceof Integer && (int) temps[0].get("retCode") == 0) {
                    List<Map<String, Object>> gMemberInfos = (List<Map<String, Object>>) temps[0].get("gMemberInfos");
                    if (gMemberInfos != null && !gMemberInfos.isEmpty()) {
                        groupMembers = new ArrayList<>();
                        for (Map<String, Object> map : gMemberInfos) {
                            if (map.containsKey("uid") && map.get("uid") instanceof String && !TextUtils.isEmpty((String) map.get("uid"))) {
                                GroupMember groupMember = new GroupMember();
                                groupMember.setUri((String) map.get("uid"));
                                groupMember.setGid(gid);
                                // role must be a numeric String. A missing or non-numeric role
                                // throws, the catch below logs it, and the members added before
                                // that entry are still returned.
                                groupMember.setGrade(Integer.parseInt((String) map.get("role")));
                                groupMembers.add(groupMember);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ImGroupUtil", "getGroupMembersFromIM error: ", e);
        }
        return groupMembers;
    }

    public static void displayGroupAvatar(Context context, String dentryId, ImageView imageView) {
        // Uses the circular default drawable both as the fallback image and inside the display
        // options.
        displayAvatar(context, dentryId, imageView, R.drawable.contentservice_ic_circle_default, ContentServiceAvatarManager.getDisplayOptions(true, R.drawable.contentservice_ic_circle_default));
    }

    public static void displayAvatar(Context context, String dentryId, ImageView imageView,
                                     int defaultAvatarResId, DisplayImageOptions displayImageOptions) {
        String defaultUri = "drawable://" + defaultAvatarResId;
        AvatarSubscriber subscriber = new AvatarSubscriber(imageView, displayImageOptions, defaultUri);
        // dentryId is handed to AvatarFetcher as its group id, and the lookup runs on whatever
        // schedulers RxUtils2.applySchedulers supplies.
        Observable.create(new AvatarFetcher(context, dentryId, defaultUri))
                .compose(RxUtils2.applySchedulers())
                .subscribe(subscriber);
    }
}
