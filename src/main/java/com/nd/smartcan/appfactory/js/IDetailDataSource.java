package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Data source of one item (widget "detail" mode).
 */
public interface IDetailDataSource extends IDataSource {
    void getDetail(IDataRetrieveListener<IDataItem> listener, Map<String, Object> params, HashMap<String, Object> options);
}
