/*
 * Holds the group ids currently picked, as strings, and shows each as a group avatar in a
 * horizontal RecyclerView. addItem and removeItem keep the ids distinct and refresh the whole list
 * on each change. Taps and long presses on an avatar reach the SelectionListener through the two
 * small listener classes, which carry only the bound position, so the listener looks the id up
 * with getItemAt.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 选择群组时底部栏中已选群组头像列表使用的adapter
 */
public class SelectedAvatarAdapter extends RecyclerView.Adapter
{
    private Context context;
    private List<String> items = new ArrayList<>();
    /**
     * Package-private so the click and long-click helper classes can reach it; null means avatars
     * get no click handlers on bind.
     */
    SelectionListener listener;

    public SelectedAvatarAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Returns null for negative or out-of-range positions.
     */
    public String getItemAt(int position)
    {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setListener(SelectionListener listener)
    {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored and the current items stay, so this cannot clear the
     * selection; removeItem is the way to empty it.
     */
    public void setItems(List<String> items)
    {
        if (items == null || items.size() == 0)
        {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns true only when the id was present; List.remove removes its first occurrence and the
     * list is then refreshed.
     */
    public boolean removeItem(String singleItems)
    {
        boolean ret = false;
        if (!items.contains(singleItems))
        {
            ret = false;
        }
        else
        {
            items.remove(singleItems);
            notifyDataSetChanged();
            ret = true;
        }
        return ret;
    }

    /**
     * 添加
     *
     * @return 返回true表示之前没有, 添加成功
     */
    public boolean addItem(String singleItems)
    {
        boolean ret = false;
        if (items.contains(singleItems))
        {
            ret = false;
        }
        else
        {
            items.add(singleItems);
            notifyDataSetChanged();
            ret = true;
        }
        return ret;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        String str = items.get(position);

        AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;

        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP,
                str,
                avatarHolder.avatar,
                true);

        // Handlers are attached only if a listener was set before binding; positions stay current
        // because every add or remove refreshes all rows.
        if (listener != null)
        {
            holder.itemView.setOnClickListener(new AvatarClickListener2(this, position));
            holder.itemView.setOnLongClickListener(new AvatarLongClickListener(this, position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The inflated layout's root must itself be an ImageView, which the holder uses directly
        // as its avatar.
        ImageView imageView = (ImageView) StyleUtils
                .getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_sel_group_bottom_content_avatar, parent, false);

        return new AvatarViewHolder(imageView);
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder
    {

        ImageView avatar;

        public AvatarViewHolder(View itemView)
        {
            super(itemView);
            avatar = (ImageView) itemView;
        }
    }

    /**
     * Both callbacks receive the adapter position of the tapped avatar, not its id.
     */
    public interface SelectionListener
    {
        void onItemLongClick(int position);
        void onItemClick(int position);
    }
}
