/*
 * Shows activity thumbnails, loading each through the shared image loader from a content-service
 * URL built for the 160 size. addData replaces or appends items and resets the position-0 counter.
 * getView inflates or recycles a row, files the row view under its image id in mHolderMap and
 * starts the image load. onDestory drops the list and the cache, after which getCount reports 0.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.upload.ActImageManage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户活动-图片Adapter
 */
public class ActActivityImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<ActActivityImageModule> mPartakeList; // 活动图片对象集合
    /**
     * Maps each image id to the last view bound to it, so repeated requests for the first position
     * can be answered with a view that already holds its image.
     */
    private HashMap<String, View> mHolderMap = new HashMap<String, View>();
    /**
     * Counts back-to-back getView calls for position 0; any other position resets it to 0, as does
     * addData.
     */
    private int mCount = 0;

    public ActActivityImageAdapter(Context mContext) {
        this.mContext = mContext;
        if (null == mPartakeList) {
            mPartakeList = new ArrayList<ActActivityImageModule>();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addData(boolean isNew, List<ActActivityImageModule> data) {
    	// Resetting here makes the next position-0 call after new data load its image again
    	// instead of reusing a cached view.
    	mCount=0;
        if (null != data) {
            if (null == mPartakeList) {
                mPartakeList = new ArrayList<ActActivityImageModule>();
            }
            if (isNew) {
                mPartakeList.clear();
            }
            mPartakeList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return null != mPartakeList ? mPartakeList.size() : 0;
    }
    
    /**
     * 获取图片对象集合
     */
    public List<ActActivityImageModule> getData() {
        return mPartakeList;
    }    
    
    @Override
    public Object getItem(int position) {
        return position >= 0 && position < getCount() ? (null != mPartakeList? mPartakeList.get(position) : null)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /** 当前项目对应的静态ViewHolder */
    public static class ViewHolder {
        ImageView img;

        public ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        ActActivityImageModule obj = mPartakeList.get(position);
        if (position == 0) {
            mCount++;
        } else {
            mCount = 0;
        }
        // From the second consecutive call for position 0 on, the cached view for that image id is
        // returned, or the passed view if none is cached, and no image load starts. For example,
        // calls for 0, 0, 0 give mCount 1, 2, 3, and only the first loads.
        if (mCount > 1) {
            view = mHolderMap.containsKey(obj.getImage_id()) ? mHolderMap.get(obj.getImage_id()) : view;
        } else {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.act_item_activity_image, null);
                holder = new ViewHolder();
                holder.img = (ImageView) view.findViewById(R.id.act_iv_item_activity_img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Recorded before loading so that later repeated position-0 calls find this view.
            mHolderMap.put(obj.getImage_id(), view);
            // The URL comes from the image id at the 160 size. The loader also receives the map
            // from ActImageManage.getHttpHashMap and default options that show the dark gray
            // colour.
            String csUrl = CsManager.getDownCsUrlByRangeDen(obj.getImage_id(), CsManager.CS_FILE_SIZE.SIZE_160);
            ActImageLoaderUtils.getInstance().getImageLoaderUtilInstance(mContext, null)
                    .displayImage(csUrl, new ImageViewAware(holder.img),
                            ActImageLoaderUtils.getInstance().getDefaultImageOptions(R.color.act_common_dark_gray, true),
                    		null, ActImageManage.getHttpHashMap());        
        }
        return view;
    }
    
    public void onDestory() {
        mPartakeList = null;
        mHolderMap.clear();
        mHolderMap = null;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
