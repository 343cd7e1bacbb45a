/*
 * Static helpers over one shared OrmDao for FileCacheData rows keyed by URL. Each lookup goes
 * through queryByUrl, which escapes single quotes and returns the first matching row or null.
 * createOrUpdate uses that lookup to choose between insert and update. isURLExpried compares the
 * stored expiry date with the current time. The private constructor means callers can only reach
 * the DAO through these static methods.
 */
package com.nostra13.universalimageloader.nd.dao;

import android.database.SQLException;

import com.nd.smartcan.frame.dao.OrmDao;
import com.nostra13.universalimageloader.nd.bean.FileCacheData;

import java.util.Date;
import java.util.List;

public class FileCacheDao extends OrmDao<FileCacheData, String>{
    /**
     * The single instance that every static method below uses.
     */
    static FileCacheDao eTagDao = new FileCacheDao();
    
    private FileCacheDao() {
    }
    
    /**
     * 是否过期
     */
    public static boolean checkURLExpried(FileCacheData fileCacheData){
        // A row counts as expired only when the current time is strictly after its stored date; a
        // null row counts as not expired.
        if(fileCacheData!=null){
            Date date =new Date();
            Date date2 = fileCacheData.getExpiredDate();
            if(date.after(date2)){
                return true;
            }else {
                return false;
            }
        }else{
            return false;
        }
    }
    
    /**
     * 插入或更新
     */
    public static boolean createOrUpdate(FileCacheData fileCacheData){
        if(fileCacheData!=null){
            // Whether a row already exists for this URL decides between insert and update.
            FileCacheData fileCacheData2= queryByUrl(fileCacheData.getUrl());
            boolean createResult=false;
            int updateNumber=0;
            if(fileCacheData2==null){
                createResult =eTagDao.insert(fileCacheData);
                return createResult;
            }else{
                updateNumber =eTagDao.update(fileCacheData);
                // Success means exactly one row changed.
                if(updateNumber==1){
                    return true;
                }else{
                    return false;
                }
            }
        }else{
            return false;
        }
    }
    
    public static boolean deleteRecord(String url){
        return eTagDao.delete(url);
    }
    
    /**
     * 从数据库中获取的时间与当前时间比较，是否过期
     */
    public static boolean isURLExpried(String url){
        // A URL with no stored row is reported as not expired.
        FileCacheData fileCacheData = queryByUrl(url);
        if(fileCacheData!=null){
            Date date =new Date();
            Date date2 = fileCacheData.getExpiredDate();
            if(date.after(date2)){
                return true;
            }else {
                return false;
            }
        }else{
            return false;
        }
    }
    
    /**
     * 根据url查找此条数据
     */
    public static FileCacheData queryByUrl(String url){
        try {
            // Only the first match is used; an empty or null result gives null.
            List<FileCacheData> list =eTagDao.query("url",sqliteEscape(url));
            if(list==null){
                return null;
            }else if(list.size()>0){
                return list.get(0);
            }else{
                return null;
            }
        } catch (SQLException e) {
            return null;
        }
    }
    
    /**
     * 转义字符串中的单引号
     */
    public static String sqliteEscape(String string){
        // Each single quote is doubled: a'b becomes a''b.
        return string.replace("\'", "\'\'");
    }
}
