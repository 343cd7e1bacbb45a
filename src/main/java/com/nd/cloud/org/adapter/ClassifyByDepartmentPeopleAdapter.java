/*
 * Adapts a TreeList of people grouped by department, with rows drawn by the supplied view getter.
 * Person rows whose ID is in the exclusion list are disabled, and every other tree item stays
 * enabled. Refresh requests are merged: each notifyDataSetChanged first drops any pending refresh
 * and then posts this Runnable to a Handler. The real base refresh therefore runs once, later, on
 * the Handler's thread.
 */
package com.nd.cloud.org.adapter;

import android.os.Handler;

import com.nd.cloud.base.adapter.tree.TreeAdapter;
import com.nd.cloud.base.adapter.tree.TreeItem;
import com.nd.cloud.base.adapter.tree.TreeList;
import com.nd.cloud.org.entity.AbstractOrg;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 按部门分类列表Adapter
 */
public class ClassifyByDepartmentPeopleAdapter extends TreeAdapter<AbstractOrg> implements Runnable {

    /**
     * The Handler binds to the Looper of the thread that builds the adapter, so that thread is
     * where the merged refreshes run.
     */
    private Handler mHandler = new Handler();
    private TreeList mDataSource;
    private final List<String> mExcludePeopleIds;

    public ClassifyByDepartmentPeopleAdapter(TreeList dataSource, TreeAdapter.TreeAdapterViewGetter viewGetter) {
        this(dataSource, null, viewGetter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClassifyByDepartmentPeopleAdapter(TreeList dataSource, List<String> excludePeopleIds, TreeAdapter.TreeAdapterViewGetter viewGetter) {
        super(dataSource, viewGetter);

        mDataSource = dataSource;
        mExcludePeopleIds = excludePeopleIds;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return null == mExcludePeopleIds || 0 == mExcludePeopleIds.size();
    }

    public boolean existsInExclude(OrgPeople people) {
        return null != mExcludePeopleIds && mExcludePeopleIds.contains(String.valueOf(people.getPersonId()));
    }

    @Override
    public int getItemViewType(int position) {

        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Four recycle pools, so every item type returned by getItemViewType has to fall in the
        // range 0 to 3.
        return 4;
    }

    @Override
    public boolean isEnabled(int position) {
        TreeItem item = getItem(position);
        if (item instanceof OrgPeople) {
            return !existsInExclude((OrgPeople)item);
        } else {
            // Rows that are not people, such as department rows, are always enabled.
            return true;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // 合并多次刷新请求，在主线程统一刷新
        mHandler.removeCallbacks(this);
        // After five calls in a row only one post remains queued, so the list refreshes only after
        // this method has returned.
        mHandler.post(this);
    }

    @Override
    public void run() {
        // Calls the base refresh directly; calling this class's notifyDataSetChanged here would
        // only post the refresh again.
        super.notifyDataSetChanged();
    }
}
