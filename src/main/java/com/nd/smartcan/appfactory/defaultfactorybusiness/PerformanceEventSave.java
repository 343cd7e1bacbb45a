/*
 * Drains a queue of collected EventInfo records into EventBean rows and inserts them in one batch
 * through EventBeanOrmDao, stamping each row with a tag fixed per instance. An event named
 * not_save_tag puts the instance into a no-save state, and every later save call then returns at
 * once. onDestroy clears that state again.
 */
package com.nd.smartcan.appfactory.defaultfactorybusiness;

import android.content.Context;
import android.util.Log;

import com.nd.android.smartcan.datacollection.EventSave;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;

import java.util.Deque;
import java.util.LinkedList;

/**
 * 日志数据管理器实现类
 */
public class PerformanceEventSave implements EventSave, IPerformSave {
    private EventBeanOrmDao mOrmDao = new EventBeanOrmDao();
    private boolean noSave = false;
    /**
     * Fixed at construction from the creation time in milliseconds. It goes into each bean's ua
     * field, so all rows written by one instance share it, and getCurrentTag reports the same
     * value.
     */
    private String currentTag = "appfactory_per@@" + System.currentTimeMillis();

    public PerformanceEventSave(Context mContext) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getCurrentTag() {
        return currentTag;
    }

    public void onDestroy() {
        //重新开启日志采集
        noSave = false;

    }

    @Override
    public void save(Deque<EventInfo> editor) {
        final int editorsize = editor == null ? 0 : editor.size();
        Log.d("PerformanceEventSave", "---------------------PerformanceEventSave---------------------------" + noSave + "--size==" + editorsize);
        // While noSave is set, nothing is polled, so queued events stay in the caller's deque.
        if (noSave || editor == null || editor.isEmpty()) {
            return;
        }
        LinkedList<EventBean> beans = new LinkedList<>();
        // poll removes each event as it is read. The not_save_tag marker is consumed and anything
        // queued after it stays in the deque. Beans built before the marker are still inserted
        // below.
        while (!editor.isEmpty()) {
            EventInfo info = editor.poll();
            if (info == null) {
                continue;
            } else {
                if ("not_save_tag".equals(info.getEventName())) {
                    noSave = true;
                    Log.d("PerformanceEventSave", "--------------发现不在采集性能日志标志-------------");
                    break;
                } else {
                    EventBean bean = new EventBean();
                    bean.setEventName(info.getEventName());
                    bean.setTraceName(info.getTraceName());
                    bean.setType(info.getType());
                    bean.setExtendInfo(info.getExtendInfo());
                    bean.setCurrentTimeMillis(info.getCurrentTimeMillis());
                    bean.setUa(currentTag);
                    beans.add(bean);
                }
            }
        }
        try {
            if (!beans.isEmpty()) {
                mOrmDao.insert(beans, true);
            }
        } catch (Exception ex) {
            Logger.w("PerformanceEventSave", "消息插入数据库异常" + ex.getMessage());
        }
    }
}
