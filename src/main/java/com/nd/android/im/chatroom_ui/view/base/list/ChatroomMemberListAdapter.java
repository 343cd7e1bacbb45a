/*
 * An adapter that shows a chat room's members as one list: an optional owner first, then the
 * admins, then the regular members held in the base items list. getCount and getMember use the
 * same offsets, so a change to one must be matched in the other. promoteToAdmin, demoteAdmin and
 * removeMember move entries between the admin list and items, then call notifyDataSetChanged.
 * setData replaces all three sections at once.
 */
package com.nd.android.im.chatroom_ui.view.base.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.view.base.AbstractListAdapter;
import com.nd.android.im.chatroom_ui.view.widget.setting.ChatroomMemberListItemView;

import java.util.ArrayList;
import java.util.List;

public class ChatroomMemberListAdapter extends AbstractListAdapter {
    private IChatRoomMember owner;
    /**
     * setData copies into this list instead of keeping the caller's list, and getAdmins returns
     * this same live list.
     */
    private List<IChatRoomMember> admins = new ArrayList<>();

    public ChatroomMemberListAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Offset of 0 or 1 that comes before the admins and regular members.
     */
    private int hasOwner(){
        return owner == null ? 0 : 1;
    }
    private int adminCount(){
        return admins.size();
    }
    // list order: owner, then admins, then the other members
    public IChatRoomMember getMember(int position){
        // Position 0 returns the owner when one is set.
        if(position < hasOwner()){
            return owner;
        }
        // Example: with an owner and two admins, positions 1 and 2 map to admins 0 and 1, and
        // position 3 falls through to items index 0.
        if(adminCount() > 0 && position >= hasOwner() && position < hasOwner() + adminCount()){
            return admins.get(position - hasOwner());
        }
        return (IChatRoomMember) items.get(position - hasOwner() - adminCount());
    }
    /**
     * If the member is not among the regular items, remove changes nothing and the member is still
     * appended to the admins.
     */
    public void promoteToAdmin(@NonNull IChatRoomMember user){
        items.remove(user);
        admins.add(user);
        notifyDataSetChanged();
    }
    public void setData(IChatRoomMember owner, List<IChatRoomMember> admins, List<IChatRoomMember> items){
        this.owner = owner;
        this.admins.clear();
        // A null admins list leaves the admin section empty.
        if(admins != null) {
            this.admins.addAll(admins);
        }
        super.setItems(items);
    }

    public IChatRoomMember getOwner(){
        return owner;
    }


    /**
     * The demoted member goes to the end of the regular members, not back to its earlier slot.
     */
    public void demoteAdmin(@NonNull IChatRoomMember user){
        items.add(user);
        admins.remove(user);
        notifyDataSetChanged();
    }
    public List<IChatRoomMember> getAdmins(){
        return admins;
    }
    /**
     * Removes from both sections because the member could be in either; the owner field is never
     * changed here.
     */
    public void removeMember(IChatRoomMember user){
        admins.remove(user);
        items.remove(user);
        notifyDataSetChanged();
    }
    /**
     * Counts only the regular members in items, without the owner or admins.
     */
    public int getNormalCount(){
        return super.getCount();
    }

    @Override
    public int getCount() {
        // Example: an owner, two admins and five members give 1 + 2 + 5 = 8 rows.
        return hasOwner() + adminCount() + getNormalCount();
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID equals the position, so it follows the row, not the member, when members move
        // between sections.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused; a new one is made only when there is none to recycle.
        ChatroomMemberListItemView result = (ChatroomMemberListItemView) convertView;
        if(result == null){
            result = new ChatroomMemberListItemView(context);
        }
        result.setData(getMember(position));
        return result;
    }

}
