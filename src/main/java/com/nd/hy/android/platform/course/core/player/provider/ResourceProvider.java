/*
 * Holds the course and resource descriptions a player needs. It is built either directly for
 * online use, or from a download task for offline use. The offline constructor rebuilds both
 * descriptions from JSON kept in the task's first repository. getDownloadTask returns the stored
 * task when offline and otherwise looks one up by resource type and uuid. The class is
 * Serializable, so it can travel in a fragment's argument Bundle. The data manager is created on
 * first request.
 */
package com.nd.hy.android.platform.course.core.player.provider;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台资源提供者
 */
public class ResourceProvider implements Serializable {

    /**
     * Null until getDataManager first runs.
     */
    private StudyDataManager mDataManager;

    private PlatformCourseInfo mPlatformCourseInfo;

    private PlatformResource mPlatformResource;

    private DownloadTask mDownloadTask;

    /**
     * Set to true only by the download-task constructor; it decides where getDownloadTask takes
     * its task from.
     */
    boolean isOffline = false;


    /**
     * Online form: no task is stored here, so getDownloadTask looks one up each time.
     */
    public ResourceProvider(PlatformCourseInfo platformCourseInfo, PlatformResource platformResource) {
        mPlatformResource = platformResource;
        mPlatformCourseInfo = platformCourseInfo;
    }

    public ResourceProvider(DownloadTask downloadTask) {
        isOffline = true;
        this.mDownloadTask = downloadTask;
        try {
            // Only the first repository is read, so the task must have at least one.
            List<ResourceRepository> repositories = mDownloadTask.getRepositories();
            String extra = repositories.get(0).getExtraData();
            JSONObject jsonObject = new JSONObject(extra);

            // The extra data is a JSON object whose two string fields each hold a further JSON
            // document; the shared mapper turns these into PlatformCourseInfo and
            // PlatformResource.
            String infoStr = jsonObject.getString("repoExtraDataPlatformCourseInfo");
            mPlatformCourseInfo = DownloadHelper.getMapperInstance().readValue(infoStr, PlatformCourseInfo.class);

            String resourceStr = jsonObject.getString("repoExtraDataPlatformResource");
            mPlatformResource = DownloadHelper.getMapperInstance().readValue(resourceStr, PlatformResource.class);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 获取数据管理对象
     */
    public StudyDataManager getDataManager() {
        // Creates the manager on the first call and returns that same one afterward.
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }

    /**
     * @return 获取下载任务
     */
    public DownloadTask getDownloadTask() {
        // The online lookup reads the type and uuid from mPlatformResource and may return null;
        // DocContentProvider.load checks for that.
        return isOffline() ? mDownloadTask : DownloadHelper.getDownloadTask(mPlatformResource.getType(), mPlatformResource.getUuid());
    }

    /**
     * @return 获取课程信息
     */
    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    /**
     * @return 获取资源信息
     */
    public PlatformResource getPlatformResource() {
        return mPlatformResource;
    }

    public boolean isOffline() {
        return isOffline;
    }
}
