/*
 * Supplies the recently used emotions tab as a RecentGroup backed by the assets file strategy,
 * with id "recent" and order 0. No emotions are added to it here.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.RecentGroup;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.AssetsFileStragedy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class HistoryEmotionGetter implements IEmotionGetter {

    /**
     * Equals the "recent" id that OrderedGroupsGetter gives its recent tab, so both refer to the
     * same group.
     */
    public static final String RECENT_TAG = "recent";

    public HistoryEmotionGetter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * groupId is ignored. Each call returns a new group with the same id and order.
     */
    @Override
    public Group getEmotionGroupByGroupId(Context context, String groupId) {
        RecentGroup r = new RecentGroup(new AssetsFileStragedy());
        r.setId(RECENT_TAG); // 最近使用的表情按钮
        r.setOrder(0);
        return r;
    }

    @Override
    public List<Group> getEmotionGroups(Context context) {
        ArrayList<Group> list = new ArrayList<>();
        RecentGroup r = new RecentGroup(new AssetsFileStragedy());
        r.setId(RECENT_TAG); // 最近使用的表情按钮
        r.setOrder(0);
        list.add(r);
        return list;
    }

}
