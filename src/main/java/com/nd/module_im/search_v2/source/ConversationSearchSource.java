/*
 * Exposes a ConversationFilter as a SearchResultGroup. search runs the filter over the
 * conversation list given at construction or, when none was given, over all conversations. The
 * list is passed on unsorted, and offset and count are not used. The filter is always called with
 * true as its org flag, while isOrgSearch reports false.
 */
package com.nd.module_im.search_v2.source;

import android.support.annotation.Nullable;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.filter.ConversationFilter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 最近联系人
 */
public class ConversationSearchSource<T extends SearchResultItem2> implements SearchResultGroup<T> {
    /**
     * Public and final; this is the filter every search call delegates to.
     */
    public final ConversationFilter<T> source;
    @Nullable
    private final List<IConversation> conversations;


    public ConversationSearchSource(ConversationFilter<T> filter) {
        this(filter, null);
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConversationSearchSource(ConversationFilter<T> filter, @Nullable List<IConversation> conversations) {
        this.source = filter;
        this.conversations = conversations;
    }

    @Override
    public List<T> search(String key, int offset, int count) throws Throwable {
        // Unlike ConversationSearch.search, the list is not sorted first, so results follow the
        // list's own order.
        List<IConversation> conversations = this.conversations == null ? ConversationUtils.getAllConversations() : this.conversations;
        return source.filter(conversations, key, true);
    }

    @Override
    public boolean isOrgSearch() {
        return false;
    }
}
