/*
 * Serves an in-memory list of string maps as a list data source: the constructor stores the rows,
 * and each query copies either all rows or only those matching a column filter into a new list
 * wrapped by a ListCursor. Each row map is cloned, so a cursor's close, which clears its own list,
 * leaves the stored rows intact. Observer registration and notification come from
 * ListDataProviderBase, and onDestroy empties both the filter copy and the stored rows before the
 * base clears observers.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 默认实现数据源
 * 只是简单的数据转移
 *
 * @deprecated 建议弃用
 */
@Deprecated
public class DefaultListDataProvider extends ListDataProviderBase {
    /**
     * 当前数据源的名称
     */
    private String mName = null;
    /**
     * 数据源的过滤字段
     */
    private ArrayList<String> mFilterList = null;
    /**
     * 添加进来的数据
     */
    private List<HashMap<String, String>> mSoure = null;

    public DefaultListDataProvider(String name, List<String> filter, List<HashMap<String, String>> data) {
        DataProviderUtils.checkParamValid(name, filter);
        // Null or empty data is rejected here, so a new provider starts with at least one row; the
        // filter is copied, but the data list is kept by reference.
        if (data == null || data.size() <= 0) {
            throw new IllegalStateException("data 没有值");
        }
        this.mName = name;
        if (filter != null) {
            this.mFilterList = new ArrayList<>(filter);
        }
        this.mSoure = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 筛选方法, filter 是否存在 item 内  (筛选条件)
     * @param filter key 为列名, value 为筛选的值
     * @param item 需要被筛选的列
     */
     private boolean isContain(Map<String, String> filter, HashMap<String, String> item) {
         // Example: filter {type=a} against row {type=a, name=x} gives true; against {type=b}, or
         // a row lacking type, it gives false. An empty filter leaves this true.
         boolean isContain = true;// 是否成功匹配
         Set<String> filterKeySet = filter.keySet();// 过滤器里面需要判断的字段set
         for (String filterKey : filterKeySet) {
            String filterValue = filter.get(filterKey); // 过滤的字段
            String itemValue = item.get(filterKey);

            // 如果其中一个字段为null 另外一个不为null 肯定不相等
            if (filterValue ==null && itemValue !=null) {
                isContain = false;
                break;
            } else if (filterValue !=null && itemValue ==null) {
                isContain = false;
                break;
            }

            // 两者都为null 视为相等
            if (filterValue != null && !filterValue.equals(itemValue)) {
                isContain = false;
                break;
            }
        } // end for

        return isContain;
    }

    @Override
    public List<String> getProviderFilter() {
        // Returns a copy so callers cannot change the stored filter columns.
        return (this.mFilterList != null) ? (ArrayList<String>)this.mFilterList.clone() : null;
    }

    @Override
    public String getProviderName() {
        return this.mName;
    }

    @Override
    public void onDestroy() {
        if (this.mFilterList != null) {
            mFilterList.clear();
        }
        if (this.mSoure != null) {
            // This clears the same list object passed to the constructor, so the caller's list
            // empties too and later queries throw NullPointerException.
            mSoure.clear();
        }

        super.onDestroy();
    }

    @Override
    public ICursor query() {
        DataProviderUtils.checkIsNotMianLoop();

        List<HashMap<String, String>> list = null;
        if (this.mSoure != null && !this.mSoure.isEmpty()) {
            list = new ArrayList<>();
            for (HashMap<String, String> map : this.mSoure) {
                // 浅克隆
                list.add((HashMap<String, String>)map.clone());
            }

            return new ListCursor(list);
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    @Deprecated
    public ICursor query(Map<String, String> filter, int index, int count) {
        DataProviderUtils.checkIsNotMianLoop();

        ICursor cursor = null;
        // An empty filter falls back to the unfiltered query; a filter that matches nothing yields
        // a cursor with zero rows rather than an exception.
        if (filter == null || filter.isEmpty()) {
            // 如果 filter 为null 返回全部数据
            cursor = this.query();
        } else {
            List<HashMap<String, String>> list = null;
            if (this.mSoure == null || this.mSoure.isEmpty()) {
                throw new NullPointerException();
            }

            list = new ArrayList<>();
            for (HashMap<String, String> item : this.mSoure) {
                if (isContain(filter, item)) {
                    // 浅克隆
                    list.add((HashMap<String, String>)item.clone());
                }
            }

            cursor = new ListCursor(list);
        }

        return cursor;
    }
}
