/*
 * Shows group search results in a RecyclerView, highlighting the search keyword inside each group
 * name. The list and keyword are replaced by setGroups or extended by appendGroups, and both
 * refresh the whole view. Binding also fills member count and introduction from the group's detail
 * map, hiding each field that is absent, and attaches a click listener that opens the detail
 * screen for that row's position.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class SearchGroupAdapter extends RecyclerView.Adapter {

    /**
     * Package-private because SearchGroupClickListener reads the group from it at click time.
     */
    List<Group> groups = new ArrayList<>();
    private String keyword;

    public SearchGroupAdapter(String keyword, List<Group> groups) {
        setGroups(keyword, groups);
    }

    public SearchGroupViewHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = StyleUtils
                .getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_search_group_list_item, parent, false);
        return new SearchGroupViewHolder(itemView);
    }

    /**
     * Returns early for a position past the list or a null group, leaving the recycled row
     * unchanged.
     */
    public void bindHolder(SearchGroupViewHolder holder, int position) {
        if (groups == null || groups.size() <= position) {
            return;
        }
        Group group = groups.get(position);
        if (group == null) {
            return;
        }
        String name = group.getGroupName();
        // The match is case-insensitive because both name and keyword are upper-cased before the
        // containment check.
        if (!TextUtils.isEmpty(keyword)
                && name.toUpperCase().contains(keyword.toUpperCase())) {
            SpannableString str = new SpannableString(name);
            int color = holder.itemView.getContext().getResources().getColor(R.color.im_chat_search_group_key_span_color);
            // The index found in the upper-cased name is used as the span start on the original
            // name. For name "Team Alpha" and keyword "alp" the index is 5 and end is 8, so "Alp"
            // is coloured.
            int index = name.toUpperCase().indexOf(keyword.toUpperCase());
            int end = index + keyword.length();
            str.setSpan(new ForegroundColorSpan(color), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(GroupUtils.prependGroupTag(str, group));
        } else {
            holder.name.setText(GroupUtils.getGroupTitle(group));
        }

        if (group.getGroupDetail() != null) {
            Map<String, Object> detail = group.getGroupDetail();
            if (detail.containsKey("member_num")) {
                // The cast to int unboxes the stored object, so the map value must be an Integer.
                int memberNum = (int) detail.get("member_num");
                String num = holder.itemView.getContext().getString(R.string.im_chat_group_member_count_display, memberNum);
                holder.memberCount.setText(num);
                holder.memberCount.setVisibility(View.VISIBLE);
            } else {
                holder.memberCount.setVisibility(View.GONE);
            }
            // An introduction that is present but empty is hidden like a missing one.
            if (detail.containsKey("introduction")
                    && !TextUtils.isEmpty((String) detail.get("introduction"))) {
                holder.intro.setText((String) detail.get("introduction"));
                holder.intro.setVisibility(View.VISIBLE);
            } else {
                holder.intro.setVisibility(View.GONE);
            }
        } else {
            // Both fields are hidden explicitly so a recycled holder does not keep text from a
            // previous group.
            holder.memberCount.setVisibility(View.GONE);
            holder.intro.setVisibility(View.GONE);
        }
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP,
                String.valueOf(group.getGid()),
                holder.avatar, true);

        // The listener captures the position at bind time, so it points at whichever group
        // occupies that slot in the list when tapped.
        holder.itemView.setOnClickListener(new SearchGroupClickListener(this, holder, position));
    }

    /**
     * Keeps existing rows and adds new ones at the end, but the new keyword replaces the old one
     * for highlighting every row on the next bind.
     */
    public void appendGroups(String keyword, List<Group> inputGroups) {
        this.keyword = keyword;
        if (inputGroups != null && inputGroups.size() > 0) {
            groups.addAll(inputGroups);
        }
        notifyDataSetChanged();
    }

    public void setGroups(String keyword, List<Group> inputGroups) {
        this.keyword = keyword;
        groups.clear();
        if (inputGroups != null && inputGroups.size() > 0) {
            groups.addAll(inputGroups);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows shift.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchGroupViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class SearchGroupViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView memberCount;
        TextView intro;

        public SearchGroupViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.chat_search_group_result_head_image);
            name = (TextView) itemView.findViewById(R.id.chat_search_group_result_name);
            memberCount = (TextView) itemView.findViewById(R.id.chat_search_group_member_count);
            intro = (TextView) itemView.findViewById(R.id.chat_search_group_intro);
        }

    }
}
