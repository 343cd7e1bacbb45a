/*
 * Adapts a tree of departments using one row type. When a non-empty list of enabled department IDs
 * is given, a department row is enabled only if its ID is in that list. With a null or empty list,
 * and for any item that is not a department, rows stay enabled.
 */
package com.nd.cloud.org.adapter;

import com.nd.cloud.base.adapter.tree.TreeAdapter;
import com.nd.cloud.base.adapter.tree.TreeItem;
import com.nd.cloud.base.adapter.tree.TreeList;
import com.nd.cloud.org.entity.AbstractOrg;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 部门列表Adapter
 */
public class DepartmentAdapter extends TreeAdapter<AbstractOrg> {

    /**
     * Stays null when the two-argument constructor is used.
     */
    private List<Long> mEnableDepartmentIds;

    public DepartmentAdapter(TreeList dataSource, TreeAdapter.TreeAdapterViewGetter viewGetter) {
        super(dataSource, viewGetter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DepartmentAdapter(TreeList dataSource, List<Long> enableDepartmentIds, TreeAdapter.TreeAdapterViewGetter viewGetter) {
        super(dataSource, viewGetter);

        mEnableDepartmentIds = enableDepartmentIds;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // True only when no list of enabled IDs was passed.
        return null == mEnableDepartmentIds;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEnabled(int position) {
        TreeItem item = getItem(position);

        if (item instanceof OrgDepartment) {
            if(mEnableDepartmentIds != null && mEnableDepartmentIds.size() > 0) {
                // The ID is boxed to Long so that contains can match the Long entries; e.g. an ID
                // of 7 matches 7L.
                return mEnableDepartmentIds.contains(Long.valueOf(((OrgDepartment)item).getDepId()));
            }
        }

        return true;
    }
}
