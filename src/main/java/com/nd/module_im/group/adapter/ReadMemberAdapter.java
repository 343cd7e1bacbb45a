/*
 * Lists the members in a message read-status view; each row shows an avatar, a name and an
 * exit-group marker for one ReadStatusItem. The name is looked up asynchronously from the
 * business-name cache and mapped by NickNameFunc. It is then delivered on the main thread to
 * NameAction, and errors go to ErrorAction, which prints them. The view holder keeps the running
 * lookup so a reused row can cancel it.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.BusinessNickNameCacheManager;
import com.nd.module_im.group.views.MsgReadMemberView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadMemberAdapter extends BaseAdapter {
    /**
     * Kept by reference; a null list gives a count of 0, and getItem then returns null.
     */
    private List<MsgReadMemberView.ReadStatusItem> members;
    /**
     * Package-visible so NickNameFunc can pass it to BusinessNickNameHelper.
     */
    Context context;

    public ReadMemberAdapter(Context context, List<MsgReadMemberView.ReadStatusItem> members) {
        this.members = members;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members == null ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReadMemberViewHolder holder;
        if (null == convertView) {
            holder = new ReadMemberViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.im_chat_group_read_user_item, parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_item_img_face);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_item_tx_name);
            holder.exitView = (TextView) convertView.findViewById(R.id.is_exit_group_text);
            convertView.setTag(holder);
        } else {
            holder = (ReadMemberViewHolder) convertView.getTag();
        }

        MsgReadMemberView.ReadStatusItem member = members.get(position);

        // Cancelled when the row is reused, so an earlier, slower lookup cannot overwrite a newer
        // name in the same holder.
        if (holder.nameSubscription != null) {
            holder.nameSubscription.unsubscribe();
        }
        // subscribeOn moves subscription and upstream work to the io scheduler wherever it sits in
        // the chain; observeOn makes NameAction set the text on the main thread.
        holder.nameSubscription = BusinessNickNameCacheManager.getInstance().getNameWithBusinessNameObservable(member.getUri())
                .map(new NickNameFunc(this, holder))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NameAction(this, holder), new ErrorAction(this));

        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUri(), holder.avatar, true);
        // The listener is given the item itself, not its position.
        holder.avatar.setOnClickListener(new MemberAvatarClickListener(this, member));

        // Set in both cases because row views are reused.
        holder.exitView.setVisibility(member.isExitGroup() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * The constructor is private, so only code in ReadMemberAdapter can create a holder.
     */
    static final class ReadMemberViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView exitView;
        Subscription nameSubscription;

        private ReadMemberViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
