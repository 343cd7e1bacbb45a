/*
 * Lists groups for selection, each row being a SelGroupsItemView bound to one shared
 * GroupMemberSelection and the group's gid as text. setData replaces both the group list and the
 * selection object together and refreshes the whole list, so every row reads its selected state
 * from that single object when rebound.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.module_im.R;
import com.nd.module_im.group.bean.GroupMemberSelection;
import com.nd.module_im.group.views.SelGroupsItemView;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

public class SelectGroupsAdapter extends BaseAdapter
{
    private List<Group> groups = new ArrayList<>();

    private GroupMemberSelection selectionBean;

    public Group getGroupAt(int position)
    {
        // Returns null for negative or out-of-range positions instead of throwing.
        return position >= 0 && position < groups.size()
                ? groups.get(position) : null;
    }

    public void setData(List<Group> groups, GroupMemberSelection bean)
    {
        // The selection object is shared by every row rather than copied per group.
        this.selectionBean = bean;
        this.groups.clear();
        // A null list leaves the adapter empty but still refreshes the view.
        if (groups != null)
        {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return groups.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getGroupAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled view is reused as is; the inflated layout's root must be a SelGroupsItemView
        // for the cast below.
        if (convertView == null)
        {
            Context context = parent.getContext();
            convertView = StyleUtils
                    .getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                    .inflate(R.layout.im_chat_sel_groups_list_item, parent, false);
        }

        Group snapshotBean = getGroupAt(position);

        ((SelGroupsItemView) convertView).bind(selectionBean, String.valueOf(snapshotBean.getGid()));

        return convertView;
    }
}
