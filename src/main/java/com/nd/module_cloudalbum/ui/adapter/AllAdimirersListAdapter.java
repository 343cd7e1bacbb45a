/*
 * Shows a paged list of users in a RecyclerView, one row per user, followed by a single loading
 * row while hasMore is true. The number of user rows comes from dataCount, which starts as the
 * list size and is replaced through setDataCount, and that call also redraws the list. Rows are
 * read from users by position, so dataCount must not exceed the list size. The adapter registers
 * its own AdmirersScrollListener, built over this adapter, on the RecyclerView passed in.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.widget.CircleImageView;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;

import java.util.List;

public class AllAdimirersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = AllAdimirersListAdapter.class.getSimpleName();

    private List<User> users;
    int dataCount;
    Context context;

    int pageSize = 10;
    OnLoadMoreListener2 loadMoreListener;

    /**
     * Decides whether the loading row is counted. Changing it triggers no notification, so the
     * footer appears or disappears only on the next refresh, such as setDataCount.
     */
    boolean hasMore = false;

    int spanCount;


    /**
     * users must not be null, since its size is read here. scrollListener is already set at this
     * point, because field initializers run before the constructor body.
     */
    public AllAdimirersListAdapter(Context context, RecyclerView recyclerView, int pageSize, List<User> users) {
        this.context = context;
        this.pageSize = pageSize;
        this.users = users;

        this.dataCount = users.size();

        recyclerView.addOnScrollListener(scrollListener);


    }

    /**
     * One extra row for the loading indicator while hasMore is true, none otherwise.
     */
    public int getFooterCount() {
        return hasMore ? 1 : 0;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
        this.notifyDataSetChanged();
    }

    public void setLoadMoreListener(OnLoadMoreListener2 loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * 滚动监听器，滚动到底部时加载更多
     */
    private RecyclerView.OnScrollListener scrollListener = new AdmirersScrollListener(this);


    @Override
    public int getItemCount() {

        // With 10 users and hasMore true this returns 11, and the last row is the loading row.
        return dataCount + getFooterCount();

    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past dataCount is the loading row: with dataCount 10, position 10
        // gives type 1 and positions 0 to 9 give type 0.
        return position > dataCount-1 ? 1: 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null or empty list binds nothing. The loading row is skipped next, since it holds no
        // user.
        if (users == null || users.isEmpty()) {
            return;
        }

        if (!(holder instanceof AdmirerViewHolder)){
            return;
        }

        AdmirerViewHolder admirerViewHolder = (AdmirerViewHolder) holder;
        User user = users.get(position);

        // Name and department are read from the user's organisation extra-info map under real_name
        // and node_name.
        admirerViewHolder.nameView.setText(String.valueOf(user.getOrgExInfo().get("real_name")));
        admirerViewHolder.idView.setText(" (" + user.getUid() + ")");
        admirerViewHolder.deptView.setText(String.valueOf(user.getOrgExInfo().get("node_name")));
        // Loads the avatar by user id at the 320 size.
        ContentServiceAvatarManager.displayAvatar(Long.valueOf(user.getUid()), admirerViewHolder.avatarView, true, CsManager.CS_FILE_SIZE.SIZE_320);

        holder.itemView.setOnClickListener(new AdmirerPortraitClickListener(this, user));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case 0: {
                view = LayoutInflater.from(context).inflate(R.layout.cloudalbum_activity_all_admirers_item, parent, false);
                viewHolder = new AdmirerViewHolder(view);
                break;
            }
            case 1: {
                view = LayoutInflater.from(context).inflate(R.layout.cloudalbum_activity_all_admirers_item_loading_more, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;
            }
            // Only types 0 and 1 are produced by getItemViewType; any other value throws.
            default:
                throw new IllegalArgumentException("Unsupported view type:" + viewType);
        }
        return viewHolder;
    }

    class AdmirerViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView idView;
        TextView deptView;
        View dividerView;


        public AdmirerViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_img_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            idView = (TextView) itemView.findViewById(R.id.tv_id);
            deptView = (TextView) itemView.findViewById(R.id.tv_dept);
            dividerView = itemView.findViewById(R.id.iv_item_divider);
        }
    }


    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnLoadMoreListener2 {

        void onLoadMore(RecyclerView recyclerView);

    }

}
