/*
 * Backs a list of blacklisted user ids. Each row shows an avatar, an optional delete button and a
 * display name that arrives asynchronously from ContactCacheManager. getView starts one name
 * lookup per bind and hands its result to BlacklistNameSubscriber, which writes into the row's
 * holder. The holder keeps that subscription so that a recycled row can cancel the lookup for its
 * previous user. Every subscription also goes into one CompositeSubscription, so unsubscribeAll
 * cancels them all at once.
 */
package com.nd.module_im.friend.friendlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 黑名单适配器
 *
 */
public class FriendBlacklistAdapter extends BaseAdapter {
    private List<String> users;
    private View.OnClickListener deleteListener;
    private boolean deleteVisible = false;
    /**
     * Once RxJava's CompositeSubscription has been unsubscribed, it cancels any subscription added
     * later straight away. So name lookups started after unsubscribeAll never deliver.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public FriendBlacklistAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void unsubscribeAll() {
        subscriptions.unsubscribe();
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        deleteListener = listener;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list after replacing it.
     */
    public void setUsers(List<String> users) {
        this.users = users;
    }

    public void setDeleteVisible(boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null !=  users) {
            return users.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        if (null != users) {
            // Accepts positions 0 to size-1. An out-of-range position, or having no list, yields
            // null.
            if (position >- 1 && position < users.size()) {
                return users.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlacklistViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new BlacklistViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.im_chat_blacklist_manager_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_blacklist_name);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete_blacklist);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_face);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BlacklistViewHolder) convertView.getTag();
        }
        // Reads the list directly, so it relies on the list being non-null and the position being
        // below getCount.
        String item = users.get(position);
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, item, viewHolder.avatarView, true);
        if (deleteVisible) {
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            // The delete button carries the user id as its tag, so the single shared delete
            // listener can tell which row was tapped.
            viewHolder.deleteView.setTag(item);
            viewHolder.deleteView.setOnClickListener(deleteListener);
        } else {
            viewHolder.deleteView.setVisibility(View.GONE);
        }

        // A recycled holder may still be waiting on the previous user's name. Cancelling it stops
        // that late result from overwriting this row.
        if (viewHolder.subscription != null) {
            viewHolder.subscription.unsubscribe();
        }
        viewHolder.subscription =  ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, item)
                .subscribe(new BlacklistNameSubscriber(this, viewHolder, item));
        subscriptions.add(viewHolder.subscription);
        return convertView;
    }

    static class BlacklistViewHolder {
        TextView nameView;
        ImageView avatarView;
        ImageView deleteView;
        Subscription subscription;

        private BlacklistViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
