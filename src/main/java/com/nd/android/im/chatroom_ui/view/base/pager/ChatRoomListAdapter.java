/*
 * Chat-room list adapter that shows the first room in a single cell and the rest in double cells,
 * and adds one footer row once at least 20 rooms are loaded. The footer displays footerState, a
 * ChatRoomListMode set through setFooterState, which triggers a full rebind. View types 0, 1 and 2
 * link getItemViewType to onCreateViewHolder. Attach and detach events resume and pause the room
 * cells.
 */
package com.nd.android.im.chatroom_ui.view.base.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.common.config.ChatRoomListConfig;
import com.nd.android.im.chatroom_ui.view.base.AbstractRecyclerAdapter;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomListItemBaseView;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomListItemDoubleView;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomListItemFooterView;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomListItemSingleView;
import com.nd.sdp.imapp.fix.Hack;

// 聊天室列表 适配器
public class ChatRoomListAdapter extends AbstractRecyclerAdapter<IChatRoom> {


    /**
     * Starts as NORMAL and is read only when binding the footer holder.
     */
    private ChatRoomListConfig.ChatRoomListMode footerState = ChatRoomListConfig.ChatRoomListMode.NORMAL;

    public ChatRoomListAdapter(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 数据项达到 20 条时显示 Footer
    private int getFooterCount() {
        int itemCount = (items == null ? 0 : items.size());
        // With 19 rooms there is no footer. With 20 rooms the count becomes 21 and position 20 is
        // the footer.
        return itemCount >= 20 ? 1 : 0;
    }

    // 设置 Footer 状态
    public void setFooterState(@NonNull ChatRoomListConfig.ChatRoomListMode footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    // 判断位置是否是 ListFooter
    public boolean isFooterPosition(int position) {
        // True only for the last position when a footer exists; with 25 rooms getItemCount is 26
        // and only position 25 qualifies.
        return getFooterCount() != 0 && position >= getItemCount() - getFooterCount();
    }

    // 获取 Footer 状态
    public ChatRoomListConfig.ChatRoomListMode getFooterState() {
        return footerState;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0, the positions before the footer are type 1, and the footer is type
        // 2. With 20 rooms: 0 gives 0, 1 to 19 give 1, and 20 gives 2.
        return position == 0 ? 0 : position < getItemCount() - getFooterCount() ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // Item holders only occur at data positions, so position indexes items directly. The
            // footer sits past the end of items and uses FooterViewHolder.
            IChatRoom item = items.get(position);
            ChatroomListItemBaseView v = ((ChatroomListItemBaseView) holder.itemView);
            v.setData(item);
        } else if (holder instanceof FooterViewHolder) {
            ((ChatroomListItemFooterView) ((FooterViewHolder) holder).itemView).setState(footerState);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Type 1 falls to default and gets a double cell. Both room cell types share
        // ItemViewHolder, so binding treats them alike.
        switch (viewType) {
            case 0:
                View baseView = new ChatroomListItemSingleView(context);
                holder = new ItemViewHolder(baseView);
                break;
            case 2:
                ChatroomListItemFooterView footerView = new ChatroomListItemFooterView(context);
                holder = new FooterViewHolder(footerView);
                break;
            default:
                holder = new ItemViewHolder(new ChatroomListItemDoubleView(context));
                break;
        }

        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only views that are ChatroomListItemBaseView instances are resumed when they come on
        // screen and paused when they leave.
        if (holder != null && holder.itemView instanceof ChatroomListItemBaseView) {
            ChatroomListItemBaseView itemView = (ChatroomListItemBaseView) holder.itemView;
            itemView.resume();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder != null && holder.itemView instanceof ChatroomListItemBaseView) {
            ChatroomListItemBaseView itemView = (ChatroomListItemBaseView) holder.itemView;
            itemView.pause();
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
