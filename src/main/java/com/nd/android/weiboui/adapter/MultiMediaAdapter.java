/*
 * Lays out a post's attachments in a GridView and builds one attach view for each attachment. The
 * constructor fixes a base cell width from the available width. Then setDisplayAttachInfos,
 * setDisplayAttachInfosForAV or setUploadAttachInfos stores the list, reshapes the grid for the
 * attachment count and records the cell size. getView later copies that size, together with the
 * detail, local and edit flags, into the config that each view is bound with, so a set method has
 * to run before the grid draws.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.MultiMediaDisplayProcess;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class MultiMediaAdapter extends BaseAdapter {
	private final Context mContext;
	private ArrayList<AttachInfo> mAttachInfoList;
	private AttachViewFactory.onAttachActionListener mAttachActionListener;
	private boolean mIsInDetail;
	private boolean mIsLocalMicroblog;
	
	/**
	 * The set methods resize, re-column, show or hide this grid, and the display methods attach
	 * the adapter to it on their first call.
	 */
	private final GridView mGridView;
	private final boolean mIsEditMode;
	final public static int COLUMN_NUM = 3;

    /**
     * mGridViewWidth is the full width available and mItemWidth is one square cell. mMaxLength is
     * two cells plus one gap. mColumnWidth and mColumnHeight are the cell size handed to each
     * view, and they change with the layout chosen.
     */
    private int mGridViewWidth;
    private int mMaxLength;
    private final int mSpacing;
    private int mItemWidth;
    private int mColumnWidth;
    private int mColumnHeight;

    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;

	public MultiMediaAdapter(Context context, GridView gridView, boolean isEditMode, AttachViewFactory.onAttachActionListener attachActionListener, boolean isOnlyAV) {
		mContext = context;
		mGridView = gridView;
		mIsEditMode = isEditMode;
		mAttachActionListener = attachActionListener;

        mGridViewWidth = WeiboUtil.getLayoutWithExceptMargin(mContext, R.dimen.weibo_margin_large);
        mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
		// With isOnlyAV the width is split into two cells around one gap; otherwise it is split
		// into three cells around two gaps. For example, 660 px with 12 px spacing gives
		// (660-12)/2 = 324 or (660-24)/3 = 212, and integer division drops any remainder.
		if (isOnlyAV) {
            mItemWidth = (mGridViewWidth - mSpacing) / 2;
		} else {
            mItemWidth = (mGridViewWidth - mSpacing * 2) / COLUMN_NUM;
		}
        // 两列的宽度，用于2个或4个附件的布局
        mMaxLength = mItemWidth * 2 + mSpacing;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}
	
	/**
	 * Reads the fields last written by a set method, so the config reflects the most recent
	 * layout. isSingleItem is true only when exactly one attachment is held.
	 */
	public AttachViewFactory.AttachViewConfig generateAttachViewConfig() {
		AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
		config.isEditMode = this.mIsEditMode;
		config.scaleType = mScaleType;
		config.width = mColumnWidth;
		config.height = mColumnHeight;
		config.isInDetail = mIsInDetail;
        config.isSingleItem = getCount() == 1;
		config.isLocal = mIsLocalMicroblog;
		return config;
	}
	
	public ArrayList<AttachInfo> getAttachInfoList() {
		return mAttachInfoList;
	}
	
	@Override
	public int getCount() {
		return mAttachInfoList != null ? mAttachInfoList.size() : 0;
	}

	/**
	 * Returns null for a null or empty list; otherwise a position outside the list throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public AttachInfo getItem(int position) {
		if(mAttachInfoList == null || mAttachInfoList.isEmpty()) {
			return null;
		}
		return mAttachInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The attachment's type is used directly as the view type, so for the grid's view recycling it
	 * has to fall in 0 to 3, matching getViewTypeCount. With no attachment at that position, the
	 * base adapter's default type is used.
	 */
	@Override
	public int getItemViewType(int position) {
		AttachInfo info = getItem(position);
		int type = info != null ? info.type : super.getItemViewType(position);
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * The grid offers a recycled convertView only for the same view type, so the factory view it
	 * came from already fits the attachment; either way the view is rebound with a freshly built
	 * config.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        AttachInfo info = getItem(position);
        View resultView = convertView;
        if (resultView == null) {
            resultView = AttachViewFactory.createAttachView(mContext, info, mAttachActionListener);
        }
        if (resultView instanceof AttachViewFactory.AttachView) {
        	AttachViewFactory.AttachViewConfig config = generateAttachViewConfig();
        	((AttachViewFactory.AttachView) resultView).setAttachInfo(info, config);
        }
        return resultView;
	}
	
	/**
	 * Gives every cell the square base width; it neither touches the grid nor calls
	 * notifyDataSetChanged.
	 */
	public void setUploadAttachInfos(ArrayList<AttachInfo> attachInfos) {
		mAttachInfoList = attachInfos;

        mColumnWidth = mItemWidth ;
        mColumnHeight = mItemWidth;

	}

    /**
     * A null post or a null list hides the grid and leaves all fields as they were.
     */
    public void setDisplayAttachInfos(MicroblogInfoExt microblogInfoExt, ArrayList<AttachInfo> attachInfos, boolean isLocalMicroblog, boolean isInDetail) {
        if (microblogInfoExt == null || attachInfos == null) {
        	mGridView.setVisibility(View.GONE);
        	return;
        }
        mGridView.setVisibility(View.VISIBLE);
        mIsLocalMicroblog = isLocalMicroblog;
        mGridView.setVisibility(View.VISIBLE);
        mAttachInfoList = attachInfos;
        mIsInDetail = isInDetail;
        int size = mAttachInfoList.size();
        // Layout follows the count. One attachment gets a single column. Two or four get two
        // columns mMaxLength wide. Any other count, including zero, three and five or more, gets
        // three columns across the full width. A lone attachment whose type is not 0, 1 or 2
        // leaves the grid and cell size from the previous call.
        if(size == 1) {
	    	int type = mAttachInfoList.get(0).type;
    		if(type == 1) {
    			// 单个图片独占一行
    			mGridView.getLayoutParams().width = mItemWidth;
    			mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    			mGridView.setNumColumns(1);
    			mGridView.setColumnWidth(mItemWidth);
    			
    			mColumnWidth = mItemWidth;
    			mColumnHeight = mItemWidth;
    		}else if(type == 0 || type == 2) {
                // A lone type 0 or 2 attachment takes the size MultiMediaDisplayProcess returns,
                // width first and height second, so this cell need not be square.
                mGridView.setNumColumns(1);
                mGridView.setGravity(Gravity.LEFT);

                AttachInfo info = mAttachInfoList.get(0);
                int preWidth = mIsInDetail ? mGridViewWidth : mMaxLength;
                int[] size2;
                if(type == 0) {
                	size2 = MultiMediaDisplayProcess.resizeMicroBlogImage(info, mIsInDetail);
                }
                else {
                	size2 = MultiMediaDisplayProcess.resizeMicroBlogVideoImage(info, mIsInDetail);
                }

                mGridView.getLayoutParams().width = size2[0];
                mGridView.setColumnWidth(size2[0]);

                mColumnWidth = size2[0];
                mColumnHeight = size2[1];
	    	}
        }
        else if(size == 2 || size == 4) {
        	mGridView.getLayoutParams().width = mMaxLength;
        	mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    		mGridView.setNumColumns(2);
    		mGridView.setColumnWidth(mItemWidth);
    		
			mColumnWidth = mItemWidth;
			mColumnHeight = mItemWidth;
        }
        else {
        	mGridView.getLayoutParams().width = mGridViewWidth;
        	mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    		mGridView.setNumColumns(COLUMN_NUM);
    		mGridView.setColumnWidth(mItemWidth);
    		
			mColumnWidth = mItemWidth;
			mColumnHeight = mItemWidth;
        }

        // gridView设置Adapter
        if(mGridView.getAdapter() == null) {
        	// Only the first call attaches the adapter; later calls just notify, so the grid
        	// rebinds its views with the new cell size.
        	mGridView.setVisibility(View.VISIBLE);
        	mGridView.setAdapter(this);
        }
        else {
        	notifyDataSetChanged();
        }
    }
    
    /**
     * Always uses the two-column layout mMaxLength wide with square cells, whatever the count;
     * apart from that it follows the same steps as setDisplayAttachInfos.
     */
    public void setDisplayAttachInfosForAV(MicroblogInfoExt microblogInfoExt, ArrayList<AttachInfo> attachInfos, boolean isLocalMicroblog, boolean isInDetail) {
        if (microblogInfoExt == null || attachInfos == null) {
        	mGridView.setVisibility(View.GONE);
        	return;
        }
        mGridView.setVisibility(View.VISIBLE);
        mIsLocalMicroblog = isLocalMicroblog;
        mGridView.setVisibility(View.VISIBLE);
        mAttachInfoList = attachInfos;
        mIsInDetail = isInDetail;

    	mGridView.getLayoutParams().width = mMaxLength;
    	mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView.setNumColumns(2);
		mGridView.setColumnWidth(mItemWidth);
		
		mColumnWidth = mItemWidth;
		mColumnHeight = mItemWidth;
        // gridView设置Adapter
        if(mGridView.getAdapter() == null) {
        	mGridView.setVisibility(View.VISIBLE);
        	mGridView.setAdapter(this);
        }
        else {
        	notifyDataSetChanged();
        }
    }
}
