/*
 * Plays a downloaded course resource offline in a full activity. beforeCreate reads the download
 * task id, scale type, plugin path and user id from the intent extras, loads the task, parses the
 * resource stored in the task's first repository to learn its type, and picks an orientation.
 * afterCreate then finds the player view and calls open(), which configures the player from the
 * same task and hands it a ResourceProvider. While alive the activity is registered in
 * CoursePlayerLauncher's static weak reference, and onDestroy clears it; the launcher uses that
 * reference to tell whether a player is running.
 */
package com.nd.hy.android.platform.course.core.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseActivity;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CoursePlayerActivity extends BaseCourseActivity implements ICoursePlayerContainer {
    private CoursePlayer mCoursePlayer;
    private DownloadTask mDownloadTask;
    /**
     * Set in beforeCreate from the resource stored in the task; open() uses it to set the player's
     * type and to choose a default plugin path.
     */
    private ResourceType VideoType;
    private ScaleType mScaleType;
    private long taskId;
    protected boolean mIsFullScreen = true;
    private String mPluginPath;
    private String mUserId;
    public static final String BK_PLUGIN_PATH = "pluginPath";
    public static final String BK_SCALE_TYPE  = "scaleType";
    public static final String BK_USER_ID = "userId";
    public static final String BK_DOWNLOAD_TASK_ID = "downloadTaskId";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_course_player;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);

        mPluginPath = getIntent().getExtras().getString(BK_PLUGIN_PATH);
        mScaleType = (ScaleType) getIntent().getExtras().getSerializable(BK_SCALE_TYPE);
        // getLong returns 0 when the extra is absent, and 0 is then looked up by getTask like any
        // other id.
        taskId = getIntent().getExtras().getLong(BK_DOWNLOAD_TASK_ID);
        mUserId = getIntent().getExtras().getString(BK_USER_ID);
        mDownloadTask = DownloadTaskDao.getTask(taskId);
        // finish() only schedules the close and does not return. With a null task this method
        // returns here, and afterCreate does not run open().
        if (mDownloadTask == null) {
            Log.e("CoursePlayerActivity", "download task not found");
            finish();
            return;
        }

        try {
            // Only the first repository is read. Its extra data is a JSON object whose
            // repoExtraDataPlatformResource field holds the resource as a JSON string, which
            // Jackson maps back to PlatformResource.
            String repositoryExtraData = mDownloadTask.getRepositories()
                                                      .get(0)
                                                      .getExtraData();
            String resourceJson = new JSONObject(repositoryExtraData).getString("repoExtraDataPlatformResource");
            PlatformResource resource = DownloadHelper.getMapperInstance().readValue(resourceJson, PlatformResource.class);
            VideoType = resource.getType();

            // Videos are held in landscape, either way up by the sensor; every other type may
            // rotate freely.
            if (VideoType == ResourceType.VIDEO || VideoType == ResourceType.NDR_VIDEO) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CoursePlayerActivity", "download task PlatformResource not found");
            finish();
        }
    }

    private void open() {
        String repositoryExtraData = mDownloadTask.getRepositories()
                                                  .get(0)
                                                  .getExtraData();
        // Stops any earlier playback before the player is reconfigured for this task.
        mCoursePlayer.stop();
        mCoursePlayer.setDelegate(this);
        mCoursePlayer.setResourceType(VideoType);

        try {
            // The course info sits in the same extra data under another key. It is used only for
            // the cover image, so a parse failure is printed and playback goes on without a cover.
            String json = new JSONObject(repositoryExtraData).getString("repoExtraDataPlatformCourseInfo");

            PlatformCourseInfo coursre = DownloadHelper.getMapperInstance().readValue(json, PlatformCourseInfo.class);

            mCoursePlayer.setCover(coursre.getImageUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCoursePlayer.setOffline(true);
        mCoursePlayer.setPluginPath(mPluginPath);
        mCoursePlayer.setScaleType(mScaleType);
        mCoursePlayer.setUserId(mUserId);

        // With no plugin path passed in, a default configuration file is picked by type: videos
        // and documents each get their own, and other types keep null. Example: a DOCUMENT opened
        // without a path gets hy_rd_configuration.xml.
        if (mPluginPath == null) {
            if (VideoType == ResourceType.VIDEO || VideoType == ResourceType.NDR_VIDEO) {
                mPluginPath = "plt_vd_doc_and_exercise.xml";
            } else if (VideoType == ResourceType.DOCUMENT || VideoType == ResourceType.NDR_DOCUMENT) {
                mPluginPath = "hy_rd_configuration.xml";
            }
        }

        // The earlier call passed the raw value; this one passes it after any default was filled
        // in.
        mCoursePlayer.setPluginPath(mPluginPath);
        // ready and start run before open, so the player is prepared before the provider built
        // from the download task is handed over.
        mCoursePlayer.ready();
        mCoursePlayer.start();

        mCoursePlayer.open(new ResourceProvider(mDownloadTask));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Publishing this activity lets CoursePlayerLauncher treat a player as running and forward
        // stop and back-press calls to it.
        CoursePlayerLauncher.sCoursePlayerSoftReference = new WeakReference(this);

        mCoursePlayer = (CoursePlayer) findViewById(R.id.cp_course_player);

        // beforeCreate has already called finish for a missing task; returning here keeps open()
        // from reading it.
        if (mDownloadTask == null) {
            return;
        }
        open();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoursePlayerLauncher.sCoursePlayerSoftReference = null;
    }

    @Override
    public void onBackPressed() {
        // Back only stops playback through stop(); super is not called, so this key does not close
        // the activity.
        stop();
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    @Override
    public void setFullScreen(boolean full) {
        // Leaving full screen stops playback; a request to enter full screen changes nothing, and
        // mIsFullScreen stays true.
        if (!full) {
            stop();
        }

    }

    @Override
    public void stop() {
        // Clearing the field makes every call after the first do nothing.
        if (mCoursePlayer != null) {
            mCoursePlayer.stop();
            mCoursePlayer = null;
        }
    }

    @Override
    public void start(Bundle bundle) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //丢弃已保存的 Fragment 状态，避免重建时恢复
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void finishSilence() {
        finish();
    }
}
