package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.dao.CacheDefine.IListDataRetrieveListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Data source of a paged item list (widget "list" mode).
 */
public interface IListDataSource extends IDataSource {
    void list(IListDataRetrieveListener<IDataItem> listener, Map<String, Object> params, HashMap<String, Object> options);

    void nextPage(IListDataRetrieveListener<IDataItem> listener, HashMap<String, Object> options);
}
