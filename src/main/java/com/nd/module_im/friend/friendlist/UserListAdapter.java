/*
 * Shows account users as a list split into pinned sections by short nickname, with avatars keyed
 * by uid. sortUsers orders the users with SortUtil and UserNameComparator. setUsers then stores
 * them and rebuilds the PinnedSectionIndexer from the names in that order, so the sections match
 * the rows. Rows have no asynchronous lookups; getView fills each row directly from the User.
 */
package com.nd.module_im.friend.friendlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.SortUtil;
import com.nd.module_im.common.widget.pinnedListView.PinnedListAdapter;
import com.nd.module_im.common.widget.pinnedListView.PinnedSectionIndexer;
import com.nd.module_im.group.util.NameComparator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 用户列表适配器
 */
public class UserListAdapter extends PinnedListAdapter<User> {
    private List<User> users;
    private Context context;

    public UserListAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Feeds sorting, sections and filtering. An empty short nickname falls back to the uid as
     * text, so uid 10086 gives "10086".
     */
    String getDisplayName(User user) {
        String displayName = UserHelper.getNickNameShort(user);
        if (TextUtils.isEmpty(displayName)) {
            displayName = "" + user.getUid();
        }
        return displayName;
    }

    /**
     * Produces one name per user, in list order. A null list gives an empty array.
     */
    private String[] toNameArray(List<User> users) {
        ArrayList<String> nameArray = new ArrayList<>();
        if (null != users) {
            for (User user : users) {
                nameArray.add(getDisplayName(user));
            }
        }
        return nameArray.toArray(new String[nameArray.size()]);
    }

    @Override
    public List<User> getDataList() {
        return users;
    }

    /**
     * Does not notify the view; sortUsers does that afterwards.
     */
    public void setUsers(List<User> users) {
        this.users = users;
        String[] nameArray = toNameArray(this.users);
        setSectionIndexer(new PinnedSectionIndexer(nameArray, true));
    }

    @Override
    public boolean isFilterMatch(User item, CharSequence filterS) {
        // Performs a case-insensitive substring match in the default locale, and an empty filter
        // matches everything.
        boolean match = true;
        if (!TextUtils.isEmpty(filterS)) {
            String name = getDisplayName(item);
            if (TextUtils.isEmpty(name) || !name.toLowerCase(Locale.getDefault()).contains(filterS.toString().toLowerCase(Locale.getDefault()))) {
                match = false;
            }
        }
        return match;
    }

    /**
     * When a different list is already held, it is refilled with the new contents, but the sort and setUsers
     * use the passed list, which then replaces it.
     */
    public void sortUsers(List<User> users) {
        // The identity check matters here. If the held list were also the source, clearing it
        // would empty it before addAll could copy anything.
        if (this.users != null && this.users != users) {
            this.users.clear();
            this.users.addAll(users);
        } else {
            this.users = users;
        }

        NameComparator collator = new NameComparator();
        // The order must be settled before setUsers runs, because setUsers builds the section
        // names from the list exactly as it stands.
        SortUtil.sort(users, new UserNameComparator(this, collator));

        setUsers(users);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        if (convertView == null) {
            holder = new UserViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_cloud_user_item, parent, false);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.user_item_img_face);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_item_tx_name);
            holder.headerView = (TextView) convertView.findViewById(R.id.header_text);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        User user = getItem(position);
        // The row text comes from getUserDisplayName, a different UserHelper call from the short
        // nickname used for sorting, sections and filtering.
        String name = UserHelper.getUserDisplayName(user);
        convertView.findViewById(R.id.friendView).setTag(user);
        holder.nameView.setText(name);
        // Avatars are keyed by the uid converted to a string.
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, "" + user.getUid(), holder.avatarView, true);
        bindSectionHeader(holder.headerView, null, position);
        return convertView;
    }


    private static class UserViewHolder {
        TextView nameView;
        public ImageView avatarView;
        TextView headerView;

        private UserViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
