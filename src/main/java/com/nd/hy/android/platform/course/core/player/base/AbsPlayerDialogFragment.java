/*
 * Base fragment for the popup players. createView keeps a weak reference to the parent container
 * and inflates the player layout. afterCreate finds the CoursePlayer, publishes this fragment
 * through CoursePlayerLauncher.sCoursePlayerSoftReference, attaches the cover view and calls
 * start(null). start optionally swaps in new arguments and reloads the @Restore fields, then runs
 * readyPlayer, setFullScreen and open, and notifies the plugin expander. finish and finishSilence
 * post the close event and remove the fragment; only the non-silent path hides the background and
 * clears the static reference.
 */
package com.nd.hy.android.platform.course.core.player.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseFragment;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * 弹出式的播放器Fragment的抽象类
 */
public abstract class AbsPlayerDialogFragment extends BaseCourseFragment implements ICoursePlayerContainer {

    public static final String     BK_RESOURCE        = "resource";
    /**
     * 用户Id
     */
    public static final String BK_USER_ID = "userId";
    /**
     * 正在播放的课程
     */
    public static final String   BK_COURSE          = "course";
    /**
     * 是否全屏播放
     */
    public static final String    BK_FULL_SCREEN     = "fullScreen";
    /**
     * 是否自动 全屏播放
     */
    public static final String     BK_AUTO_FULLSCREEN     = "autoFullScreen";
    /**
     * 非全屏时，播放器宽度
     */
    public static final String    BK_MIN_WIDTH       = "width";
    /**
     * 非全屏时，播放器高度
     */
    public static final String    BK_MIN_HEIGHT      = "height";
    /**
     * 习题播放器类
     */
    public static final String    BK_EXERCISE_PLAYER = "exercisePlayer";

    public static final String BK_PLUGIN_PATH = "pluginPath";
    public static final String BK_SCALE_TYPE = "scaleType";
    /**
     * Counter shared by all instances and subclasses; it starts at 1 and is pre-incremented, so
     * the first tag generated is "AbsPlayerDialogFragment2".
     */
    private static int sIndex = 1;

    /**
     * Held weakly; subclasses resize this container in setFullScreen, and get() returns null once
     * it has been collected.
     */
    protected WeakReference<ViewGroup> mContainerWeakRef;

    @Restore(value = BK_RESOURCE)
    protected PlatformResource mPlatformResource;
    @Restore(BK_COURSE)
    protected PlatformCourseInfo mPlatformCourseInfo;
    @Restore(BK_FULL_SCREEN)
    protected boolean             mIsFullScreen;
    @Restore(BK_AUTO_FULLSCREEN)
    protected boolean mIsAutoFullScreen;

    @Restore(BK_MIN_WIDTH)
    protected int     mMinWidth;

    @Restore(BK_MIN_HEIGHT)
    protected int     mMinHeight;
    // 播放器标签
    protected String mTag;
    @Restore(BK_USER_ID)
    protected String mUserId;
    @Restore(BK_PLUGIN_PATH)
    protected String mPluginPath;
    @Restore(BK_SCALE_TYPE)
    protected ScaleType mScaleType;
    /**
     * 播放器背景
     */
    protected View                mPlayerBackground;

    protected CoursePlayer mCoursePlayer;
    @Restore(value = BK_EXERCISE_PLAYER)
    protected Class<? extends Fragment> mExercisePlayer;
    /**
     * 静默退出，不隐藏播放器背景、不清除播放器引用
     */
    protected boolean mFinishSilence;

    public AbsPlayerDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void dismissAllowingStateLoss() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!mFinishSilence) {
            if (mPlayerBackground != null) {
                mPlayerBackground.setVisibility(View.GONE);
            }
            // Clears the static reference unconditionally, even if it now points to another
            // container.
            CoursePlayerLauncher.sCoursePlayerSoftReference = null;
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCoursePlayer = findViewById(R.id.cp_course_player, CoursePlayer.class);
        // Publishes this fragment as the current player container before start runs.
        CoursePlayerLauncher.sCoursePlayerSoftReference = new WeakReference<ICoursePlayerContainer>(this);

        View vPlayCover = findViewById(R.id.v_course_player_cover, View.class);
        mCoursePlayer.setCoverView(vPlayCover);

        // start(null) does not reload anything, so it relies on the fields already being restored.
        start(null);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerWeakRef = new WeakReference<ViewGroup>(container);
        // Inflated with no parent, so the root layout params from the XML are not applied here.
        return inflater.inflate(R.layout.ele_cs_course_player, null);
    }

    @Override
    public void finish() {
        // The activity can be null once the fragment is detached, so the portrait reset is skipped
        // then, while the close event and removal still run.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        EventBus.postEvent("com.nd.hy.android.platform.course.OnCloseResource", mPlatformResource);

        dismissAllowingStateLoss();
    }

    public void finishSilence() {
        // Must be set before dismissAllowingStateLoss reads it; this path also skips the portrait
        // reset that finish does.
        mFinishSilence = true;
        EventBus.postEvent("com.nd.hy.android.platform.course.OnCloseResource", mPlatformResource);

        dismissAllowingStateLoss();
    }


    public String generateTag() {
        if (mTag == null) {
            // The tag is computed once per instance, so repeated calls return the same string.
            mTag = AbsPlayerDialogFragment.class.getSimpleName() + (++sIndex);
        }
        return mTag;
    }


    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the child manager, so fragments added through the container interface are nested
        // in this fragment and removed along with it.
        return getChildFragmentManager();
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * A no-op by default; subclasses decide what back means.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the sizing after a rotation because the screen dimensions change. The guard
        // covers changes that arrive before afterCreate or after detach.
        if (mCoursePlayer != null && getActivity() != null) {
            setFullScreen(mIsFullScreen);
        }
    }

    protected void onEnterFullScreen() {
        EventBus.postEvent("com.nd.hy.android.platform.course.PlayerFullScreenChanged", true);
    }

    protected void onExitFullScreen() {
        EventBus.postEvent("com.nd.hy.android.platform.course.PlayerFullScreenChanged", false);
    }

    protected void open(PlatformCourseInfo resourceId, PlatformResource resource) {
        mCoursePlayer.start();
        mCoursePlayer.open(new ResourceProvider(resourceId, resource));
        // The background is shown only after the player has been given the resource.
        if (mPlayerBackground != null) {
            mPlayerBackground.setVisibility(View.VISIBLE);
        }
    }


    protected void readyPlayer() {
        // Stops any current playback before reconfiguring. mPlatformResource and
        // mPlatformCourseInfo are dereferenced here and must be non-null. ready() runs last, after
        // every setting is applied.
        mCoursePlayer.stop();
        mCoursePlayer.setDelegate(this)
                .setResourceType(mPlatformResource.getType());
        mCoursePlayer.setCover(mPlatformCourseInfo.getImageUrl()); // 设置封面

        mCoursePlayer.setScaleType(mScaleType);

        mCoursePlayer.setPluginPath(mPluginPath);
        mCoursePlayer.setUserId(mUserId);

        mCoursePlayer.setExercisePlayer(mExercisePlayer);

        mCoursePlayer.ready();
    }

    /**
     * 设置播放器背景
     */
    public void setPlayerBackground(View playerBackground) {
        mPlayerBackground = playerBackground;
    }

    @Override
    public void start(Bundle args) {
        if (args != null) {
            // Assumes the fragment already has arguments, as newInstance guarantees. The new
            // Bundle replaces the old contents entirely before the fields are reloaded.
            getArguments().clear();
            getArguments().putAll(args);
            RestoreUtil.loadState(args, this);
        }
        //执行参数还原的实现，必须在readyPlayer();open(...);之前
        readyPlayer();
        // Sizing happens before open, so the player opens into a container that already has its
        // final size.
        setFullScreen(mIsFullScreen);
        open(mPlatformCourseInfo, mPlatformResource);

        // Any failure in the plugin notification, such as a null expander or a failed cast, is
        // caught and printed, so playback is not affected.
        try {
            // 通知插件资源已打开
            CourseStudyExpander expander = (CourseStudyExpander) MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander");
            ((CourseStudyExpander) PluginServices.getInstance().getPluginApplication(expander.getAppId())
                    .getPluginContext().get())
                    .onResourceAction(OnResourceListener.Action.OPEN, mPlatformResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // Null-guarded because stop can be called before afterCreate has found the player.
        if (mCoursePlayer != null) {
            mCoursePlayer.stop();
        }
    }

}
