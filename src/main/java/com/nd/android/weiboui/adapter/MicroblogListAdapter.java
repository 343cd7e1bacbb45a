/*
 * Backs a list of microblog entries held in one list, letting MicroblogViewFactory choose a view
 * type per entry and build a proxy that owns each row view. getView creates a proxy only when no
 * recycled view is given and stores it as that view's tag; on reuse it reads the proxy back and
 * feeds it the new entry. Callers fill the list through setMicroblogData, addMicroblogList or
 * clearMicroblogData and then call notifyDataSetChanged, which also hands the current list to an
 * optional listener. refreshMicroblogInfo applies a refresh broadcast to the matching entry in
 * place.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博及评论列表的适配器
 */
public class MicroblogListAdapter extends BaseAdapter {
    private static final String TAG = MicroblogListAdapter.class.getSimpleName();
    protected LayoutInflater mInflater;
    protected Activity mActivity;
    /**
     * Starts as an empty list; setMicroblogData replaces it with the caller's own list object
     * rather than copying it, so later changes made by the caller show here too.
     */
    private List<MicroblogInfoExt> mMicroblogList = new ArrayList<MicroblogInfoExt>();
    protected ViewConfig mViewConfig;
    private INotifyDataSetChanged mNotifyDataSetChanged;

    public MicroblogListAdapter(Activity activity, ViewConfig viewConfig) {
        this.mActivity = activity;
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // setViewConfig throws IllegalArgumentException on null, so a null config makes
        // construction fail.
        setViewConfig(viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Android sizes its recycling pools from this count, so it must be larger than every value
        // getMicroblogViewType can return; 11 allows types 0 to 10.
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        return MicroblogViewFactory.getMicroblogViewType((MicroblogInfoExt) getItem(position));
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return mMicroblogList == null ? 0 : mMicroblogList.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return mMicroblogList == null ? null : mMicroblogList.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MicroblogInfoExt microblogInfo = (MicroblogInfoExt) getItem(position);// 获取微博信息

        MicroblogViewFactory.MicroblogViewProxy proxy;
        // A new row is built only when there is nothing to recycle; the proxy goes into the view's
        // tag so later reuse can find it.
        if (convertView == null) {
            // 为convertView创建代理
            proxy = MicroblogViewFactory.getMicroblogView(mActivity, microblogInfo, mViewConfig);
            if (proxy != null) {
                convertView = proxy.getView();
                if (convertView != null) {
                    convertView.setTag(proxy);
                } else {
                    WeiboLogTool.d(TAG, "proxy.getView() null =" + microblogInfo);
                }
            } else {
                WeiboLogTool.d(TAG, "MicroblogViewFactory.getMicroblogView null =" + microblogInfo);
            }

        } else {
            // Reuse depends on the tag set above; since the list recycles only within one view
            // type, the stored proxy matches this entry's kind.
            proxy = (MicroblogViewFactory.MicroblogViewProxy) convertView.getTag();// 获取代理来更新数据
        }

        // A missing proxy is only logged, and no data is bound to the row.
        if (proxy != null) {
            // 更新代理数据
            proxy.setMicroblog(microblogInfo);
        } else {
            WeiboLogTool.d(TAG, "getView null 微博信息为=" + microblogInfo);
        }

        return convertView;
    }

    public void addMicroblogList(List<MicroblogInfoExt> microblogList) {
        // Appends to the current list; a null argument is ignored.
        if (mMicroblogList != null && microblogList != null)
            mMicroblogList.addAll(microblogList);
    }

    public void setMicroblogData(List<MicroblogInfoExt> microblogList) {
        // A null argument keeps the current list instead of clearing it.
        if (microblogList != null) {
            this.mMicroblogList = microblogList;
        }
    }

    public List<MicroblogInfoExt> getMicroblogData() {
        return mMicroblogList;
    }
    
    public void clearMicroblogData() {
        if (mMicroblogList != null) {
            this.mMicroblogList.clear();
        }
    }

   

    /**
     * Finds the entry whose id equals the intent's "tweet_id" extra, lets BroadcastHelper update
     * it from the intent, and redraws only when that helper returns true.
     */
    public void refreshMicroblogInfo(Intent intent) {
        String tweetId = intent.getStringExtra("tweet_id");
        MicroblogInfoExt microblogInfo = null;
        // If no id matches, microblogInfo stays null and nothing is passed on.
        for (int i = 0; i < mMicroblogList.size(); i++) {
            MicroblogInfoExt candidate = mMicroblogList.get(i);
            if (candidate != null && candidate.getId().equals(tweetId)) {
                microblogInfo = candidate;
                break;
            }
        }
        if (microblogInfo != null && BroadcastHelper.recRefreshMicroblogBroadcast(microblogInfo, intent)) {

            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The base call triggers the redraw first; the listener then receives the very list object
        // this adapter holds.
        super.notifyDataSetChanged();
        if (mNotifyDataSetChanged != null) {
            mNotifyDataSetChanged.onNotifyChanged(mMicroblogList);
        }
    }

    public void setNotifyDataSetChanged(INotifyDataSetChanged notifyDataSetChanged) {
        this.mNotifyDataSetChanged = notifyDataSetChanged;
    }

    public interface INotifyDataSetChanged {

        public void  onNotifyChanged(List microblogInfoList);
    }
    
    public MicroblogInfoExt getLastMicroblogItem() {
        // Returns null for an empty list, so paging callers can tell there is no last item.
        return mMicroblogList.size() > 0 ? mMicroblogList.get(mMicroblogList.size() - 1) :  null;
    }

   
    /**
     * The value is stored before the check, so a null config is assigned and then rejected with an
     * exception.
     */
    public void setViewConfig(ViewConfig viewConfig) {
        this.mViewConfig = viewConfig;
        if (this.mViewConfig == null) {
            throw new IllegalArgumentException("ViewConfig must be initial!");
        }
    }

}
