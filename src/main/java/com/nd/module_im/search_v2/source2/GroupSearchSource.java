/*
 * Offers groups as a collapsible search category with order 4. search runs a ConversationSearch
 * with a group filter made on each call. getResultGroups returns a new list holding one group
 * result group on every call, with no caching. Clicks create the configured handler by reflection,
 * and a null handler class means the click is reported as not handled.
 */
package com.nd.module_im.search_v2.source2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.filter.ConversationSearch;
import com.nd.module_im.search_v2.filter.GroupFilter;
import com.nd.module_im.search_v2.listener.ClickListener;
import com.nd.module_im.search_v2.source.SearchResultGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchSource implements SearchSource<GroupSearchItem> {
    private final Class<? extends ClickListener<GroupSearchItem>> handlerClass;

    public GroupSearchSource(Class<? extends ClickListener<GroupSearchItem>> handlerClass) {
        this.handlerClass = handlerClass;
    }

    @Override
    public int getTitleRes() {
        return R.string.im_chat_select_a_group;
    }

    @Override
    public List<GroupSearchItem> search(Context context, String text, boolean isFully) {
        // Only a filter is passed here, while the agent source also passes an explicit
        // conversation list.
        ConversationSearch<GroupSearchItem> cs = new ConversationSearch<>(new GroupFilter());
        return cs.search(text, isFully);
    }

    @Override
    public int getRecentTitleRes() {
        return R.string.im_chat_recent_groups;
    }

    @Override
    public boolean onItemClick(View view, GroupSearchItem item, Bundle data) {
        try {
            // A null handler class falls through to the final return false, so the click is
            // reported as unhandled.
            if (handlerClass != null) {
                ClickListener<GroupSearchItem> listener = handlerClass.newInstance();
                listener.onClick(view, item, data);
                return true;
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public ArrayList<SearchResultGroup<GroupSearchItem>> getResultGroups() {
        ArrayList<SearchResultGroup<GroupSearchItem>> list = new ArrayList<>();
        // The fully qualified name is needed because this class shares the simple name
        // GroupSearchSource with the result group in the source package.
        list.add(new com.nd.module_im.search_v2.source.GroupSearchSource());
        return list;
    }

    @Override
    public int getNameRes() {
        return R.string.im_chat_group;
    }

    @Override
    public boolean isCollapsible() {
        return true;
    }

    @Override
    public int getOrder() {
        return 4;
    }
}
