/*
 * Reads pages of income and expense logs from the itemlog path of the main base URL. That base is
 * cached in url on first use, and setUrl can replace it.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

/**
 * 收支日志Dao
 */
public class ItemLogDao extends LoggableRestDao<ItemLog> {

    private String url;

    public ItemLogDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得道具收支记录
     * 
     * @param log_type
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    public List<ItemLog> getItemLogList(int log_type, int offset, int limit) throws DaoException {
        String actionUri = this.getResourceUri() + "/produce?$offset=${offset}&$limit=${limit}";

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Only values above zero add the log_type filter, so LOG_TYPE_ALL (0) lists every type; a
        // value of 1 makes the URI end in &log_type=${log_type}.
        if (log_type > 0) {
            actionUri += "&log_type=${log_type}";
            params.put("log_type", log_type);
        }
        params.put("offset", offset);
        params.put("limit", limit);

        ItemLogList itemLogList = this.get(actionUri, params, ItemLogList.class);
        List<ItemLog> items = itemLogList.getItems();
        return items;
    }

    @Override
    protected String getResourceUri() {
        // Setting url to null or empty makes the next call rebuild it from the current base URL.
        if (url == null || url.equals("")) {
            url = BackpackSdkConfig.getEnvironmentUrl() + "/c/itemlog";
        }
        return url;
    }

    /**
     * 设置url
     * 
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
