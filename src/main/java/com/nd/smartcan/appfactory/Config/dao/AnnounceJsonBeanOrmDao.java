/*
 * Static helpers that read and write announce_json rows through a fresh AnnounceJsonBeanOrmDao on
 * each call, identifying a component by its namespace and name. A write either updates the first
 * stored row for that pair, keeping its id, or inserts a row when none exists. Reads return the
 * first match, or all rows of the local-h5 type.
 */
package com.nd.smartcan.appfactory.Config.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnounceJsonBeanOrmDao extends OrmDao<AnnounceJsonBean, Integer>{
    private final static String TAG = "AnnounceJsonBeanOrmDao";

    public AnnounceJsonBeanOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void InsertOrUpdate(List<AnnounceJsonBean> announceJsonList){
        if (announceJsonList == null) {
            return;
        }

        AnnounceJsonBeanOrmDao announceJsonBeanOrmDao = new AnnounceJsonBeanOrmDao();
        for (AnnounceJsonBean announceJsonBean : announceJsonList) {
            Map<String, Object> querymap = new HashMap<>();
            querymap.put(AnnounceJsonBean.NAMESPACE, announceJsonBean.getNamespace());
            querymap.put(AnnounceJsonBean.NAME, announceJsonBean.getName());
            List<AnnounceJsonBean> announceJsonlistInDB = announceJsonBeanOrmDao.query(querymap);
            if (announceJsonlistInDB == null) {
                // A null query result ends the whole method, so items after this one in the list
                // are not processed.
                return;
            }
            for (AnnounceJsonBean announceJsonInDB : announceJsonlistInDB) {
                if (announceJsonInDB != null) {
                    // The first matching row is updated only when the incoming host is non-blank.
                    // With a blank or null host the stored row is left as it is, and because a
                    // match exists nothing is inserted either. Example: an incoming bean with host
                    // "  " for a stored namespace and name changes nothing.
                    if (announceJsonBean.getHost() != null && announceJsonBean.getHost().trim().length() != 0) {
                        announceJsonBean.setId(announceJsonInDB.getId());
                        announceJsonBean.setUpdatetime(announceJsonInDB.getUpdatetime()); // 必须加上，否则数据库中字段被清空
                        announceJsonBeanOrmDao.update(announceJsonBean);
                    }
                } else {
                    Logger.e("TAG","announceJsonBean in db is null");
                    return;
                }
                // Only the first matching row is handled, even if several rows share the same
                // namespace and name.
                break;
            }
            // An insert happens only when no row matched, so each pair gets at most one new row
            // per list item.
            if (announceJsonlistInDB != null && announceJsonlistInDB.size() == 0) {
                announceJsonBeanOrmDao.insert(announceJsonBean);
            }
        }
    }

    public static List<AnnounceJsonBean> getAllLocalH5(){
        AnnounceJsonBeanOrmDao announceJsonBeanOrmDao = new AnnounceJsonBeanOrmDao();
        // Filters the type column by the LOCAL_H5 value defined on ComponentJsonBean.
        return announceJsonBeanOrmDao.query(AnnounceJsonBean.TYPE, ComponentJsonBean.LOCAL_H5);
    }

    /**
     * 从数据库中读取h5组件的基础信息
     */
    public static AnnounceJsonBean getAnnounceJsonBean(String namespace,String name){
        AnnounceJsonBean announceJsonBean = null;
        if (namespace == null || name == null) {
            Logger.w(TAG,"getAnnounceJsonBean时，namespace/ name 不能为空！");
            return announceJsonBean;
        }
        AnnounceJsonBeanOrmDao announceJsonBeanOrmDao = new AnnounceJsonBeanOrmDao();
        Map<String, Object> map = new HashMap<>();
        map.put(AnnounceJsonBean.NAMESPACE,namespace);
        map.put(AnnounceJsonBean.NAME,name);
        List<AnnounceJsonBean> announceJsonBeanList = announceJsonBeanOrmDao.query(map);
        // Returns null for null arguments, for a null query result and for an empty list, because
        // in the last case the loop below never runs.
        if (announceJsonBeanList == null) {
            Logger.w(TAG,"getAnnounceJsonBean时，数据库中为该h5组件的记录:"+namespace+"."+name);
            return announceJsonBean;
        }
        for (AnnounceJsonBean itemAnnounceJsonBean : announceJsonBeanList) {
            announceJsonBean = itemAnnounceJsonBean;
            break;
        }
        return announceJsonBean;
    }

    public static void updateVersionStatus(AnnounceJsonBean announceJsonBean){
        String namespace = announceJsonBean.getNamespace();
        String name = announceJsonBean.getName();
        if (namespace == null || name == null) {
            Logger.w(TAG,"updateVersionStatus时，namespace/ name 不能为空！");
            return;
        }
        AnnounceJsonBeanOrmDao announceJsonBeanOrmDao = new AnnounceJsonBeanOrmDao();
        //更新数据库中的缓存状态
        Map<String, Object> querymapStatus = new HashMap<>();
        querymapStatus.put(AnnounceJsonBean.NAMESPACE,namespace);
        querymapStatus.put(AnnounceJsonBean.NAME,name);
        List<AnnounceJsonBean> listInDB = announceJsonBeanOrmDao.query(querymapStatus);
        // Only version_status and updatetime are copied onto the first stored row; its host,
        // version and other columns keep their stored values.
        for (AnnounceJsonBean itemAnnounceJsonBean : listInDB) {
            itemAnnounceJsonBean.setVersion_status(announceJsonBean.getVersion_status());
            itemAnnounceJsonBean.setUpdatetime(announceJsonBean.getUpdatetime());
            announceJsonBeanOrmDao.update(itemAnnounceJsonBean);
            break;
        }
        // With no stored row, the whole given bean is inserted, so its other fields become the new
        // row.
        if (listInDB != null && listInDB.size() == 0) {
            announceJsonBeanOrmDao.insert(announceJsonBean);
        }

    }

}
