package com.nd.social.lbs;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * 搜索 POI 回调接口
 */
public interface PoiSearchCallback {

    /**
     * 搜索POI成功
     * @param items 如果返回空，说明需要搜索了附近的 POI，但是附近的 POI 已经全部搜索完毕了
     *              如果返回非空，则说明搜索到了正常的 POI 数据
     */
    void onSuccess(List<PoiItem> items);

    /**
     * 出错了
     * @param errorMsg 错误信息
     */
    void onError(String errorMsg);
}
