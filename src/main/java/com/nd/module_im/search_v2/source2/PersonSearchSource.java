/*
 * Offers people as a collapsible search category with order 4, and is the base of the
 * recent-people variant. search runs a ConversationSearch with a user filter made on each call.
 * getResultGroups returns a new list each time, holding a friend group followed by an organisation
 * user group. Clicks create the handler class by reflection, and the method reports true only when
 * that handler's onClick returned normally.
 */
package com.nd.module_im.search_v2.source2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.filter.ConversationSearch;
import com.nd.module_im.search_v2.filter.UserFilter;
import com.nd.module_im.search_v2.listener.ClickListener;
import com.nd.module_im.search_v2.source.FriendSearchSource;
import com.nd.module_im.search_v2.source.OrgUserSearchSource;
import com.nd.module_im.search_v2.source.SearchResultGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonSearchSource implements SearchSource<PersonSearchItem>, Serializable {

    /**
     * Stored as a Class, which is serializable, and instantiated afresh on every click, so no
     * listener instance is kept between clicks.
     */
    private final Class<? extends ClickListener<PersonSearchItem>> handlerClass;

    public PersonSearchSource(Class<? extends ClickListener<PersonSearchItem>> handlerClass) {
        this.handlerClass = handlerClass;
    }

    @Override
    public int getTitleRes() {
        return R.string.im_chat_select_a_person;
    }

    @Override
    public List<PersonSearchItem> search(Context context, String text, boolean isFully) {
        ConversationSearch<PersonSearchItem> cs = new ConversationSearch<>(new UserFilter());
        return cs.search(text, isFully);
    }

    @Override
    public int getRecentTitleRes() {
        return R.string.im_chat_recent_contact;
    }

    @Override
    public boolean onItemClick(View view, PersonSearchItem item, Bundle data) {
        try {
            if (handlerClass != null) {
                ClickListener<PersonSearchItem> listener = handlerClass.newInstance();
                listener.onClick(view, item, data);
                return true;
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException ignored) {
        }
        return false;
    }

    @Override
    public ArrayList<SearchResultGroup<PersonSearchItem>> getResultGroups() {
        ArrayList<SearchResultGroup<PersonSearchItem>> list = new ArrayList<>();
        // Friends are added before organisation users, so their group comes first in the returned
        // list.
        list.add(new FriendSearchSource());
        list.add(new OrgUserSearchSource());
        return list;
    }

    @Override
    public int getNameRes() {
        return R.string.im_chat_search_type_contact;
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
