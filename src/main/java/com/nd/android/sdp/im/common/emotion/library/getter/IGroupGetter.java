package com.nd.android.sdp.im.common.emotion.library.getter;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;

import java.util.LinkedHashMap;

/**
 * Supplies OrderedGroup entries keyed by string in a LinkedHashMap, so iteration keeps insertion
 * order.
 */
public interface IGroupGetter {
    LinkedHashMap<String, OrderedGroup> getGroups(Context context);
}
