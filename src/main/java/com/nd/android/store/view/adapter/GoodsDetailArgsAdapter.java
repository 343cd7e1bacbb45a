/*
 * Shows goods attribute groups in an expandable list where each group has a single child row
 * holding all of that group's values as checkable items in a FlowLayout. Selection allows one
 * value per group and is stored in mSelectedItemMap as group position to value index. A click
 * toggles the selection, rebuilds the list and then reports the new state to the listener.
 * Disabled values arrive as "group,value" strings parsed into mDisabledGroupChildMap, and a value
 * is drawn disabled only when it is listed there and not selected.
 */
package com.nd.android.store.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.view.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情-商品参数适配器
 */
public class GoodsDetailArgsAdapter extends BaseExpandableListAdapter {

    /**分组*/
    private ArrayList<String> mCatalogList = new ArrayList<String>();
    /**所有分组下的子项*/
    private HashMap<String, List<String>> mGroupChildMap = new HashMap<String, List<String>>();
    /**需要禁用的项*/
    private HashMap<String, List<String>> mDisabledGroupChildMap = new HashMap<String, List<String>>();
    /**选中的参数项*/
    private HashMap<Integer, Integer> mSelectedItemMap = new HashMap<Integer, Integer>();

    private OnAttrItemClickListener mOnAttrClick;

    public GoodsDetailArgsAdapter() {
    }

    /**
     * 初始化禁用项
     * @param listSet 需禁用的项集合
     */
    private void initDisabledGroupChild(List<String> listSet) {
        mDisabledGroupChildMap.clear();
        for (String set : listSet) {
            // "Color,Red" gives group Color and value Red. An entry with no comma throws on
            // temArray[1], parts after the second are ignored, and a null list throws at the loop.
            String[] temArray = set.split(",");
            String group = temArray[0];
            String child = temArray[1];
            if (!mDisabledGroupChildMap.containsKey(group)) {
                mDisabledGroupChildMap.put(group, new ArrayList<String>());
            }

            // Repeated entries are stored once.
            if (!mDisabledGroupChildMap.get(group).contains(child)) {
                mDisabledGroupChildMap.get(group).add(child);
            }
        }
    }


    @Override
    public String getChild(int groupPosition, int childPosition) {
        // The group name must be a key of mGroupChildMap, otherwise get returns null and this
        // throws.
        return mGroupChildMap.get(mCatalogList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is ignored, so the container and every value view are inflated again on each
        // call. Because each group has one child, the whole value list is drawn in this single
        // row.
        FlowLayout layout = (FlowLayout) View.inflate(parent.getContext(), R.layout.store_list_child_container_args, null);
        List<String> childList = mGroupChildMap.get(getGroup(groupPosition));
        for (int j = 0; j < childList.size(); j++) {
            final View nestedItem = View.inflate(parent.getContext(), R.layout.store_list_child_item_args, null);
            final CheckedTextView attrItem = (CheckedTextView) nestedItem.findViewById(R.id.tv_agrs_attr_name);
            attrItem.setText(childList.get(j));
            // get returns an Integer that is unboxed here, so the check compares the stored index
            // with j by value.
            if (mSelectedItemMap.containsKey(groupPosition) && mSelectedItemMap.get(groupPosition) == j) {
                attrItem.setChecked(true);
            } else {
                attrItem.setChecked(false);
            }

            // A selected value stays enabled even if it is listed as disabled, so it can always be
            // clicked again to deselect it.
            if (mDisabledGroupChildMap.containsKey(getGroup(groupPosition)) && mDisabledGroupChildMap.get(getGroup(groupPosition)).contains(childList.get(j))
                    && !attrItem.isChecked()) {
                attrItem.setEnabled(false);
            } else {
                attrItem.setEnabled(true);
            }
            attrItem.setOnClickListener(new OnItemClick(groupPosition, j));
            layout.addView(nestedItem);
        }
        return layout;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group: the row that holds all of the group's values.
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        return mCatalogList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The count comes from the map, but getGroup indexes mCatalogList, so both must hold the
        // same groups. A map with 3 keys and a list of 2 would throw for position 2.
        return mGroupChildMap.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.store_list_group_item_args, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.groupTv = (TextView) convertView.findViewById(R.id.tv_args_group);
            convertView.setTag(groupViewHolder);
        } else {
             groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Labels each group as its name followed by " : ".
        groupViewHolder.groupTv.setText(getGroup(groupPosition) + " : ");
        return convertView;
    }

    /**
     * 获取已选参数的数目
     * @return 已选参数的数目
     */
    public int getSelectedAttrSize() {
        return mSelectedItemMap.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 设置适配器数据
     * @param listGroup 组列表
     * @param mapChild  子项列表
     * @param disabledSet 禁用项集合
     */
    public void setDatas(List<String> listGroup, HashMap<String, List<String>> mapChild, List<String> disabledSet) {
        mCatalogList.clear();
        mCatalogList.addAll(listGroup);

        // The value map is kept by reference, while listGroup is copied into mCatalogList.
        // Selections are cleared because the old group positions do not apply to the new data.
        mGroupChildMap = mapChild;

        mSelectedItemMap.clear();
        initDisabledGroupChild(disabledSet);
        notifyDataSetChanged();
    }

    /**
     * 刷新禁用项
     * @param disabledList 禁用项集合
     */
    public void setDisabledGroupChildList(List<String> disabledList) {
        initDisabledGroupChild(disabledList);
        notifyDataSetChanged();
    }

    /**
     * 设置参数项点击监听
     * @param onAttrItemClickListener 点击监听
     */
    public void setOnAttrItemClickListener(OnAttrItemClickListener onAttrItemClickListener) {
        this.mOnAttrClick = onAttrItemClickListener;
    }

    public interface OnAttrItemClickListener {
        void onAttrItemClick(boolean isSelected, String group, String item);
    }

    private class OnItemClick implements View.OnClickListener {

        int group;
        int child;

        public OnItemClick(int groupPosition, int child) {
            this.group = groupPosition;
            this.child = child;
        }

        @Override
        public void onClick(View v) {
            // Toggle within one group: if value 2 is selected, clicking 2 removes it and clicking
            // 1 replaces it with 1.
            if (mSelectedItemMap.containsKey(group)) {
                if (mSelectedItemMap.get(group) == child) {
                    mSelectedItemMap.remove(group);
                } else {
                    mSelectedItemMap.put(group, child);
                }
            } else {
                mSelectedItemMap.put(group, child);
            }
            // The list is refreshed before the listener runs. isSelected is true only when this
            // click left the value selected.
            GoodsDetailArgsAdapter.this.notifyDataSetChanged();
            if (null != mOnAttrClick) {
                mOnAttrClick.onAttrItemClick(
                        mSelectedItemMap.containsKey(group) && mSelectedItemMap.get(group) == child,
                        getGroup(group),
                        getChild(group, child));
            }
        }
    }

    private static class GroupViewHolder {
        TextView groupTv;
    }

}
