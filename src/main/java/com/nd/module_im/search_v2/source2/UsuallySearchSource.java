/*
 * Shows a fixed group of frequently used conversations without searching: search returns null and
 * both title ids are 0. The constructor wraps the given filter in one ConversationSearchSource.
 * getResultGroups puts that group in a list on its first call and returns the same list after
 * that. Clicks instantiate the handler class by reflection once per click, and any reflection
 * failure is printed and yields false.
 */
package com.nd.module_im.search_v2.source2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.module_im.search_v2.filter.ConversationFilter;
import com.nd.module_im.search_v2.listener.ClickListener;
import com.nd.module_im.search_v2.source.ConversationSearchSource;
import com.nd.module_im.search_v2.source.SearchResultGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Note: 不支持搜索功能，仅用于显示
 */
public class UsuallySearchSource<T extends SearchResultItem2> implements SearchSource<T>, Serializable {
    private final Class<? extends ClickListener<T>> handlerClass;
    /**
     * Created once in the constructor and shared by every result list this source returns.
     */
    private ConversationSearchSource<T> resultGroup;
    /**
     * Built on first use, and it only ever holds resultGroup, so repeated calls hand back one list
     * with one element.
     */
    private ArrayList<SearchResultGroup<T>> resultCache;

    public UsuallySearchSource(ConversationFilter<T> conversationFilter,
                               Class<? extends ClickListener<T>> handlerClass) {
        this.handlerClass = handlerClass;
        resultGroup = new ConversationSearchSource<>(conversationFilter);
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public List<T> search(Context context, String text, boolean isFully) {
        return null;
    }

    @Override
    public int getRecentTitleRes() {
        return 0;
    }

    @Override
    public boolean onItemClick(View view, T item, Bundle data) {
        try {
            // Requires a non-null handler class with an accessible no-argument constructor.
            // Exceptions thrown by the listener itself are not caught here.
            ClickListener<T> listener = handlerClass.newInstance();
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
    public ArrayList<SearchResultGroup<T>> getResultGroups() {
        if (resultCache == null) {
            resultCache = new ArrayList<>();
            resultCache.add(resultGroup);
        }
        return resultCache;
    }

    @Override
    public int getNameRes() {
        return R.string.im_chat_search_type_usually;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public int getOrder() {
        return 4;
    }

}
