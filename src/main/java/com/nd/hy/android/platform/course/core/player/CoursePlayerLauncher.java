/*
 * Decides how and where a course resource is played and tracks the one currently playing. start()
 * first checks that a downloaded file fits the active video engine or document format and offers a
 * re-download dialog when it does not. playResource then launches CoursePlayerActivity for offline
 * play, opens URL resources in WebViewActivity, or places a full-screen or simple player dialog
 * fragment into the configured container, reusing a running player where it can. The static weak
 * reference names the live player container, and mCurrentConfig records the configuration last
 * handed to a player. Config carries the settings and ConfigBuilder assembles them.
 */
package com.nd.hy.android.platform.course.core.player;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.hermes.frame.view.Navigator;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.core.player.provider.CoursePlayerProvider;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.url.WebViewActivity;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlayerLauncher {
    /**
     * Shared by all launcher instances. A non-null reference is what isRunning reports as a
     * running player. CoursePlayerActivity sets and clears it; this class also clears it in
     * stopSilence and before switching a running player to a URL resource.
     */
    public static WeakReference<ICoursePlayerContainer> sCoursePlayerSoftReference;

    FragmentActivity mFragmentActivity;
    /**
     * Configuration last handed to a player. It is null after stop or stopSilence, and after a URL
     * resource was sent to the web view.
     */
    Config           mCurrentConfig;
    View             mPlayerBackground;

    public CoursePlayerLauncher(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    public void setPlayerBackground(View background) {
        mPlayerBackground = background;
    }

    public boolean isRunning() {
        return sCoursePlayerSoftReference != null;
    }

    public void setUnSupportResourceConfig(Config config) {
        this.mCurrentConfig = config;
    }

    public Config getCurrentConfig() {
        return mCurrentConfig;
    }

    /**
     * True only while a player is registered and the current config's resource has the same uuid
     * as the given one; the current resource's uuid must be non-null for the comparison.
     */
    public boolean isResourceOpening(PlatformResource resource) {
        return isRunning() && mCurrentConfig != null && mCurrentConfig.mPlatformResource != null
                && mCurrentConfig.mPlatformResource.getUuid().equals(resource.getUuid());
    }

    public boolean isSupport(ResourceType type) {
        return CoursePlayerProvider.isSupport(type);
    }

    /**
     * When the downloaded file fits the current settings, playback goes ahead directly. Otherwise
     * the dialog lets the user either re-download, which restarts the task and plays at once, or
     * play the existing file.
     */
    public void start(Config config) {
        if (checkDownloadFileType(config)) {
            playResource(config);
        } else {
            showReDownloadDialog(config, new ReDownloadDialogFragment.OnReDownloadListener() {

                @Override
                public void onReDownload(DialogFragment dialog, Config config) {
                    dialog.dismissAllowingStateLoss();
                    mCurrentConfig = config;

                    // Re-downloading needs a task; when the config carries none, it is looked up
                    // by resource type and uuid.
                    DownloadTask task = mCurrentConfig.mDownloadTask;
                    if (task == null) {
                        task = DownloadHelper.getDownloadTask(mCurrentConfig.mPlatformResource.getType(),
                                                              mCurrentConfig.mPlatformResource.getUuid());
                    }
                    // The task is restarted and playback begins right away with the same config,
                    // without waiting for the new download.
                    DownloadManager.getInstance().reDownload(task.getTaskId());

                    playResource(mCurrentConfig);
                }

                @Override
                public void onPlay(DialogFragment dialog, Config config) {
                    dialog.dismissAllowingStateLoss();
                    mCurrentConfig = config;
                    playResource(mCurrentConfig);
                }
            });
        }
    }

    /**
     * Returns false only when a known video or document file does not match. Every other case
     * passes, including no task found, no resource, or any other type. When the config brings its
     * own task, the resource is read from that task instead of from the config.
     */
    private boolean checkDownloadFileType(Config config) {
        DownloadTask downloadTask = config.mDownloadTask;
        PlatformResource resource = config.mPlatformResource;

        if (downloadTask == null) {
            downloadTask = DownloadHelper.getDownloadTask(config.mPlatformResource.getType(),
                                                          config.mPlatformResource.getUuid());
        } else {
            ResourceProvider provider = new ResourceProvider(downloadTask);
            resource = provider.getPlatformResource();
        }

        if (downloadTask != null && resource != null) {
            if (resource.getType() == ResourceType.VIDEO || resource.getType() == ResourceType.NDR_VIDEO) {
                return checkVideoFileType(downloadTask);
            } else if (resource.getType() == ResourceType.DOCUMENT
                    || resource.getType() == ResourceType.NDR_DOCUMENT) {
                return checkDocumentFileType(downloadTask);
            }
        }
        return true;
    }

    /**
     * Takes the first resource whose extra data is video and tests its URI against the engine: the
     * original engine rejects a URI containing f4v, the VLC engines reject one containing mp4.
     * Example: lesson.mp4 under VLC gives false. No video resource, or any other engine, gives
     * true.
     */
    private boolean checkVideoFileType(DownloadTask downloadTask) {
        String uri = null;
        for (DownloadResource downloadResource : downloadTask.getResources()) {
            if ("video".equals(downloadResource.getExtraData())) {
                uri = downloadResource.getUri();
                break;
            }
        }

        if (uri != null) {
            EngineType engineType = VideoEngineManager.getEngineType();
            if (engineType == EngineType.ORIGINAL) {
                if (uri.indexOf("f4v") != -1) {
                    return false;
                }
            } else if (engineType == EngineType.VLC || engineType == EngineType.VLC_NEW) {
                if (uri.indexOf("mp4") != -1) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Only image-type documents (documentType 1) are checked: a downloaded .pdf needs the doc type
     * setting pdf, and a .jpg needs image. Example: page.jpg while getDocType returns pdf gives
     * false. Parse errors are printed and the check passes.
     */
    private boolean checkDocumentFileType(DownloadTask downloadTask) {
        String uri = null;
        for (DownloadResource downloadResource : downloadTask.getResources()) {
            if ("document".equals(downloadResource.getExtraData())) {
                uri = downloadResource.getUri();
                break;
            }
        }
        if(uri != null){
            String repositoryExtraData = downloadTask.getRepositories()
                    .get(0)
                    .getExtraData();
            try {
                String json = new JSONObject(repositoryExtraData).getString("repoExtraDataDocument");
                if(json != null){
                    DocumentResource document = DownloadHelper.getMapperInstance().readValue(json, DocumentResource.class);
                    int documentType = document.getDocumentType();
                    //图片类文档：检查已下载文件格式与当前文档格式设置是否一致
                    if(documentType == 1){
                        String type = DownloadHelper.getDocType();
                        if(uri.indexOf(".pdf") != -1 && !type.equals("pdf")){
                            return false;
                        }
                        if(uri.indexOf(".jpg") != -1 && !type.equals("image")){
                            return false;
                        }
                    }
                }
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
        return true;
    }

    /**
     * Shows at most one dialog, found by the class's simple name as its tag. A visible dialog
     * makes this call do nothing. One that is added but not visible is dismissed and replaced by a
     * new one for this config. One found but not added is reused as it is, with the new listener.
     */
    private void showReDownloadDialog(Config config, ReDownloadDialogFragment.OnReDownloadListener listener) {
        ReDownloadDialogFragment fragment = (ReDownloadDialogFragment) mFragmentActivity.getSupportFragmentManager()
                                                                                        .findFragmentByTag(ReDownloadDialogFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = new ReDownloadDialogFragment(config);
        } else {
            if (fragment.isVisible()) {
                return;
            }
            if (fragment.isAdded()) {
                fragment.dismissAllowingStateLoss();
                fragment = new ReDownloadDialogFragment(config);
            }
        }
        fragment.setOnReDownloadListener(listener);
        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager()
                                                  .beginTransaction();
        ft.add(fragment, ReDownloadDialogFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    /**
     * Offline configs go to CoursePlayerActivity. Online configs with a running player: a resource
     * of the same type reuses the player, URL types stop it and retry, a fragment already in the
     * wanted screen mode is restarted, and otherwise the player is removed and playback retried.
     * With no player running, URL types open the web view and the rest get a new fragment.
     */
    private void playResource(Config config) {
        if (config.mOffline) {
            mCurrentConfig = config;

            Bundle bundle = new Bundle();
            // Only the task id is passed, so mDownloadTask must be set for offline configs; the
            // activity reloads the task with DownloadTaskDao.
            bundle.putLong(CoursePlayerActivity.BK_DOWNLOAD_TASK_ID, mCurrentConfig.mDownloadTask.getTaskId());
            bundle.putSerializable(CoursePlayerActivity.BK_SCALE_TYPE, mCurrentConfig.mScaleType);
            bundle.putString(CoursePlayerActivity.BK_PLUGIN_PATH, mCurrentConfig.mPluginPath);
            bundle.putString(CoursePlayerActivity.BK_USER_ID, mCurrentConfig.mUserId);
            new Navigator(mFragmentActivity).to(CoursePlayerActivity.class)
                                            .with(bundle)
                                            .go();
        } else {
            boolean fullScreen = getFullScreenType(config);

            if (isRunning()) {
                // The resource type is the same as the current one, so the running player gets the
                // new bundle and keeps the screen mode it already has, not the one computed from
                // the config.
                if (mCurrentConfig != null && mCurrentConfig.mPlatformResource.getType() == config.mPlatformResource.getType()) {
                    mCurrentConfig = config;
                    Bundle param = buildPlayerBundle(mCurrentConfig, sCoursePlayerSoftReference.get().isFullScreen());
                    sCoursePlayerSoftReference.get()
                                              .start(param);
                } else {
                    if (config.mPlatformResource.getType() == ResourceType.URL
                            || config.mPlatformResource.getType() == ResourceType.NDR_URL) {
                        stop();
                        sCoursePlayerSoftReference = null;
                        // stop() and the cleared reference make this call take the not-running
                        // branch, which opens the web view.
                        playResource(config);
                    } else if ((fullScreen && sCoursePlayerSoftReference.get() instanceof FullScreenPlayerDialogFragment)
                            || (!fullScreen && sCoursePlayerSoftReference.get() instanceof SimplePlayerDialogFragment)) {
                        mCurrentConfig = config;
                        Bundle param = buildPlayerBundle(mCurrentConfig, sCoursePlayerSoftReference.get()
                                                                                                   .isFullScreen());
                        sCoursePlayerSoftReference.get()
                                                  .stop();
                        sCoursePlayerSoftReference.get()
                                                  .start(param);
                    } else {
                        // 移除并播放.
                        stopSilence();
                        // stopSilence has nulled both the reference and the config, so this call
                        // reaches the not-running branch and recurses only one level.
                        playResource(config);
                    }
                }
            } else {
                if (config.mPlatformResource.getType() == ResourceType.URL
                        || config.mPlatformResource.getType() == ResourceType.NDR_URL) {
                    // URL resources are not recorded as current, so isResourceOpening stays false
                    // for them.
                    mCurrentConfig = null;

                    WebViewActivity.start(mFragmentActivity, config.mPlatformCourseInfo, config.mPlatformResource);
                } else {
                    mCurrentConfig = config;
                    Bundle param = buildPlayerBundle(mCurrentConfig, fullScreen);
                    AbsPlayerDialogFragment fragment;
                    if (fullScreen) {
                        fragment = FullScreenPlayerDialogFragment.newInstance(param);
                    } else {
                        fragment = SimplePlayerDialogFragment.newInstance(param);
                    }

                    fragment.setPlayerBackground(mPlayerBackground);

                    FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager()
                                                              .beginTransaction();
                    // replace swaps the new player into the configured container, removing the
                    // fragments it held there; the tag comes from the fragment itself.
                    ft.replace(mCurrentConfig.mContainerId, fragment, fragment.generateTag());
                    ft.commitAllowingStateLoss();

                }
            }
        }

    }

    public void onBackPressed() {
        sCoursePlayerSoftReference.get()
                                  .onBackPressed();
    }

    /**
     * Unlike stopSilence, this leaves the reference set; CoursePlayerActivity clears it in
     * onDestroy, and playResource clears it itself before its retry.
     */
    public void stop() {
        if (sCoursePlayerSoftReference != null) {
            sCoursePlayerSoftReference.get()
                                      .stop();
            sCoursePlayerSoftReference.get()
                                      .finish();
        }
        mCurrentConfig = null;
    }

    private void stopSilence() {
        if (sCoursePlayerSoftReference != null) {
            sCoursePlayerSoftReference.get()
                                      .stop();
            sCoursePlayerSoftReference.get()
                                      .finishSilence();
        }
        sCoursePlayerSoftReference = null;
        mCurrentConfig = null;
    }

    /**
     * The keys here are what the player fragment receives through newInstance. ConfigBuilder never
     * sets mAutoFullScreen, so configs it builds carry false.
     */
    private Bundle buildPlayerBundle(final Config config, boolean fullScreen) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("course", config.mPlatformCourseInfo);
        bundle.putSerializable("resource", config.mPlatformResource);
        bundle.putSerializable("scaleType", config.mScaleType);

        bundle.putInt("width", config.mMiniWidth);
        bundle.putInt("height", config.mMiniHeight);
        bundle.putBoolean("fullScreen", fullScreen);
        bundle.putBoolean("autoFullScreen", config.mAutoFullScreen);
        //设置插件路径
        bundle.putString("pluginPath", config.mPluginPath);
        //设置用户id
        bundle.putString("userId", config.mUserId);
        //自定义习题
        bundle.putSerializable("exercisePlayer", config.mExercisePlayer);
        return bundle;
    }

    /**
     * Reads the bit mask in mFullScreen, where 0 means never and 7 means always full screen.
     * Example: 5 makes video (5 & 1 = 1) and exercise (5 & 4 = 4) full screen, but not document (5
     * & 2 = 0). Other types, such as URL, get false in the mixed case.
     */
    private boolean getFullScreenType(Config config) {
        boolean fullScreen = true;
        if (config.mFullScreen == 0) { // all normal
            fullScreen = false;
        } else if (config.mFullScreen == 7) { // all full
            fullScreen = true;
        } else { // per resource type
            if (config.mPlatformResource.getType() == ResourceType.VIDEO
                    || config.mPlatformResource.getType() == ResourceType.NDR_VIDEO) {
                fullScreen = (config.mFullScreen & 1) == 1;
            } else if (config.mPlatformResource.getType() == ResourceType.DOCUMENT
                    || config.mPlatformResource.getType() == ResourceType.NDR_DOCUMENT) {
                fullScreen = (config.mFullScreen & 2) == 2;
            } else if (config.mPlatformResource.getType() == ResourceType.EXERCISE
                    || config.mPlatformResource.getType() == ResourceType.NDR_EXERCISE) {
                fullScreen = (config.mFullScreen & 4) == 4;
            } else {
                fullScreen = false;
            }
        }
        return fullScreen;
    }

    /**
     * Each setter returns this for chaining. build copies the fields into a new Config, so setting
     * a field afterwards does not change a Config that was already built.
     */
    public static class ConfigBuilder {

        int mContainerId;
        PlatformCourseInfo mPlatformCourseInfo;
        PlatformResource   mPlatformResource;
        DownloadTask       mDownloadTask;
        String mPluginPath;
        boolean       mOffline;
        int           mMiniWidth;
        int           mMiniHeight;
        int           mFullScreen;
        ScaleType     mScaleType;
        String mUserId;
        private Class<? extends Fragment> mExercisePlayer;

        // 已废弃，参数不再生效
        @Deprecated
        public ConfigBuilder setReaderFitWidth(boolean isReaderFitWidth) {
            return this;
        }

        public ConfigBuilder setScaleType(ScaleType scaleType) {
            this.mScaleType = scaleType;
            return this;
        }

        /**
         * Size of the player when it is not full screen; sent in the player bundle as width and
         * height.
         */
        public ConfigBuilder setMiniSize(int width, int height) {
            this.mMiniWidth = width;
            this.mMiniHeight = height;
            return this;
        }

        public ConfigBuilder setFullScreen(int fullScreen) {
            this.mFullScreen = fullScreen;
            return this;
        }

        public ConfigBuilder setContainerId(int containerId) {
            this.mContainerId = containerId;
            return this;
        }

        public ConfigBuilder setPlatformCourseInfo(PlatformCourseInfo platformCourseInfo) {
            this.mPlatformCourseInfo = platformCourseInfo;
            return this;
        }

        public ConfigBuilder setPlatformResource(PlatformResource platformResource) {
            this.mPlatformResource = platformResource;
            return this;
        }

        public ConfigBuilder setDownloadTask(DownloadTask downloadTask) {
            this.mDownloadTask = downloadTask;
            return this;
        }

        public ConfigBuilder setPluginPath(String pluginPath) {
            this.mPluginPath = pluginPath;
            return this;
        }

        public ConfigBuilder setUserId(String userId) {
            this.mUserId = userId;
            return this;
        }

        public ConfigBuilder setOffline(boolean offline) {
            this.mOffline = offline;
            return this;
        }

        public ConfigBuilder setExercisePlayer(Class<? extends Fragment> exercisePlayer){
            this.mExercisePlayer = exercisePlayer;
            return this;
        }

        public Config build() {
            Config config = new Config();
            config.mContainerId = this.mContainerId;
            config.mPlatformCourseInfo = this.mPlatformCourseInfo;
            config.mPlatformResource = this.mPlatformResource;
            config.mDownloadTask = this.mDownloadTask;
            config.mPluginPath = this.mPluginPath;
            config.mOffline = this.mOffline;

            config.mFullScreen = this.mFullScreen;
            config.mMiniWidth = this.mMiniWidth;
            config.mMiniHeight = this.mMiniHeight;
            config.mScaleType = mScaleType;
            config.mUserId = this.mUserId;
            config.mExercisePlayer = this.mExercisePlayer;
            return config;
        }
    }

    /**
     * Settings for one playback request. Fields are package-private, so the launcher reads them
     * directly; only the resource has a public setter.
     */
    public static class Config {
        // 0 all normal, 7 all full; bits 1/2/4: video/document/exercise full
        int mFullScreen;

        boolean mAutoFullScreen;
        int mContainerId;

        int mMiniWidth;
        int mMiniHeight;

        PlatformCourseInfo mPlatformCourseInfo;
        PlatformResource   mPlatformResource;
        DownloadTask mDownloadTask;
        String mPluginPath;
        ScaleType mScaleType;
        String mUserId;
        /**
         * Selects the CoursePlayerActivity path in playResource, which then needs mDownloadTask to
         * be set.
         */
        boolean mOffline;

        private   Class<? extends Fragment> mExercisePlayer;

        public void setPlatformResource(PlatformResource platformResource) {
            this.mPlatformResource = platformResource;
        }
    }
}
