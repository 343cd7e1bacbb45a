/*
 * Shows friends as a list split into pinned sections by display name, with business nicknames
 * loaded asynchronously and clickable avatars. sortFriends copies and sorts the input by display
 * name, then setFriends stores it and rebuilds the PinnedSectionIndexer from the names in that
 * same order. Sections and rows therefore line up only when setFriends receives the final order.
 * getView binds each row, first cancelling the recycled row's earlier nickname lookup and then
 * starting a new one through FriendBusinessNameSubscriber. All lookups are also held in one
 * CompositeSubscription, which unsubscribeAll and release cancel together.
 */
package com.nd.module_im.friend.friendlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.widget.pinnedListView.PinnedListAdapter;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionIndexer;
import com.nd.module_im.contactCache.BusinessNickNameCacheManager;
import com.nd.module_im.group.util.NameComparator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 好友列表适配器
 *
 */
public class FriendListAdapter extends PinnedListAdapter<Friend> {
    protected List<Friend> friends;
    /**
     * Package-private so that the row subscriber and the avatar click listener can reach it.
     */
    Context context;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public FriendListAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used for sorting, section titles and filtering alike. A friend whose sequencer name is empty
     * is keyed by its user id instead.
     */
    String getDisplayName(Friend friend) {
        String displayName = friend.getNameSimpleSequencer();
        if (TextUtils.isEmpty(displayName)) {
            displayName = friend.getUserId();
        }
        return displayName;
    }

    /**
     * Produces one name per friend, in list order. A null list gives an empty array.
     */
    private String[] toNameArray(List<Friend> users) {
        ArrayList<String> nameArray = new ArrayList<>();
        if (null != users) {
            for (Friend user : users) {
                nameArray.add(getDisplayName(user));
            }
        }
        return nameArray.toArray(new String[nameArray.size()]);
    }

    @Override
    public CharSequence getSectionTitle(int position) {
        // Assumes that every section from the indexer is a PinnedSection, and any other type fails
        // the cast.
        return ((PinnedSectionIndexer.PinnedSection) getSections()[position]).getTitle();
    }

    @Override
    public List<Friend> getDataList() {
        return friends;
    }

    /**
     * Does not notify the view itself; sortFriends does that after calling this.
     */
    public void setFriends(List<Friend> friends) {
        this.friends = friends;
        String[] nameArray = toNameArray(this.friends);
        setSectionIndexer(new PinnedSectionIndexer(nameArray, true));
    }

    @Override
    public boolean isFilterMatch(Friend item, CharSequence filterS) {
        // Performs a case-insensitive substring match in the default locale, and an empty filter
        // matches everything. For example, the filter "AN" becomes "an" and matches "Jane".
        boolean match = true;
        if (!TextUtils.isEmpty(filterS)) {
            String name = getDisplayName(item);
            if (TextUtils.isEmpty(name) || !name.toLowerCase(Locale.getDefault()).contains(filterS.toString().toLowerCase(Locale.getDefault()))) {
                match = false;
            }
        }
        return match;
    }

    public void unsubscribeAll() {
        subscriptions.unsubscribe();
    }

    /**
     * Cancels the pending name lookups; the adapter is not used afterwards.
     */
    public void release() {
        unsubscribeAll();
    }

    public void sortFriends(List<Friend> friends) {
        // Sorting a copy leaves the caller's list unchanged.
        this.friends = new ArrayList<>(friends);

        NameComparator collator = new NameComparator();
        Collections.sort(this.friends, new FriendNameComparator(this, collator));

        setFriends(this.friends);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        if (convertView == null) {
            holder = new FriendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_friendlist_friend_item, parent, false);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.user_item_img_face);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_item_tx_name);
            holder.headerView = (TextView) convertView.findViewById(R.id.header_text);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        Friend friend = getItem(position);
        // Cancels the recycled row's pending nickname, so that it cannot land on this friend's
        // row.
        if (holder.subscription != null) {
            holder.subscription.unsubscribe();
        }
        holder.subscription = BusinessNickNameCacheManager.getInstance().getNameWithBusinessNameObservable(friend.getUserId())
                .subscribe(new FriendBusinessNameSubscriber(this, holder));
        subscriptions.add(holder.subscription);

        // Stores the friend on the row view's tag, so it can be read back from that view.
        convertView.findViewById(R.id.friendView).setTag(friend);
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, friend.getUserId(), holder.avatarView, true);
        holder.avatarView.setOnClickListener(new FriendAvatarClickListener(this, friend));
        bindSectionHeader(holder.headerView, null, position);
        return convertView;
    }

    static class FriendViewHolder {
        TextView nameView;
        public ImageView avatarView;
        TextView headerView;
        Subscription subscription;

        private FriendViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
