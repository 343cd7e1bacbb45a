/*
 * Ranks an official-account chat by the weight stored for that account, under type 2. The account
 * is looked up by the item's getDisplayName3 value, and an unknown account gives weight 0.
 */
package com.nd.module_im.im.conversation.extension;

import com.nd.module_im.im.chatlist.ChatItemContract;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * 获取公众号排序权重
 */
public class OfficialSortWeight extends SortWeightBase {

    {
        type = 2L;
    }

    @Override
    protected long computeTime(ChatItemContract contact) {
        OfficialAccountDetail item = OfficialAccountWrapper.getOfficialAccountByUri(contact.getDisplayName3());
        return item == null ? 0L : item.getWeight();
    }
}
