/*
 * Offers agent conversations as one search category. search builds a new ConversationSearch over
 * the agent conversation list on every call. getResultGroups builds one ConversationSearchSource
 * over that list on its first call and reuses it afterwards. Each click creates a new instance of
 * the handler class by reflection and passes it the view, item and bundle. The category is not
 * collapsible and reports order 3.
 */
package com.nd.module_im.search_v2.source2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.item.MessageSearchItem;
import com.nd.module_im.search_v2.filter.AgentFilter;
import com.nd.module_im.search_v2.filter.ConversationSearch;
import com.nd.module_im.search_v2.listener.ClickListener;
import com.nd.module_im.search_v2.source.ConversationSearchSource;
import com.nd.module_im.search_v2.source.SearchResultGroup;

import java.util.ArrayList;
import java.util.List;

public class AgentSearchSource implements SearchSource<MessageSearchItem> {

    private final Class<SearchSourceFactory.AgentClickHandler> handlerClass;
    /**
     * Filled by the first getResultGroups call and returned as the same list object afterwards, so
     * the conversations it holds are the ones read at that first call.
     */
    private ArrayList<SearchResultGroup<MessageSearchItem>> resultCache;

    public AgentSearchSource(Class<SearchSourceFactory.AgentClickHandler> handlerClass) {
        this.handlerClass = handlerClass;
    }

    @Override
    public int getTitleRes() {
        return R.string.im_chat_search_agent;
    }

    @Override
    public List<MessageSearchItem> search(Context context, String text, boolean isFully) {
        // Read again on every search, unlike the cached list that backs the result groups.
        List list = ConversationUtils.getAllAgentConversations();
        ConversationSearch<MessageSearchItem> cs = new ConversationSearch<>(new AgentFilter(), list);
        return cs.search(text, isFully);
    }

    @Override
    public int getRecentTitleRes() {
        return 0;
    }

    @Override
    public boolean onItemClick(View view, MessageSearchItem item, Bundle data) {
        try {
            // Class.newInstance needs an accessible no-argument constructor. A failure to create
            // the handler is printed and reported as false instead of being thrown, while
            // exceptions thrown inside onClick are not caught here.
            ClickListener<MessageSearchItem> listener = handlerClass.newInstance();
            listener.onClick(view, item, data);
            return true;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public ArrayList<SearchResultGroup<MessageSearchItem>> getResultGroups() {
        if (resultCache == null) {
            resultCache = new ArrayList<>();
            List list = ConversationUtils.getAllAgentConversations();
            resultCache.add(new ConversationSearchSource<>(new AgentFilter(), list));
        }
        return resultCache;
    }

    @Override
    public int getNameRes() {
        return R.string.im_chat_search_agent;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public int getOrder() {
        return 3;
    }

}
