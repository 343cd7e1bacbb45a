/*
 * A FrameLayout that gathers player settings through setters, builds an AbsPlayer from them and
 * forwards open, start and stop to it. Call setDelegate and the other settings first, then ready,
 * which stops any old player and builds a new one with CoursePlayerProvider.Builder. Then call
 * open with a ResourceProvider, and start, which passes the cover, cover view and user id before
 * starting. Settings changed after ready don't reach the current player until ready runs again,
 * and calling start before ready throws because mPlayer is null.
 */
package com.nd.hy.android.platform.course.core.player.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.core.player.provider.CoursePlayerProvider;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.imapp.fix.Hack;

public class CoursePlayer extends FrameLayout {

    private String mCover;
    private View mCoverView;
    private ICoursePlayerContainer mPlayerDelegate;
    /**
     * The fragment class is stored in the course info's extra data on open, so the player can
     * reach it.
     */
    protected Class<? extends Fragment> mExercisePlayer;
    private boolean mOffline;
    /**
     * Created only by ready and cleared by stop; null means open logs and does nothing.
     */
    private AbsPlayer mPlayer;
    private String mPluginPath;
    private ResourceType mResourceType;
    private ScaleType mScaleType;
    private String mUserId;

    public CoursePlayer(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CoursePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoursePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AbsPlayer getPlayer() {
        return mPlayer;
    }

    /**
     * Packs the resource and course info into the player's arguments under their class simple
     * names. When offline it adds the download task id, and it records the exercise class under
     * "bk_exercise_class" before opening.
     */
    public void open(ResourceProvider resourceProvider) {
        if (mPlayer == null) {
            Log.e(CoursePlayer.class.getSimpleName(), "please start player before open resource");
        } else {
            Bundle args = new Bundle();
            args.putSerializable(PlatformResource.class.getSimpleName(), resourceProvider.getPlatformResource());
            args.putSerializable(PlatformCourseInfo.class.getSimpleName(), resourceProvider.getPlatformCourseInfo());
            if (mOffline) {
                // Offline mode requires the provider to have a download task, or this throws.
                args.putLong("repoExtraDataDownloadTaskId", resourceProvider.getDownloadTask().getTaskId());
            }
            resourceProvider.getPlatformCourseInfo().getExData().put("bk_exercise_class", mExercisePlayer);
            mPlayer.setArguments(args);
            mPlayer.open(resourceProvider);
        }
    }

    public void ready() {
        if (mPlayerDelegate == null) {
            Log.e(CoursePlayer.class.getSimpleName(), "please set activity before open resource");
        } else {
            // Stops the previous player before the field is replaced, so two players never run at
            // once.
            stop();
            mPlayer = new CoursePlayerProvider.Builder(mPlayerDelegate, this, mResourceType, mPluginPath)
                    .setOffline(mOffline)
                    .setScaleType(mScaleType)
                    .build();
        }
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setCoverView(View view) {
        mCoverView = view;
    }

    public CoursePlayer setDelegate(ICoursePlayerContainer delegate) {
        mPlayerDelegate = delegate;
        return this;
    }

    public void setExercisePlayer(Class<? extends Fragment> fragment) {
        mExercisePlayer = fragment;
    }

    public void setOffline(boolean offline) {
        mOffline = offline;
    }

    public void setPluginPath(String pluginPath) {
        mPluginPath = pluginPath;
    }

    public CoursePlayer setResourceType(final ResourceType resourceType) {
        mResourceType = resourceType;
        return this;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    /**
     * Uses the full screen width with a 15:8 height; a 1080-pixel width gives 576. Full mode uses
     * the screen height instead. Otherwise, if the 15:8 height comes within 200 pixels of the
     * screen height, it uses half the screen height. For example, a 1080x700 screen gives 576,
     * which is within 124 pixels, so the height becomes 350.
     */
    public void setSize(boolean full) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = width * 8 / 15;
        if (full) {
            height = dm.heightPixels;
        } else if (Math.abs(height - dm.heightPixels) <= 200) {
            height = dm.heightPixels / 2;
        }
        // The view must already have layout params from its parent, otherwise the width assignment
        // throws.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = width;
        params.height = height;
        this.setLayoutParams(params);
    }

    public void setUserId(final String userId) {
        mUserId = userId;
    }

    public void start() {
        mPlayer.setCoverUrl(mCover);
        mPlayer.setCoverView(mCoverView);
        mPlayer.setUserId(mUserId);
        mPlayer.start();
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        // Cleared even when it is already null, so a later open logs instead of reaching a stopped
        // player.
        mPlayer = null;
    }
}
