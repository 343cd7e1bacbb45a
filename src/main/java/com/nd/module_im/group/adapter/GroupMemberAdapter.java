/*
 * Backs a pinned, sectioned list of group members with optional multi-selection. updateMembers
 * copies the incoming list, sorts it by display name with MemberComparator and rebuilds the
 * section index from the names of that sorted list. getView binds each row with an avatar and its
 * AvatarClickListener, a name fetched asynchronously through ContactCacheManager into a
 * NameSubscriber, member tags, checkbox state and the section header. Selection exists only when
 * the adapter is built with a DataSetObserver; the shared SelectionListener and toogleMember then
 * keep selectedMembers in step with the checkboxes.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.PinnedListAdapter;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionIndexer;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.group.util.NameComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.core.utils.ObservableArrayList;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GroupMemberAdapter extends PinnedListAdapter<GroupMember> {

    /**
     * Owned by the adapter: updateMembers clears and refills this list instead of keeping the
     * caller's list.
     */
    protected List<GroupMember> members;
    /**
     * Only passed to GroupUtils.buildMemberTags; whether the checkbox shows depends on
     * selectedMembers, not on this flag.
     */
    private boolean checkable;
    /**
     * Holds every name lookup started in getView so unsubscribeAll can cancel them together; once
     * unsubscribed, a CompositeSubscription cancels anything added later straight away.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * One listener for all rows; it finds the row's member through the checkbox tag set in
     * bindMemberInfo.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new SelectionListener(this);

    Context context;
    /**
     * Null when the first constructor is used; the second constructor builds it with the given
     * observer.
     */
    @Nullable
    final ObservableArrayList<GroupMember> selectedMembers;

    public GroupMemberAdapter(Context context) {
        super();
        this.context = context;
        selectedMembers = null;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupMemberAdapter(Context context, DataSetObserver observer) {
        super();
        this.context = context;
        selectedMembers = new ObservableArrayList<>(observer);
    }

    /**
     * Falls back to the uri when the simple-sequencer name is null or empty. This name drives
     * sorting, sections and filtering, while the name shown in the row comes from
     * ContactCacheManager.
     */
    String getDisplayName2(GroupMember member) {
        String name = member.getNameSimpleSequencer();
        if (TextUtils.isEmpty(name)) {
            name = member.getUri();
        }

        return name;
    }

    private void bindMemberInfo(View view, MemberViewHolder holder, GroupMember member) {
        // A null tag text hides the tag view; both branches set visibility because views are
        // reused.
        CharSequence addType = GroupUtils.buildMemberTags(view.getContext(), member, checkable);

        if (addType == null) {
            holder.addTypeView.setVisibility(View.GONE);
        } else {
            holder.addTypeView.setText(addType);
            holder.addTypeView.setVisibility(View.VISIBLE);
        }

        // SelectionListener reads this tag on every checked change, so it must point at this row's
        // member before getView calls setChecked.
        holder.checkBox.setTag(member);

    }

    @Override
    public CharSequence getSectionTitle(int sectionHeaderIndex) {
        // The sections come from the PinnedSectionIndexer set in setMembers.
        PinnedSectionIndexer.PinnedSection section = (PinnedSectionIndexer.PinnedSection) getSections()[sectionHeaderIndex];
        return section.getTitle();
    }

    /**
     * A null list gives an empty array.
     */
    private String[] toNameArray(List<GroupMember> members) {
        List<String> list = new ArrayList<>();
        if (members != null) {
            for (GroupMember member : members) {
                list.add(getDisplayName2(member));
            }
        }
        String[] arr = new String[list.size()];

        return list.toArray(arr);
    }

    @Override
    public List<GroupMember> getMembers() {
        return members;
    }

    /**
     * Expects a row view tagged with a MemberViewHolder, as getView sets; the click toggles the
     * checkbox and so fires SelectionListener.
     */
    public void clickCheckBox(View view) {
        MemberViewHolder holder = (MemberViewHolder) view.getTag();
        holder.checkBox.performClick();
    }

    /**
     * Only rebuilds the section index from display names; it does not store the list, which
     * updateMembers does.
     */
    public void setMembers(List<GroupMember> members) {
        String[] names = toNameArray(members);
        setSections(new PinnedSectionIndexer(names, true));
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public boolean matchesFilter(GroupMember object, CharSequence filter) {
        if (!TextUtils.isEmpty(filter)) {
            String name = getDisplayName2(object);
            return !TextUtils.isEmpty(name) && name.toLowerCase(Locale.getDefault()).contains(filter.toString().toLowerCase(Locale.getDefault()));
        }
        return true;
    }

    public void unsubscribeAll() {
        subscriptions.unsubscribe();
    }

    /**
     * The list is sorted before setMembers so the section index is built from the sorted names,
     * and only then are the views refreshed.
     */
    public void updateMembers(List<GroupMember> members) {
        if (this.members != null) {
            this.members.clear();
        } else {
            this.members = new ArrayList<>();
        }

        this.members.addAll(members);
        NameComparator nc = new NameComparator();
        Collections.sort(this.members, new MemberComparator(this, nc));
        setMembers(this.members);
        notifyDataSetChanged();
    }

    @Nullable
    public ObservableArrayList<GroupMember> getSelectedMembers() {
        return selectedMembers;
    }

    /**
     * Selects the member if it is not selected, otherwise unselects it; does nothing when
     * selection is off.
     */
    public void toogleMember(GroupMember member) {
        if (selectedMembers == null || member == null) {
            return;
        }
        if (selectedMembers.contains(member)) {
            selectedMembers.remove(member);
        } else {
            selectedMembers.add(member);
        }
        // Unlike SelectionListener, this also refreshes the list so the checkboxes are redrawn
        // from selectedMembers.
        notifyDataSetChanged();
    }

    /**
     * Observer of the selection: the list of selected members tells it of every change.
     */
    public abstract static class OnMemberChangeListener extends DataSetObserver {

        /**
         * @param selectedMembers the selection after the change, or null when not known
         * @param member          the member that changed, or null when not known
         */
        public abstract void onSelectedChanged(ObservableArrayList<GroupMember> selectedMembers, GroupMember member,
                                               boolean isSelected);

        public abstract void onDataSetChanged(int memberCount);

        /**
         * A plain change notification carries no details, so it is reported with no selection, no
         * member and isSelected true.
         */
        @Override
        public void onChanged() {
            onSelectedChanged(null, null, true);
        }

        @Override
        public void onInvalidated() {
            onDataSetChanged(0);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // No row is produced before updateMembers has supplied a list.
        if (members == null || position > members.size()) {
            return null;
        }

        MemberViewHolder holder;

        if (convertView == null) {
            holder = new MemberViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_group_members_list_item, parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.group_member_head_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.group_member_name);
            holder.headerView = (TextView) convertView.findViewById(R.id.header_text);
            holder.addTypeView = (TextView) convertView.findViewById(R.id.group_member_addtype);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            // Set only when the view is first inflated, because selection mode cannot change after
            // construction.
            holder.checkBox.setVisibility(selectedMembers != null ? View.VISIBLE : View.GONE);
            holder.checkBox.setOnCheckedChangeListener(checkedListener);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, members.get(position).getUri(), holder.avatar, true);
        // A new listener is made on each bind so it captures this row's current position.
        holder.avatar.setOnClickListener(new AvatarClickListener(this, position));

        // Cancels the lookup left over from the member this reused row showed before, so its late
        // result cannot overwrite the new name.
        if (null != holder.nameSubscription) {
            holder.nameSubscription.unsubscribe();
        }

        String member = members.get(position).getUri();
        holder.nameSubscription = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, member)
                .subscribe(new NameSubscriber(this, holder, member));

        // Added to the composite so unsubscribeAll can cancel it.
        subscriptions.add(holder.nameSubscription);

        GroupMember member1 = members.get(position);

        // Sets the checkbox tag before setChecked below, because setChecked can fire
        // SelectionListener, which reads that tag.
        bindMemberInfo(convertView, holder, member1);

        if (selectedMembers != null) {
            // Setting the state from selectedMembers may fire SelectionListener, but it only adds
            // when a member is absent and removes when present, so the selection does not change.
            holder.checkBox.setChecked(selectedMembers.contains(member1));
        }

        bindSectionHeader(holder.headerView, null, position);

        return convertView;
    }

    /**
     * Cached on each row view through setTag, including the running name lookup so it can be
     * cancelled when the row is reused.
     */
    static class MemberViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView headerView;
        TextView addTypeView;
        Subscription nameSubscription;
        CheckBox checkBox;

        MemberViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
