/*
 * Loads the area list through IActAreaService inside the ActBaseTask framework, choosing the work
 * by the task code given at construction. Code 1 fetches areas from the service, using the single
 * parameter as a string argument. It then starts a separate thread to store the fetched list in
 * the local cache and returns the list without waiting for that save. Code 2 returns the cached
 * list directly. Any other code, a missing, null or extra parameter, or a ResourceException yields
 * null.
 */
package com.nd.sdf.activityui.business.task;

import android.content.Context;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.area.ResultAreaList;
import com.nd.sdf.activity.service.area.IActAreaService;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseTask;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.IActProcessView4Task;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 业务逻辑异步
 */
public class ActAreaProcessTask extends ActBaseTask {

    /**
     * Task codes compared against mCode in doInBackground: 1 means fetch remotely and cache, 2
     * means read the cache only.
     */
    public static final int TASK_CODE_GET_AREALIST = 1;
    public static final int TASK_CODE_GET_CACHE_AREALIST = 2;

    public static final String TAG = ActAreaProcessTask.class.getSimpleName();

    /**
     * Obtained once from the SDK factory in the constructor and shared by the background call and
     * the cache-saving thread.
     */
    private IActAreaService areaService = null;

    /**
     * 构造业务异步任务
     * @param context   context
     * @param view  UI 接口
     * @param code  task code
     * @param style 任务风格
     */
    public ActAreaProcessTask(Context context, IActProcessView4Task view, int code, ActCallStyle style, ActAsyncTaskCallback actCallback) {
        super(context, view, code, style, actCallback);

        areaService = ActivitySdkFactory.getInstance().getAreaService();
    }

    @Override
    protected String getSubTag() {
        return TAG;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (mCode == TASK_CODE_GET_AREALIST) {
            final ResultAreaList areas = null;
            try {
                // Exactly one non-null parameter is required; for example, passing none or two
                // arguments skips the request and returns null.
                if (params != null && params.length == 1 && params[0] != null) {
                    final ResultAreaList resultAreaList = areaService.getAreas(ResultAreaList.class, true,
                            params[0].toString(), 10000);

                    // save cache
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            areaService.saveAreas(resultAreaList); // 保存在本地缓存
                        }
                    }).start();

                    return resultAreaList;
                }
           } catch (ResourceException e) {
                e.printStackTrace();
            }
            return areas;
        } else if (mCode == TASK_CODE_GET_CACHE_AREALIST) {
            return areaService.getCacheAreas();
        }
        return null;
    }
}
