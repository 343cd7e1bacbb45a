/*
 * Reuses the parent's activity and view config but keeps its own list of like records, overriding
 * count, item, view type and view creation so rows come from that list and not from the inherited
 * microblog list. Each row is built by MicroblogViewFactory.getMsgCenterPraiseMicroblogView as a
 * proxy stored in the view tag, and recycled rows rebind it with setMicroblogInterAction.
 * deletePraisesByTweetId drops every record whose microblog has the given id and redraws. The
 * inherited notifyDataSetChanged still passes the parent's microblog list, not the like list, to
 * any listener.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息中心点赞的适配器
 */
public class MsgPraiseListAdapter extends MicroblogListAdapter {
    private static final String TAG = MsgPraiseListAdapter.class.getSimpleName();

    public MsgPraiseListAdapter(Activity activity, ViewConfig viewConfig) {
        super(activity, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts empty; setPraiseData stores the given list itself and accepts null, which getCount
     * and getItem treat as an empty list.
     */
    private List<MicroblogInterActionExt> mPraiseList = new ArrayList<MicroblogInterActionExt>();

    /**
     * 追加点赞数据
     * 
     * @param praiseList
     */
    public void addPraiseData(List<MicroblogInterActionExt> praiseList) {
        if (praiseList != null) {
            if (mPraiseList == null) {
                // When the list is null, the caller's list is adopted directly, so later edits to
                // it show here.
                mPraiseList = praiseList;
            } else {
                mPraiseList.addAll(praiseList);
            }

        }
    }
    
    public void setPraiseData(List<MicroblogInterActionExt> praiseList) {
        // Unlike addPraiseData there is no null check; after a null, the list stays empty until
        // addPraiseData adopts a new one.
        mPraiseList = praiseList;
    }
    
    public List<MicroblogInterActionExt> getPraiseData() {       
        return mPraiseList;
    }

    public void clearPraiseData() {
        if (mPraiseList != null) {
            mPraiseList.clear();
        }
    }
    
    public void deletePraisesByTweetId(String tweeId) {
        if (mPraiseList != null) {
            // Removal goes through the iterator so the list can shrink while it is walked; records
            // with no microblog are kept.
            Iterator<MicroblogInterActionExt> iterator = mPraiseList.iterator();
            while (iterator.hasNext()) {
                MicroblogInterActionExt next = iterator.next();

                MicroblogInfoExt microblogInfoExt = next.getMicroblogInfoExt();
                if (microblogInfoExt != null) {
                    if (microblogInfoExt.getId().equals(tweeId)) {
                        iterator.remove();
                    }
                }

            }
        }

        // Redraws even when nothing was removed or the list is null.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPraiseList != null ? mPraiseList.size() : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        MicroblogInterActionExt microblogInterActionExt = getItem(position);
        // Uses getMicroblogType, not the getMicroblogViewType used by the parent; each result must
        // stay below the 11 declared types.
        return MicroblogViewFactory.getMicroblogType(microblogInterActionExt.getMicroblogInfoExt());
    }

    @Override
    public MicroblogInterActionExt getItem(int position) {
        // Returns null instead of throwing for a null or empty list or an out-of-range position;
        // for example, position 3 in a list of 3 gives null.
        return mPraiseList != null ? (mPraiseList.size() == 0 || position < 0 || position >= mPraiseList.size() ? null : mPraiseList.get(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MicroblogInterActionExt microblogInterAction = getItem(position);

        MicroblogViewFactory.PraiseMicroblogViewProxy proxy;
        // Same pattern as the parent: a proxy is built only for a fresh row and is kept in its tag
        // for reuse.
        if (convertView == null) {
            // 为convertView创建代理
            proxy = MicroblogViewFactory.getMsgCenterPraiseMicroblogView(mActivity, microblogInterAction, mViewConfig);
            if (proxy != null) {
                convertView = proxy.getView();
                if (convertView != null) {
                    convertView.setTag(proxy);
                } else {
                    WeiboLogTool.d(TAG, "proxy.getView() null =" + microblogInterAction);
                }
            } else {
                WeiboLogTool.d(TAG, "MicroblogViewFactory.getMsgCenterPraiseMicroblogView null =" + microblogInterAction);
            }
        } else {
            proxy = (MicroblogViewFactory.PraiseMicroblogViewProxy) convertView.getTag();// 获取代理来更新数据
        }

        if (proxy != null) {
            // 更新代理数据
            proxy.setMicroblogInterAction(microblogInterAction);
        } else {
            WeiboLogTool.d(TAG, "getView null 赞信息为=" + microblogInterAction);
        }

        return convertView;
    }

    public MicroblogInterActionExt getLastInterActionItem() {
        // Returns null when the list is null or empty, so paging callers can detect that there is
        // no last record.
        return mPraiseList == null || mPraiseList.size() == 0 ? null : mPraiseList.get(mPraiseList.size() - 1);

    }

}
