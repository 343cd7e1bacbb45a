/*
 * Implements IGoodsTagsService by fetching the tag list through a new TagDao for each call.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.android.storesdk.dao.TagDao;
import com.nd.android.storesdk.service.IGoodsTagsService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stateless; each call builds a fresh DAO.
 */
public class TagsService implements IGoodsTagsService {

    public TagsService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TagsInfoList getTagsList() throws DaoException {
        // Returns the DAO result unchanged, and any DaoException reaches the caller.
        return new TagDao().getTagsList();
    }
}
