/*
 * Binds paged comment records to list rows: getView inflates or reuses a row, fills in name, text,
 * relative time and avatar, and shows the delete button only on comments whose uid matches
 * ActUICfg.getUid(). Each bound row is remembered by comment id in mHolderMap. This lets
 * updateUserNickName merge newly loaded users into mUserMap and relabel rows already on screen,
 * while later binds read names from the same cache. Taps go out through the delete and report
 * listeners and to the avatar page. destory empties the list and releases the row map.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.widget.pagination.ActComPageCtrlAdapter;
import com.nd.sdf.activityui.base.widget.pagination.IActPageInfo;
import com.nd.sdf.activityui.common.util.ActCalendarUtil;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.common.util.AppFacotryHelper;
import com.nd.sdf.activityui.ui.uiInterface.IDeleteCommentListener;
import com.nd.sdf.activityui.ui.uiInterface.IReportCommentListener;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.smartcan.accountclient.core.User;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动评论列表适配器
 * 
 * 说明：需要 包含列表分页功能，因此，使用扩展的 ActComPageCtrlAdapter，参考模板
 *      模板：CmtIrtComment为需要展示成 列表 的特定数据 Bean
 *           ActComPageCtrlAdapter 为扩展的基本适配器
 * 
 */
public class ActCommentAdapter extends ActComPageCtrlAdapter<CmtIrtComment> {

    /**
     * 由于UI多次绘制等，取 View 结果不方便，因此，进行动态的 存储。
     * {@link #getView(int, View, ViewGroup)} 会多次生产 View 来进行UI展示，
     * 所以此处  动态 的记录 最后一次生产的 View，对应的 ，使用者 commentId 唯一的
     *   M#mHolderMap<String, View>
     */
    private HashMap<String, View> mHolderMap = new HashMap<String, View>();

    /**
     * Key: 评论者的 uid
     * 缓存用户信息，用于展示用户名字
     */
    private Map<Long, User> mUserMap = new HashMap<Long, User>();

    /**
     * Receives delete-button taps; set through setDeleteListener and cleared by destory.
     */
    private IDeleteCommentListener mListener;

    /**
     * Receives taps on a whole row; set through setReportCommentListener.
     */
    private IReportCommentListener mReportCommentListener;

    public ActCommentAdapter(Context context, IActPageInfo iPageInfo) {
        super(context, iPageInfo);
    }

    /**
     * 删除适配器使用时所用资源
     */
    public void destory() {
        // Clearing the list and the row map drops the comment and view references; afterwards
        // mHolderMap is null, which updateUserNickName checks before use.
        if (getList() != null) {
            getList().clear();
        }
        mHolderMap.clear();
        mHolderMap = null;
        mListener = null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return getList() != null ? getList().size() : 0;
    }

    public List<CmtIrtComment> getData() {
        return getList();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int curItem) {
        // Positions outside 0..getCount()-1 yield null instead of an exception, e.g. getItem(-1)
        // or getItem(5) on a five-item list.
        return curItem >= 0 && curItem < getCount() && getList() != null ? getList().get(curItem) : null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CmtIrtComment comment = getList().get(position);

        final ViewHolder holder;
        // Listeners are attached only when the row is inflated and stay with it when recycled, so
        // each one reads its data from the tags and holder.pos set on every bind below rather than
        // from this call's position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.act_comment_list_item, null);
            holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_act_comment_list_item);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_act_comment_list_item_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_act_comment_list_item_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_act_comment_list_item_time);
            holder.delBtn = (Button) convertView.findViewById(R.id.btn_act_activity_delete_comment);
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the uid string written at each bind, so a recycled row opens the
                    // page for the comment it now shows.
                    final Object tag = holder.ivHead.getTag();
                    if (tag != null && !TextUtils.isEmpty(tag.toString())) {
                        AppFacotryHelper.goPage4OnClickAvata(mCtx, (String) tag);
                    }
                }
            });

            holder.delBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The button's tag is the bound comment object; the instanceof test skips a
                    // tag of any other kind.
                    Object obj = v.getTag();
                    if (obj != null && obj instanceof CmtIrtComment) {
                        CmtIrtComment cmt = (CmtIrtComment) obj;
                        if (mListener != null) {
                            mListener.onDeleteComment(cmt);
                        }
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // holder.pos is refreshed on every bind, so getItem returns the comment now
                    // shown in this row, or null if the list has since shrunk below that position.
                    ViewHolder holder = (ViewHolder) v.getTag();
                    if (mReportCommentListener != null) {
                        CmtIrtComment cmt = (CmtIrtComment) getItem(holder.pos);
                        mReportCommentListener.onReportComment(cmt);
                    }
                }
            });

            // The holder is stored as the row's tag; the recycle branch and updateUserNickName
            // both read it back from there.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.pos = position;
        // Keyed by comment id, later binds overwrite earlier ones, so the map holds the last row
        // used for each comment; a recycled row is first dropped from its old id.
        mHolderMap.values().remove(convertView);
        mHolderMap.put(comment.getObjectId(), convertView);
        // The name comes from mUserMap when that user has been loaded; otherwise null is passed
        // with the uid string as the fallback.
        ActUserUtil.updateUser(holder.tvName, mUserMap.get(comment.getUid()), String.valueOf(comment.getUid()));
        holder.tvContent.setText(comment.getContent());

        Date date = comment.getOpTime();
        if (date != null) {
            holder.tvTime.setText(ActCalendarUtil.getFriendTime(mCtx, date.getTime()));
        }

        // The avatar is requested only when the row last showed a different uid, e.g. a row tagged
        // "1001" rebound to another comment by uid 1001 keeps its image and skips the load.
        Object otag = holder.ivHead.getTag();
        if (otag == null || !String.valueOf(comment.getUid()).equals(otag.toString())) {
            ActImageLoaderUtils.getInstance().getImageLoaderUtilInstance(mCtx, null)
                    .diplayAvatar(mCtx, holder.ivHead, comment.getUid());
        }
        holder.ivHead.setTag("" + comment.getUid());
        holder.delBtn.setTag(comment);

        // Only the comment's own author sees the delete button; GONE removes it from the layout
        // for everyone else.
        if (ActUICfg.getUid() == comment.getUid()) {
            holder.delBtn.setVisibility(View.VISIBLE);
        } else {
            holder.delBtn.setVisibility(View.GONE);
        }

        return convertView;
    }

    /* (non-Javadoc)
     * @see com.nd.sdf.activityui.base.widget.pagination.ActComPageCtrlAdapter#isDuplicate(java.lang.Object, java.lang.Object)
     */
    @Override
    protected boolean isDuplicate(CmtIrtComment holderLast, CmtIrtComment holderNew) {
        return false;
    }

    public void setDeleteListener(IDeleteCommentListener listener) {
        this.mListener = listener;
    }

    public void setReportCommentListener(IReportCommentListener reportCommentListener) {
        this.mReportCommentListener = reportCommentListener;
    }

    @Override
    public void updateUserNickName(Map<Long, User> map) {
        // A null or empty map changes nothing, not even the cache.
        if (map == null || map.size() == 0) {
            return;
        }
        // 存一份到Adapter中，最后如果有新提交生成的 评论Item的时候使用
        mUserMap.putAll(map);

        List<CmtIrtComment> datas = getList();
        // 防止动态增加评论时，此时可能 getView方法还没有来得及创建 CmtIrtComment，以至错过了 NickName信息更新。
        if (mHolderMap != null && mHolderMap.size() > 0) {
            for (CmtIrtComment com : datas) {
                String key = com.getObjectId();
                if (mHolderMap.containsKey(key)) {
                    User user = mUserMap.get(com.getUid());
                    // If the uid is not in the cache, null and an empty fallback string are
                    // passed.
                    ActUserUtil.updateUser(((ViewHolder) mHolderMap.get(key).getTag()).tvName, user, user != null ? String.valueOf(user.getUid()) : "");
                }
            }
        }
    }

    /**
     * ViewHolder: ListVIew适配器 标准
     * 
     */
    public static class ViewHolder {
        /**
         * 头像
         */
        ImageView ivHead;

        /**
         * 名字
         */
        TextView tvName;

        /**
         * 评论内容
         */
        TextView tvContent;

        /**
         * 时间拟态化展示内容
         */
        TextView tvTime;

        /**
         * 删除评论按钮
         */
        Button delBtn;

        /**
         * Position last bound to this row, read by the row click listener.
         */
        int pos;
    }
}
