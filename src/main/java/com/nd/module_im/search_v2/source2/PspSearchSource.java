/*
 * Offers official accounts as a collapsible search category with order 4. search creates a
 * ConversationSearch with an official-account filter on each call. getResultGroups returns a new
 * one-entry list holding an official-account result group on every call. Clicks go to a handler
 * instantiated by reflection from the stored class, one instance per click, and instantiation
 * failures are printed and yield false.
 */
package com.nd.module_im.search_v2.source2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.item.PublicNumberSearchItem;
import com.nd.module_im.search_v2.filter.ConversationSearch;
import com.nd.module_im.search_v2.filter.OfficialAccountFilter;
import com.nd.module_im.search_v2.listener.ClickListener;
import com.nd.module_im.search_v2.source.OfficialAccountSearchSource;
import com.nd.module_im.search_v2.source.SearchResultGroup;

import java.util.ArrayList;
import java.util.List;

public class PspSearchSource implements SearchSource<PublicNumberSearchItem> {

    /**
     * onItemClick calls newInstance on this without a null check, so it needs a non-null class
     * with an accessible no-argument constructor.
     */
    private final Class<? extends ClickListener<PublicNumberSearchItem>> handlerClass;

    public PspSearchSource(Class<? extends ClickListener<PublicNumberSearchItem>> handlerClass) {
        this.handlerClass = handlerClass;
    }

    @Override
    public int getTitleRes() {
        return R.string.im_chat_select_a_psp;
    }

    @Override
    public List<PublicNumberSearchItem> search(Context context, String text, boolean isFully) {
        ConversationSearch<PublicNumberSearchItem> cs = new ConversationSearch<>(new OfficialAccountFilter());
        return cs.search(text, isFully);
    }

    @Override
    public int getRecentTitleRes() {
        return 0;
    }

    @Override
    public boolean onItemClick(View view, PublicNumberSearchItem item, Bundle data) {
        try {
            ClickListener<PublicNumberSearchItem> listener = handlerClass.newInstance();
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
    public ArrayList<SearchResultGroup<PublicNumberSearchItem>> getResultGroups() {
        ArrayList<SearchResultGroup<PublicNumberSearchItem>> list = new ArrayList<>();
        // The list is rebuilt on every call, so each caller gets its own list and its own result
        // group.
        list.add(new OfficialAccountSearchSource());
        return list;
    }

    @Override
    public int getNameRes() {
        return R.string.im_psp_psp_name;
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
