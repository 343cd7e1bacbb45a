/*
 * Shows attachments in a RecyclerView as square cells and lets image cells be long-pressed and
 * dragged to reorder them. Each holder wraps an attach view from AttachViewFactory, and a long
 * press goes through MViewHolder to the StartDragListener. As the drag passes cells, onMoveItem
 * reorders mAttachInfoList, notifyItemChange hides the cell being dragged, and onDragEnd hands the
 * reordered list back. The methods with Real in their names supply count, type and binding to the
 * base adapter.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.drag.DragListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class PictureRecycleViewAdapter extends LoadMoreRecycleViewAdapter<PictureRecycleViewAdapter.MViewHolder> implements DragListener {

    final public static int COLUMN_NUM = 3;
    private final Context mContext;
    private ArrayList<AttachInfo> mAttachInfoList;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    /**
     * Both the long-press handler and onDragEnd call this without a null check, so it must not be
     * null.
     */
    private StartDragListener dragListener;
    private final boolean mIsEditMode;
    private boolean mIsInDetail;
    private boolean mIsLocalMicroblog;//是否在本地新鲜事
    private int mGridViewWidth;
    private final int mSpacing;
    private int mItemWidth;
    /**
     * Position of the cell hidden while it is dragged; -1 hides nothing.
     */
    private int dragItemId = -1;//拖动item的position

    public PictureRecycleViewAdapter(Context context, boolean isEditMode, AttachViewFactory.onAttachActionListener attachActionListener, StartDragListener dragListener) {
        super(context);
        mAttachInfoList = new ArrayList<>();
        mContext = context;
        mIsEditMode = isEditMode;
        mAttachActionListener = attachActionListener;
        // Cells are square, three to a row. For example, a 1080 px screen with a 30 px large
        // margin and 8 px spacing gives a width of 1080 - 60 = 1020 and cells of (1020 - 16) / 3 =
        // 334 px.
        mGridViewWidth = getMultiMediaViewWidth(mContext);
        mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
        mItemWidth = (mGridViewWidth - mSpacing * 2) / COLUMN_NUM;
        this.dragListener = dragListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getMultiMediaViewWidth(Context context) {
        // gridView width =
        // screen width - 两侧布局边距
        final Resources resources = context.getResources();
        int gridViewWidth = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(R.dimen.weibo_margin_large) * 2;
        return gridViewWidth;
    }

    /**
     * Unlike MultiMediaAdapter, the cell size here is always the fixed square width, and every
     * view is marked as draggable.
     */
    public AttachViewFactory.AttachViewConfig generateAttachViewConfig() {
        AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
        config.isEditMode = this.mIsEditMode;
        config.scaleType = ImageView.ScaleType.CENTER_CROP;
        config.width = mItemWidth;
        config.height = mItemWidth;
        config.isInDetail = mIsInDetail;
        config.isSingleItem = getItemCount() == 1;
        config.isLocal = mIsLocalMicroblog;
        config.ifCouldDrag =true ;
        return config;
    }

    public ArrayList<AttachInfo> getAttachInfoList() {
        return mAttachInfoList;
    }

    @Override
    public AttachInfo getData(int i) {
        return mAttachInfoList.get(i);
    }

    public AttachInfo getItem(int position) {
        if (mAttachInfoList == null || mAttachInfoList.isEmpty()) {
            return null;
        }
        return mAttachInfoList.get(position);
    }

    /**
     * Uses indexOf, so matching is by equals, and an absent object gives -1.
     */
    @Override
    public int getPosition(Object object) {
        return mAttachInfoList.indexOf(object);
    }

    @Override
    public int getRealItemCount() {
        return mAttachInfoList != null ? mAttachInfoList.size() : 0;
    }

    /**
     * The attachment type doubles as the view type, which onCreateRealViewHolder turns back into
     * an AttachInfo.
     */
    @Override
    public int getRealItemViewType(int position) {
        AttachInfo info = getItem(position);
        int type = info != null ? info.type : super.getItemViewType(position);
        return type;
    }

    /**
     * Rebinds the cell at fromPosition and hides whichever bound cell has the position toPosition;
     * passing -1 as toPosition shows every cell again as it is rebound.
     */
    @Override
    public void notifyItemChange(int fromPosition, int toPosition) {
        dragItemId = toPosition;//toPosition==-1时代表恢复拖动item的可见
        notifyItemChanged(fromPosition);
    }

    @Override
    public void onBindRealViewHolder(MViewHolder holder, int position) {
        AttachInfo info = getItem(position);
        // Visibility is set on every bind because a recycled holder may still be hidden from an
        // earlier drag.
        holder.itemView.setVisibility(dragItemId == position ? View.GONE : View.VISIBLE);
        AttachViewFactory.AttachViewConfig config = generateAttachViewConfig();
        holder.attachView.setAttachInfo(info, config);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        // The placeholder AttachInfo carries only the type, which lets the factory pick the right
        // view class; the real data arrives in onBindRealViewHolder.
        AttachInfo attachInfo = new AttachInfo(viewType);
        View view = AttachViewFactory.createAttachView(mContext, attachInfo, mAttachActionListener);
        MViewHolder viewHolder = new MViewHolder(view, new MViewHolder.OnLongClickToDragListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLongClickToDrag(View view, int position) {
                // getAdapterPosition gives NO_POSITION when the holder is no longer tied to an
                // adapter item, for example during a removal, and then no drag starts.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                dragListener.onStartDrag(view, mAttachInfoList.get(position), position);
            }
        });
        return viewHolder;
    }

    /**
     * Hands over the live list itself, already in its new order.
     */
    @Override
    public void onDragEnd(int startPosition) {
        dragListener.onDragComplete(mAttachInfoList);
    }

    @Override
    public boolean onMoveItem(int fromPosition, int toPosition) {
        // Removing and then inserting shifts the items in between. For example, moving 0 to 2 in
        // [A, B, C] removes A to give [B, C], then inserts it at index 2 for [B, C, A]. toPosition
        // must be a valid index after the removal.
        mAttachInfoList.add(toPosition, mAttachInfoList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Replaces the list without notifying. A null list counts as zero items but makes getData and
     * dragging throw.
     */
    public void setUploadAttachInfos(ArrayList<AttachInfo> attachInfos) {
        mAttachInfoList = attachInfos;
    }

    public interface StartDragListener {
        void onStartDrag(View view, AttachInfo info, int position);

        void onDragComplete(ArrayList<AttachInfo> attachInfos);

    }

    public static class MViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        AttachViewFactory.AttachView attachView;
        private OnLongClickToDragListener listener;

        public MViewHolder(View view, OnLongClickToDragListener listener) {
            super(view);
            // The factory view must implement AttachView or this cast throws. Only AttachImageView
            // cells get the long-press listener, so only images can be dragged.
            this.attachView = (AttachViewFactory.AttachView) view;
            this.listener = listener;
            if (attachView instanceof AttachImageView) {
                ((AttachImageView) attachView).setOnLongClickListener(this);
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Returning true consumes the long press, so no click follows it.
         */
        @Override
        public boolean onLongClick(View v) {
            listener.onLongClickToDrag(v, getAdapterPosition());
            return true;
        }

        interface OnLongClickToDragListener {
            void onLongClickToDrag(View view, int position);
        }
    }

}
