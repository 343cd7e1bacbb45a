/*
 * Landscape host for full-screen video. launch puts the caller's frame id into the intent extras
 * under VIDEO_LAYOUT_ID, the same key the @Restore field names. afterCreate forces landscape, then
 * places an ExamVideoFullScreenFragment built with that id into the container.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.media.view.base.MediaBaseActivity;
import com.nd.hy.ele.exam.media.R;

public class ExamVideoFullScreenActivity extends MediaBaseActivity {

    /**
     * One key shared by the intent extras, this activity's field and the fragment arguments.
     */
    public static final String VIDEO_LAYOUT_ID = "VIDEO_LAYOUT_ID";

    @Restore(VIDEO_LAYOUT_ID)
    private int mVideoLayoutId;

    /**
     * 启动当前view 全屏播放view
     *
     * @param context
     * @param videoId videoLayoutId
     */
    public static void launch(Context context, int videoId) {
        Intent intent = new Intent(context, ExamVideoFullScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(VIDEO_LAYOUT_ID, videoId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Orientation is requested before the fragment is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment videoFullScreenFragment = ExamVideoFullScreenFragment.newInstance(mVideoLayoutId);
        transaction.replace(R.id.fl_container, videoFullScreenFragment, ExamVideoFullScreenFragment.TAG);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of losing it if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_activity_single;
    }

}
