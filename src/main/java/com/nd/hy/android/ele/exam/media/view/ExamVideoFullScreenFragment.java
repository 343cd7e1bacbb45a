/*
 * Full-screen video fragment. newInstance stores the frame id in its arguments under the
 * activity's key. afterCreate asks MediaPlayHelper to play full screen into this layout's
 * R.id.fl_video. onPause calls MediaPlayHelper.finish before the superclass pause.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.view.base.MediaBaseFragment;
import com.nd.hy.ele.exam.media.R;

public class ExamVideoFullScreenFragment extends MediaBaseFragment {

    public static final String TAG = ExamVideoFullScreenFragment.class.getName();

    @Restore(ExamVideoFullScreenActivity.VIDEO_LAYOUT_ID)
    private int mVideoLayoutId;

    /**
     * 创建视频全屏播放Fragment
     *
     * @param videoLayoutId 资源ID
     * @return Fragment
     */
    public static Fragment newInstance(int videoLayoutId) {
        Fragment videoFullScreenFragment = new ExamVideoFullScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ExamVideoFullScreenActivity.VIDEO_LAYOUT_ID, videoLayoutId);
        videoFullScreenFragment.setArguments(bundle);
        return videoFullScreenFragment;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Plays into a view from this fragment's own layout, not the quiz frame.
        MediaPlayHelper.getInstance().startVideoByFullScreen(getActivity(), R.id.fl_video);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_fragment_video_full_screen;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Playback is finished on every pause, including when another activity covers this one,
        // and finish runs before super.onPause.
        MediaPlayHelper.getInstance().finish();
        super.onPause();
    }
}
