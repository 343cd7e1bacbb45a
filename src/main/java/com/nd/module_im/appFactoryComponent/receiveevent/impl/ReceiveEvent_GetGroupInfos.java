/*
 * Returns, synchronously, the name and avatar of each requested group found in the local group
 * store. The reply always holds "gInfos", a list that is empty when "gids" is missing or is not a
 * List. The list follows the order of the request, and groups not found locally are left out of
 * it.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Answers the names and avatars of the groups asked for ("gids") from the local group store.
 */
public class ReceiveEvent_GetGroupInfos extends ReceiveEvent_Base {
    private static final String EVENT_QUERY_GROUPS_INFO = "im_event_query_groups_info";
    private static final String DISPOSE_QUERY_GROUPS_INFO = "getGroupInfos";

    public ReceiveEvent_GetGroupInfos() {
        super(EVENT_QUERY_GROUPS_INFO, DISPOSE_QUERY_GROUPS_INFO, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        List<Map<String, Object>> infos = new ArrayList<>();
        Object gids = specialParams == null ? null : specialParams.get("gids");
        if (gids instanceof List) {
            // Each gid is turned into text and then into a long, so both numbers and strings can
            // be given, for example 500 or "500".
            for (Object gid : (List) gids) {
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(StringUtils.getLong(String.valueOf(gid)));
                // Groups missing from the local store are skipped. Three gids with one of them
                // unknown therefore give a list of two entries.
                if (group != null) {
                    Map<String, Object> map = new HashMap<>();
                    // The gid in the reply is taken from the group itself and written as text, so
                    // it does not depend on how the caller wrote it.
                    map.put("gid", String.valueOf(group.getGid()));
                    map.put("gName", group.getGroupName());
                    map.put("gAvatar", AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, String.valueOf(group.getGid())));
                    infos.add(map);
                }
            }
        }
        MapScriptable result = new MapScriptable();
        result.put("gInfos", infos);
        return result;
    }
}
