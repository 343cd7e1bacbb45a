/*
 * Maps a task tag plus an operation number to a readable operation name for performance logs. The
 * table is filled once in a static initializer when the class loads and is only read afterwards,
 * through getPerformanceLogTag.
 */
package com.nd.sdf.activityui.common.constant;

import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.business.task.ActAreaProcessTask;
import com.nd.sdf.activityui.business.task.ActCommentProcessTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public class ActResMap {

    /**
     * Keys are a task class's TAG joined with a numeric suffix as text. The same suffix names
     * different operations under different TAGs: "18" and "19" mean image list and delete for
     * ActActivityProcessTask, but comment list and post for ActCommentProcessTask.
     */
    private static HashMap<String, String> ActPerformanceLogTagMap = new HashMap<String, String>();
    static {
    	ActPerformanceLogTagMap.put(ActActivityProcessTask.TAG+"11", "获取活动列表");
    	ActPerformanceLogTagMap.put(ActActivityProcessTask.TAG+"12", "报名");
    	ActPerformanceLogTagMap.put(ActActivityProcessTask.TAG+"13", "取消报名");
    	ActPerformanceLogTagMap.put(ActActivityProcessTask.TAG+"14", "获取活动成员列表");
    	ActPerformanceLogTagMap.put(ActActivityProcessTask.TAG+"15", "签到");
    	ActPerformanceLogTagMap.put(ActActivityProcessTask.TAG+"16", "签退");
    	ActPerformanceLogTagMap.put(ActActivityProcessTask.TAG+"17", "获取活动详情");
    	ActPerformanceLogTagMap.put(ActActivityProcessTask.TAG+"18", "获取活动风采（图片列表）");
    	ActPerformanceLogTagMap.put(ActActivityProcessTask.TAG+"19", "删除图片");
    	ActPerformanceLogTagMap.put(ActActivityProcessTask.TAG+"20", "编辑报名表");

        // Area
    	ActPerformanceLogTagMap.put(ActAreaProcessTask.TAG+"1", "获取地区列表");


        /***********评论**********/
        ActPerformanceLogTagMap.put(ActCommentProcessTask.TAG + "18", "获取评论列表");
        ActPerformanceLogTagMap.put(ActCommentProcessTask.TAG + "19", "发表评论");
        ActPerformanceLogTagMap.put(ActCommentProcessTask.TAG + "21", "举报评论");
    }

    public ActResMap() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 获取性能log 的 tag
     * @param key
     * @return
     */
    public static String getPerformanceLogTag(String key) {
        // Returns null for any key not registered above, for example ActAreaProcessTask.TAG + "2"
        // or a bare suffix without its TAG.
        return ActPerformanceLogTagMap.get(key);
    }

}
