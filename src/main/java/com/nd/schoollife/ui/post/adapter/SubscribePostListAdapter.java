/*
 * Adapts a paged list of posts to SubscribePostListItemView rows. Each row is created with the
 * follow and button flags given to the constructor. The paging base class holds the list, and
 * isDuplicate lets it tell posts apart by their main post's id.
 */
package com.nd.schoollife.ui.post.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.ui.common.process.InputContentViewManager;
import com.nd.schoollife.ui.common.view.widget.pagination.ActivePageCtrlAdapter;
import com.nd.schoollife.ui.common.view.widget.pagination.ActivePageInfo;
import com.nd.schoollife.ui.post.view.SubscribePostListItemView;

public class SubscribePostListAdapter extends ActivePageCtrlAdapter {

    private InputContentViewManager contentViewManager;
    /**
     * Both flags are passed unchanged to every row view the adapter creates.
     */
    private boolean showFollow = false;
    private boolean showButton = false;
    public SubscribePostListAdapter(Activity context, ActivePageInfo pageInfo, InputContentViewManager contentViewManager, boolean showFollow, boolean showButton) {
        super(context, pageInfo);
        this.contentViewManager = contentViewManager;
        this.showFollow = showFollow;
        this.showButton = showButton;
           }

    @Override
    protected boolean isDuplicate(Object usingItem, Object judgedItem) {
        PostInfoBean using = (PostInfoBean) usingItem;
        PostInfoBean judged = (PostInfoBean) judgedItem;
        return isSamePost(using, judged);
    }

    /**
     * Two posts match when their main posts have equal ids; a null post on either side never
     * matches. Each match is logged.
     */
    protected boolean isSamePost(PostInfoBean usingPost, PostInfoBean judgedPost) {

        if (usingPost != null && judgedPost != null) {
            boolean postIdIsEqual = usingPost.getMainPost().getId().equals(judgedPost.getMainPost().getId());
            if (postIdIsEqual) {
                Logger2.debug(TAG, "isDuplicate postId=" + usingPost.getMainPost().getId());
            }
            return postIdIsEqual;
        }
        return false;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return getList() == null ? 0 : getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new view gets the flags; a recycled view keeps the flags it was built with and is
        // refilled with the post at this position.
        if (convertView == null) {
            convertView = new SubscribePostListItemView(mActivity, showFollow, showButton);
        }
        ((SubscribePostListItemView) convertView).fillValue(position, (PostInfoBean) getList().get(position));
        return convertView;
    }

}
