/*
 * Backs a pinned-section list of groups, optionally split into lettered sections. Callers feed
 * data through updateGroups, which with sections on sorts the groups by sort key and builds one
 * section title per row from the same sorted list, so titles and positions line up. The sort key,
 * the full sequencer or else the gid, is the single value used for ordering, section titles and
 * text filtering. getView recycles rows through a tagged view holder, binds name, avatar and
 * section header, and scroll events pass through the base class before reaching an optional
 * external listener.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.PinnedListAdapter;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionIndexer;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.group.util.NameComparator;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class GroupListAdapter extends PinnedListAdapter
{
    /**
     * Rows in display order; the list object is never replaced, only cleared and refilled by
     * updateGroups.
     */
    private List<Group> groups = new ArrayList<>();

    /**
     * Fixed at construction; when false no sorting, no section indexer and hidden row headers.
     */
    private boolean showSections = true;

    public GroupListAdapter(boolean showSections)
    {
        this.showSections = showSections;
    }

    /**
     * Optional single extra listener; null means scroll events stop at the base class.
     */
    private AbsListView.OnScrollListener scrollListener;

    /**
     * Does nothing when either argument is null, leaving the row as it was last bound.
     */
    private void bindItem(GroupViewHolder holder, final Group item, int position)
    {
        if (item == null || holder == null)
        {
            return;
        }
        holder.avatar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventAspect.triggerEvent("IM_group_home", "群组设置");
                AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, String.valueOf(item.getGid()), v.getContext());
            }
        });

        holder.name.setText(GroupUtils.getGroupTitle(item));
        // With sections the header text comes from the base class for this position; without them
        // the whole header container is hidden, not just its text.
        if (showSections)
        {
            bindSectionHeader(holder.header, null, position);
        }
        else
        {
            holder.headerContainer.setVisibility(View.GONE);
        }

        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP,
                String.valueOf(item.getGid()),
                holder.avatar,
                true);
        // This is the listener left on the avatar, since it replaces the one set earlier in this
        // method.
        holder.avatar.setOnClickListener(new GroupAvatarClickListener(this, item));
    }

    /**
     * Caches the four view lookups once per inflated row so recycled rows skip findViewById.
     */
    private static class GroupViewHolder
    {
        ImageView avatar;

        TextView name;

        TextView header;

        FrameLayout headerContainer;

        public GroupViewHolder(View itemView)
        {
            avatar = (ImageView) itemView.findViewById(R.id.group_head_image);
            name = (TextView) itemView.findViewById(R.id.group_name);
            header = (TextView) itemView.findViewById(R.id.header_text);
            headerContainer = (FrameLayout) itemView.findViewById(R.id.fl_pinned_header);
        }
    }

    /**
     * Produces one title per group, in list order, not one per distinct letter: a key starting
     * with a letter or digit is used whole, anything else becomes "#". For keys "Alpha", "7days"
     * and "_x" the result is "Alpha", "7days", "#". getSortKey never returns an empty string, so
     * charAt(0) always has a character.
     */
    private String[] getSectionTitles(List<Group> data)
    {
        List<String> titles = new ArrayList<>();
        if (data != null)
        {
            for (Group group : data)
            {
                String sortKey = getSortKey(group);
                if (Character.isDigit(sortKey.charAt(0)) || Character.isLetter(sortKey.charAt(0)))
                {
                    titles.add(sortKey);
                }
                else
                {
                    titles.add("#");
                }
            }
        }
        return titles.toArray(new String[titles.size()]);
    }

    @Override
    public CharSequence getSectionTitle(int sectionIndex)
    {
        // Relies on the section indexer returning PinnedSection objects; any other section type
        // would fail the cast.
        return ((PinnedSectionIndexer.PinnedSection) getSections()[sectionIndex]).getTitle();
    }

    /**
     * A null or empty full sequencer falls back to the gid as decimal text, so the key is never
     * empty.
     */
    public String getSortKey(Group group)
    {
        String key = group.getFullSequencer();
        return TextUtils.isEmpty(key) ? group.getGid() + "" : key;
    }

    @Override
    public List<Group> getGroups()
    {
        return groups;
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    /**
     * The adapter's own list is cleared first, so a null or empty argument leaves an empty list
     * and still refreshes the view.
     */
    public void updateGroups(List<Group> groups)
    {
        this.groups.clear();

        if (groups == null || groups.isEmpty())
        {
            notifyDataSetChanged();
            return;
        }

        if (!showSections)
        {
            this.groups.addAll(groups);
            notifyDataSetChanged();
        }
        else
        {
            NameComparator nameComparator = new NameComparator();
            // Collections.sort reorders the caller's list in place, and the section titles below
            // must be built after this step to match the sorted positions.
            Collections.sort(groups, new GroupNameComparator(this, nameComparator));// 对姓名列表进行排序
            this.groups.addAll(groups);
            String[] sections = getSectionTitles(groups);
            setSectionIndexer(new PinnedSectionIndexer(sections, true));
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean matchesFilter(Object objectToFilterOut, CharSequence constraint)
    {
        return matchesFilter((Group) objectToFilterOut, constraint);
    }

    /**
     * An empty constraint lets every group through; otherwise the sort key must contain the
     * constraint ignoring case under the default locale. Key "Alpha" with constraint "PH" compares
     * "alpha" against "ph" and matches.
     */
    public boolean matchesFilter(Group objectToFilterOut,
                                 CharSequence constraint)
    {
        boolean allowed = true;
        if (!TextUtils.isEmpty(constraint))
        {
            String sortKey = getSortKey(objectToFilterOut);
            allowed = !TextUtils.isEmpty(sortKey)
                    && sortKey.toLowerCase(Locale.getDefault()).contains(
                    constraint.toString()
                            .toLowerCase(Locale.getDefault()));
        }
        return allowed;
    }

    /**
     * Returns null for a position at or past the end of the list.
     */
    public Group getGroupAt(int position)
    {
        return groups != null && position < groups.size()
                ? groups.get(position) : null;
    }

    @Override
    public Object getItem(int position)
    {
        return getGroupAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View convertedView = convertView;
        GroupViewHolder holder = null;
        // A recycled view is only reused when its tag is a GroupViewHolder; any other view is
        // replaced by a freshly inflated themed row.
        if (convertedView == null || convertedView.getTag() == null
                || !(convertedView.getTag() instanceof GroupViewHolder))
        {
            Context context = parent.getContext();
            convertedView = StyleUtils
                    .getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                    .inflate(R.layout.im_chat_groups_list_item, parent, false);
            holder = new GroupViewHolder(convertedView);
            convertedView.setTag(holder);
        }

        // Reading the tag back covers both the reused and the newly inflated view.
        holder = (GroupViewHolder) convertedView.getTag();
        // Out-of-range positions return the row unbound rather than throwing.
        if (groups != null && position < groups.size())
        {
            bindItem(holder, groups.get(position), position);
        }

        return convertedView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {
        // The base class handling runs first, then the external listener sees the same arguments.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (scrollListener != null)
        {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        super.onScrollStateChanged(view, scrollState);
        if (scrollListener != null)
        {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
