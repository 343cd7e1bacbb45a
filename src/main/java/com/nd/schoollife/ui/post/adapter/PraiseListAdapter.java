/*
 * Binds a paged list of praise records to rows that each show a user's avatar, display name and
 * the time of the praise. The paging base class holds the list that getCount, getItem and getView
 * read, and getView reuses inflated rows through a holder kept in the view's tag.
 */
package com.nd.schoollife.ui.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.schoollife.bussiness.bean.PraiseUser;
import com.nd.schoollife.common.utils.TimeFormatter;
import com.nd.schoollife.ui.common.helpers.AvatarLoader;
import com.nd.schoollife.ui.common.view.CircleImageView;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageCtrlAdapter;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageInfo;
import com.nd.smartcan.accountclient.core.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import lib.dependency.nd.com.forumui.R;

/**
 * 赞列表
 */
public class PraiseListAdapter extends CommonPageCtrlAdapter {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    
    int selectedIndex = -1;

    public PraiseListAdapter(Context context, CommonPageInfo pageInfo, Object obj) {
        super(context, pageInfo);
        this.context = context;
    }

    @Override
    protected boolean isDuplicate(Object leftItem, Object rightItem) {
        // Items are cast to PraiseUser, so the list must hold only that type.
        PraiseUser leftUser = (PraiseUser) leftItem;
        PraiseUser rightUser = (PraiseUser) rightItem;
        return isSameUser(leftUser, rightUser);
    }

    /**
     * Checks if is same user.
     *
     * @param leftUser the left user
     * @param rightUser the right user
     * @return true, if is same user
     */
    protected boolean isSameUser(PraiseUser leftUser, PraiseUser rightUser) {
        // Returns false for any pair, so isDuplicate never reports two praise records as the same.
        return false;
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PraiseViewHolder holder = null;
        // A new row is inflated only when there is nothing to recycle. Its three child views are
        // looked up once and cached in the holder.
        if (convertView == null) {
            holder = new PraiseViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.forum_post_praise_list_item, null);
            holder.headView = (CircleImageView) convertView.findViewById(R.id.civ_praise_head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_praise_name);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_praise_time);
            
            convertView.setTag(holder);
        } else {
            holder = (PraiseViewHolder) convertView.getTag();
        }

        PraiseUser user = (PraiseUser) getList().get(position);

        // A record with no user leaves the row unbound.
        if (user != null && user.getUser() != null) {
            User userinfo = user.getUser();
            holder.nameView.setText(UserHelper.getUserDisplayName(userinfo));
            
            CmtIrtInterAction interAction = user.getInterAction();
            
            // The time is set only when the record has an interaction. Its operation time in
            // milliseconds is passed to the formatter.
            if (interAction != null) {
                holder.timeView.setText(TimeFormatter.formatTime(context, interAction.getOpTime().getTime()));
            }

            // The avatar is loaded by the user's uid.
            AvatarLoader.displayAvatar(userinfo.getUid(), holder.headView);
        }

        return convertView;
    }

    /**
     * The Class PraiseViewHolder.
     */
    private static class PraiseViewHolder {

        /** The name view. */
        TextView nameView;

        /** The head view. */
        CircleImageView headView;

        /** The time view. */
        TextView timeView;
    }

}
