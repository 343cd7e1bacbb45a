/*
 * A grid adapter over chat users that pads its count to whole rows of columns, so the trailing
 * cells of the last row still get views. getItem and getView both map positions through getUser,
 * which returns null for padding positions. Each newly created cell view gets the shared selector
 * and is also added to itemViews.
 */
package com.nd.android.im.chatroom_ui.view.base.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.view.base.AbstractListAdapter;
import com.nd.android.im.chatroom_ui.view.listener.ChatUserSelector;
import com.nd.android.im.chatroom_ui.view.widget.setting.ChatroomBlackListItemView;

import java.util.ArrayList;
import java.util.List;

public class ChatUserListAdapter extends AbstractListAdapter {
    private int columns;
    private ChatUserSelector<IChatUser> selector ;
    private List<ChatroomBlackListItemView> itemViews = new ArrayList<>();
    public ChatUserListAdapter(@NonNull Context context,int columns, ChatUserSelector<IChatUser> selector ) {
        super(context);
        this.columns = columns;
        this.selector = selector;
    }

    /**
     * The bounds check makes padding positions return null instead of throwing.
     */
    public IChatUser getUser(int position){
        if(position >= 0 && position < items.size()){
            return (IChatUser) items.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Example: 7 users in 3 columns gives an offset of 1, so the count is 7 + 3 - 1 = 9, which
        // is three full rows.
        int offset = count % columns;

        // pad up to a whole number of rows
        return  offset == 0 ? count : count + columns - offset;
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; only a freshly created view is built with the selector.
        ChatroomBlackListItemView result = (ChatroomBlackListItemView)convertView;
        if (result == null) {
            result = new ChatroomBlackListItemView(context, selector);
            if(itemViews == null) {
                itemViews = new ArrayList<>();
            }
            itemViews.add(result);

        }

        // Padding cells receive null here, so the item view's setData must accept it.
        result.setData(getUser(position));
        return result;
    }
}
