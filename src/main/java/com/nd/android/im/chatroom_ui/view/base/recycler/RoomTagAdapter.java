/*
 * Tag list adapter that hands all cell work to a TagCell factory, here a DefaultTagCell. The
 * factory picks a view type for each ChatRoomSubjectWrapper and builds the matching view, and each
 * view binds itself. getItemViewType and onCreateViewHolder both go through this factory, so each
 * cell matches its tag type. The tag list is held by reference.
 */
package com.nd.android.im.chatroom_ui.view.base.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell.DefaultTagCell;
import com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell.TagCell;
import com.nd.android.im.chatroom_ui.view.widget.room.roomtag_cell.TagCellView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class RoomTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<ChatRoomSubjectWrapper> tags;

    private TagCell cellFactory;

    public RoomTagAdapter(Context context, List<ChatRoomSubjectWrapper> tags) {
        this.context = context;
        this.tags = tags;
        cellFactory = new DefaultTagCell();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount, this assumes tags is non-null, which holds whenever any row exists.
        return cellFactory.getViewType(tags.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each bound view receives the whole tag list, its own tag and a fresh TagClickListener
        // tied to this adapter. Views that are not TagCellView stay unbound.
        if (holder.itemView instanceof TagCellView) {
            ((TagCellView) holder.itemView).bind(tags, tags.get(position), new TagClickListener(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // createCellView returns a cell object for the view type, which then builds the Android
        // view from the adapter's context.
        View view = cellFactory.createCellView(parent, viewType).createView(context);

        return new TagViewHolder(view);
    }

    private static final class TagViewHolder extends RecyclerView.ViewHolder{
        TagViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
