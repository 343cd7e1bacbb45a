package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;

import java.util.List;

/**
 * Supplies emotion groups for a context, either one group looked up by id or the full list.
 */
public interface IEmotionGetter {
    Group getEmotionGroupByGroupId(Context context, String groupId);

    List<Group> getEmotionGroups(Context context);
}
