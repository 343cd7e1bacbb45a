/*
 * Declares one call that returns the full goods tag list, with no paging arguments.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 商品标签
 */
public interface IGoodsTagsService {

    TagsInfoList getTagsList() throws DaoException;
}
