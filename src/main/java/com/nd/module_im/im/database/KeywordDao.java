/*
 * Static helpers that read and write Keyword rows through the default IM database. Each lets
 * DbException propagate to the caller.
 */
package com.nd.module_im.im.database;

import com.nd.module_im.im.bean.Keyword;

import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * DAO持久化Keyword
 */
public class KeywordDao {
    
    public static List<Keyword> loadKeywords() throws DbException {
        return IMDbUtils.createDefaultIM().findAll(Keyword.class);
    }
    
    public static void saveKeyword(Keyword keyword) throws DbException {
        IMDbUtils.createDefaultIM().saveOrUpdate(keyword);
    }
    
    public static void deleteKeyword(String key) throws DbException {
        // Deletes by the unique key column rather than by _id.
        IMDbUtils.createDefaultIM().delete(Keyword.class, WhereBuilder.b("key", "=", key));
    }
    
    public static void replaceKeywords(List<Keyword> list) throws DbException {
        // Replaces the whole table with the given list, whereas saveKeyword touches a single row.
        IMDbUtils.createDefaultIM().deleteAndInsert(Keyword.class, list);
    }
}
