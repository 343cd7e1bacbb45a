/*
 * Base fragment for the video conference grid. Subclasses fill mVCCViewList with FrameLayout slots
 * in initComponent, and onLayout or reLayout put one cell per slot: a participant's view from
 * presenter data, then an add-member cell at the first free index, then empty cells. onAttach
 * creates or reloads the shared presenter and starts the orientation listener. onCreateView builds
 * the slots. onDestroyView and onDetach release cell renders, slots and the presenter. Orientation
 * readings and configuration changes lead to rotate, and callloadFragment swaps between mode 41
 * and mode 42 fragments while handing the same presenter and activity callback to the new one.
 */
package com.nd.conference.fragment.vcxfragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.common.android.BaseFragment;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.JusTalkManager;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.bean.vc.ConferenceVideoInviteData;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceActCallback;
import com.nd.conference.fragment.vcxfragment.inf.VideoConferenceFragCallback;
import com.nd.conference.presenter.impl.VideoConferenceShowPresenter;
import com.nd.conference.views.videocell.BaseVideo4DisplayLayout;
import com.nd.conference.views.videocell.BaseVideoCellLayout;
import com.nd.conference.views.videocell.VideoCell4AddMemberLayout;
import com.nd.conference.views.videocell.VideoCell4EmptyLayout;
import com.nd.conference.views.videocell.VideoCell4PersonLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoConferenceBaseFragment extends BaseFragment implements VideoConferenceFragCallback {
    private static final String TAG = "VideoConferenceBaseFragment";
    /**
     * Request code for the invite-member screen. onActivityResult turns its result into a
     * presenter.doInvite call.
     */
    public static final int GET_INVITE_LIST_REQUEST = 24577;
    /**
     * One slot per grid position, each holding at most one BaseVideoCellLayout at child index 0.
     * Index 0 is treated as the large pane by swapLayoutView. The list is cleared before
     * initComponent and in recycle.
     */
    protected List<FrameLayout> mVCCViewList = new ArrayList<>();
    /**
     * The same key is written in onSaveInstanceState and read in onCreateView and
     * onViewStateRestored.
     */
    public static final String BUNDLE_KEY_CURRENTCONFERENCEMODE = "BUNDLE_KEY_CURRENTCONFERENCEMODE";
    private VideoConferenceShowPresenter presenter;
    /**
     * Starts at 1, which is neither 41 nor 42. newInstance replaces it with 41 or 42, but a bundle
     * restore without the key falls back to 1 again.
     */
    private int currentConferenceMode = 1;
    protected VideoConferenceActCallback vcActivityCallback;
    /**
     * Raw sensor angle, kept as reported by OrientationEventListener.
     */
    private int mLocalRotationDegree = 0;// 当前顺时针旋转度数
    /**
     * Rotation last applied by rotate; rotate only ever sets it to 0, 90 or 270.
     */
    private int mDegrees; // fragment旋转角度

    private OrientationEventListener orientationEventListener;// 屏幕方向监听

    /**
     * Maps 41 to the major layout and 42 to the normal layout. Any other value gets the normal
     * layout with the mode forced to 42, so the stored mode always matches the class; for example,
     * newInstance(7, cb) yields a normal fragment whose mode is 42.
     */
    public static VideoConferenceBaseFragment newInstance(int conferenceMode, VideoConferenceActCallback vcActCallback) {
        VideoConferenceBaseFragment fragment = null;
        switch (conferenceMode) {
            case 41:
                fragment = new VideoConferenceX4MajorFragment();
                break;
            case 42:
                fragment = new VideoConferenceX4NormalFragment();
                break;
            default:
                fragment = new VideoConferenceX4NormalFragment();
                conferenceMode = 42;
                break;
        }
        fragment.setCurrentConferenceMode(conferenceMode);
        fragment.setVcActivityCallback(vcActCallback);
        return fragment;
    }

    public VideoConferenceBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Layout resource that onCreateView inflates before calling initComponent.
     */
    public abstract int getContentLayoutResource();

    /**
     * Receives a Configuration orientation constant; called from onCreateView and from
     * onConfigurationChanged.
     */
    public abstract void onResizeWhenOrientationChanged(int orientation);

    /**
     * Creates the listener only once, but enables it on every call, so a fragment reattached after
     * onDetach starts listening again. If the device cannot detect orientation, only a long toast
     * is shown and the listener stays disabled.
     */
    private void registerDetectOrientation() {
        if (orientationEventListener == null) {
            orientationEventListener = new OrientationEventListener(act, SensorManager.SENSOR_DELAY_NORMAL) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onOrientationChanged(int orientation) {
                    if (act.isFinishing()) {
                        return;
                    }
                    // Rotation runs only when the reading moves more than 125 degrees from the
                    // applied angle. For example, with mDegrees 0, a reading of 200 gives a
                    // difference of 200 and calls rotate, while a reading of 100 does not; smaller
                    // turns are left to onConfigurationChanged.
                    mLocalRotationDegree = (orientation) % 360;
                    // 角度变化较大时重新旋转
                    if (Math.abs(mLocalRotationDegree - mDegrees) > 125) {
                        rotate();
                    }
                }
            };
        }

        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            Toast.makeText(act, R.string.conf_error_orientation, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Portrait always gives 0. In landscape, a reading strictly between 0 and 180 gives 90 and
     * anything else gives 270; for example, a reading of 80 gives 90 and 260 gives 270. The angle
     * then goes to the floating window, or else only to the local user's render view.
     */
    private void rotate() {
        // Guard needed because getResources on a fragment that is not attached throws
        // IllegalStateException.
        if (isDetached()) {
            DebugUtils.loges(TAG, "isDetached");
        } else {
            int ori = getResources().getConfiguration().orientation; // 获取屏幕方向
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                mDegrees = 0;
            } else {
                if (mLocalRotationDegree > 0 && mLocalRotationDegree < 180) {
                    mDegrees = 90;
                } else {
                    mDegrees = 270;
                }
            }// end of else.

            DebugUtils.logd(TAG, "onConfigurationChanged mDegrees：" + mDegrees + "; mLocalRotationDegree:" + mLocalRotationDegree);
            if (JusTalkManager.instance.isFloatMode()) {
                DebugUtils.logd(TAG, "rotateFloatWindow");
                // 悬浮窗口视频旋转
                JusTalkManager.instance.rotateFloatWindow(getActivity(), mDegrees);
            } else {
                // 全屏幕旋转，只旋转本地视频
                DebugUtils.logd(TAG, "rotateFragment");
                // The local user is found through the sync-doc link's current uid. Only
                // ConferenceVideoDisplayData carries a participant model that can rotate its
                // render view; other types and a missing entry are just logged.
                String curUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
                BaseConferenceVideoData curConfData = presenter.getConferenceDataByUserID(curUid);
                if (curConfData != null) {
                    if (curConfData instanceof ConferenceVideoDisplayData) {
                        ((ConferenceVideoDisplayData) curConfData).getParticipantModel().rotateRenderView(mDegrees);
                    } else {
                        DebugUtils.loges(TAG, "rotate curUid:" + curUid + " is error type");
                    }
                } else {
                    DebugUtils.loges(TAG, "rotate curUid:" + curUid + " is null");
                }
            }
        }
    }

    /**
     * Relies on registerDetectOrientation having created the listener during onAttach. Called both
     * from onDetach and from a mode switch.
     */
    private void unregisterDetectOrientation() {
        orientationEventListener.disable();
    }

    /**
     * Replaces everything in the parent with the given cell, so a slot never holds two cells. A
     * null cell changes nothing. With a null parent, the cell's extra views still follow the
     * operation bar's visibility when the host is MainConferenceActivity.
     */
    public void addVideoCellIntoLayout(ViewGroup parentView, BaseVideoCellLayout view) {
        if (view == null) {
            DebugUtils.loges(TAG, "addVideoCellIntoLayout view is null");
            return;
        }

        if (parentView != null) {
            parentView.removeAllViews();
            parentView.addView(view);
        }

        // 在添加VideoCell的时候，恢复其主菜单
        if (getActivity() != null && getActivity() instanceof MainConferenceActivity) {
            MainConferenceActivity act = (MainConferenceActivity) getActivity();
            if (act.getMvcOperationBar() != null) {
                view.setExtraVisibility(act.getMvcOperationBar().isShow() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * No-op when no activity callback was set.
     */
    public void callActivityTitleChange(int titleStringId, int conferenceMode) {
        if (vcActivityCallback != null) {
            vcActivityCallback.onTitleChange(titleStringId, conferenceMode);
        }
    }

    /**
     * Every overload funnels into the three-argument version; without an activity, only a log line
     * is written.
     */
    public void callloadFragment(int conferenceMode) {
        if (getActivity() != null) {
            callloadFragment(conferenceMode, this, getActivity().getSupportFragmentManager());
        } else {
            DebugUtils.loges(TAG, "callloadFragment(int conferenceMode) getActivity() != null ");
        }
    }

    public void callloadFragment(int conferenceMode, FragmentManager fragmentManager) {
        callloadFragment(conferenceMode, this, fragmentManager);
    }

    /**
     * Same mode: the fragment is put back into the conference container and the title refreshed.
     * Different mode: the current fragment is removed and a new one is built that shares the
     * callback and this presenter. The presenter and activity callback are pointed at the new
     * fragment, this fragment's listener is stopped, and the new fragment is added. Commits allow
     * state loss so they can run after onSaveInstanceState; any exception is logged and swallowed,
     * leaving steps already done in place.
     */
    public void callloadFragment(int conferenceMode, VideoConferenceBaseFragment fragment,
                                 FragmentManager fragmentManager) {
        if (this.currentConferenceMode == conferenceMode) {
            fragmentManager.beginTransaction().replace(MainConferenceActivity.CONFERENCE_LAYOUT_ID, fragment)
                    .commitAllowingStateLoss();
            callActivityTitleChange(getFragmentNameRes(), this.currentConferenceMode);
        } else {
            try {
                // 移除当前Fragment
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                VideoConferenceBaseFragment nextFragment = VideoConferenceBaseFragment.newInstance(conferenceMode,
                        fragment.getVcActivityCallback());
                // Because the presenter is set before the add, the new fragment's onAttach finds
                // it non-null and calls reloadData instead of creating a second presenter.
                presenter.setFragment(nextFragment);
                nextFragment.setPresenter(presenter);
                if (nextFragment.getVcActivityCallback() != null) {
                    nextFragment.getVcActivityCallback().setVideoFragment(nextFragment);
                }
                // 加载新的Fragment
                unregisterDetectOrientation();
                fragmentManager.beginTransaction().add(MainConferenceActivity.CONFERENCE_LAYOUT_ID, nextFragment)
                        .commitAllowingStateLoss();
                // Title and mode come from the new fragment, so the title matches the mode that
                // newInstance may have forced to 42.
                nextFragment.callActivityTitleChange(nextFragment.getFragmentNameRes(), nextFragment.currentConferenceMode);
            } catch (Exception e) {
                DebugUtils.loges(TAG, "callloadFragment", e);
            }
        }
    }

    public void callloadFragment(FragmentManager fragmentManager) {
        callloadFragment(this.currentConferenceMode, this, fragmentManager);
    }

    /**
     * Throttled against the same timestamp as switchCamera, and synchronized so the check and the
     * update cannot interleave. For example, with a switch accepted at t=1000 ms, a call at 1400
     * differs by 400, so the message is shown and false returned, while a call at 1501 goes
     * through. An accepted call returns startVideo's result for isOn.
     */
    public synchronized boolean closeCamera(boolean isOn) {
        if (System.currentTimeMillis() - cameraLastOpereatTime > 500) {
            cameraLastOpereatTime = System.currentTimeMillis();
            return MultimediaManager.getInstance().getmConfManager().startVideo(isOn);
        } else {
            RemindUtils.instance.showMessage(act, R.string.conf_common_camera_operator_frequence);
            return false;
        }
    }

    /**
     * Linear scan that skips empty slots and returns the first cell whose data uid equals userId,
     * or null. userId must be non-null because equals is called on it, and each slot child is cast
     * to BaseVideoCellLayout.
     */
    public BaseVideoCellLayout findTargetVideoCell(String userId) {
        for (FrameLayout layout : mVCCViewList) {
            if (layout.getChildCount() <= 0) {
                continue;
            }
            BaseVideoCellLayout videoCell = (BaseVideoCellLayout) layout.getChildAt(0);
            if (videoCell.getData() != null) {
                if (userId.equals(videoCell.getData().getNDUid())) {
                    return videoCell;
                }
            }
        }
        return null;
    }

    /**
     * Reports the camera as available while no presenter exists.
     */
    public boolean getCurrentCameraAvaliable() {
        return presenter != null ? presenter.getCurrentCameraAvaliable() : true;
    }

    public int getCurrentConferenceMode() {
        return currentConferenceMode;
    }

    public VideoConferenceShowPresenter getPresenter() {
        return presenter;
    }

    public VideoConferenceActCallback getVcActivityCallback() {
        return vcActivityCallback;
    }

    protected abstract void initComponent(View rootView);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_INVITE_LIST_REQUEST) {
            if (data == null) {
                DebugUtils.logd(TAG, "onActivityResult GET_INVITE_LIST_REQUEST data is null");
                return;
            }
            // Uids are taken from the "uids" extra and passed on unchecked; a missing extra gives
            // null.
            ArrayList<String> ids = data.getStringArrayListExtra("uids");
            presenter.doInvite(ids);
        }
    }

    /**
     * A presenter handed over by setPresenter during a mode switch is reused and reloaded,
     * otherwise a new one is bound to this fragment. It is registered and the operation bar state
     * restored before orientation tracking starts.
     */
    @Override
    public void onAttach(Activity activity) {
        DebugUtils.logd(TAG, "onAttach");
        super.onAttach(activity);
        if (presenter == null) {
            presenter = new VideoConferenceShowPresenter(this);
        } else {
            presenter.reloadData();
        }
        presenter.register(this);
        presenter.restoreConferState(vcActivityCallback);
        registerDetectOrientation();
    }

    /**
     * Skipped while the activity is gone or finishing. Resizing runs first so the new layout
     * exists before the local video is rotated to match.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Activity act = getActivity();
        if ((act == null) || act.isFinishing()) {
            return;
        }
        onResizeWhenOrientationChanged(getResources().getConfiguration().orientation);
        // 旋转
        rotate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugUtils.logd(TAG, "onCreateView");
        // Inflated without a parent; the container argument is not used.
        View rootView = View.inflate(act, getContentLayoutResource(), null);
        // 恢复数据
        if (savedInstanceState != null) {
            // Mode falls back to 1 when the bundle lacks the key.
            this.currentConferenceMode = savedInstanceState.getInt(BUNDLE_KEY_CURRENTCONFERENCEMODE, 1);
        }

        // Cleared first so initComponent registers only this view's slots, not frames from a
        // previous view.
        mVCCViewList.clear();
        initComponent(rootView);
        // Slots are populated before the resize so subclasses resize filled cells.
        onLayout();
        onResizeWhenOrientationChanged(getResources().getConfiguration().orientation);
        return rootView;
    }

    /**
     * Slot list is still intact here, so removeAllSurface can reach every cell's render; the list
     * itself is cleared later, in onDetach.
     */
    @Override
    public void onDestroyView() {
        DebugUtils.logd(TAG, "onDestroyView");
        super.onDestroyView();
        // 退场之前先退渲染
        removeAllSurface();
    }

    /**
     * Clears slots and unregisters the presenter, then disables the orientation listener.
     */
    @Override
    public void onDetach() {
        DebugUtils.logd(TAG, "onDetach");
        super.onDetach();
        recycle();
        unregisterDetectOrientation();
    }

    /**
     * Every slot is emptied and rebuilt. For example, with 4 slots and 2 participants, slots 0 and
     * 1 get participant views, slot 2 the add-member cell and slot 3 an empty cell. With 4
     * participants there is no add-member cell at all. Does nothing until both the slot list and
     * the presenter exist.
     */
    public void onLayout() {
        DebugUtils.logd(TAG, "onLayout");
        if (mVCCViewList == null) {
            DebugUtils.loges(TAG, "mVCCViewList is null");
            return;
        }
        if (presenter == null) {
            DebugUtils.loges(TAG, "presenter is null");
            return;
        }

        // 恢复添加按钮的蒙版
        restoreMaskLayout();

        int dataSize = presenter.getConferceRoleDataSize();
        DebugUtils.logd(TAG, "Conference Role Size=" + dataSize);
        int viewSize = mVCCViewList.size();
        DebugUtils.logd(TAG, "mVCCViewList=" + viewSize);
        for (int i = 0; i < viewSize; i++) {
            FrameLayout layout = mVCCViewList.get(i);
            BaseVideoCellLayout child = null;
            layout.removeAllViews();
            if (i < dataSize) {
                BaseConferenceVideoData data = presenter.getConferenceDataByIndex(i);
                if (data != null) {
                    child = data.getView(getActivity(), presenter);
                } else {
                    DebugUtils.loges(TAG, "onLayout index(" + i + ") is null");
                    child = new VideoCell4AddMemberLayout(getActivity(), null, presenter);
                    // A missing entry ends the data early: dataSize becomes i, so every later slot
                    // is treated as past the data and gets an empty cell.
                    dataSize = i;
                }
            } else {
                if (i == dataSize) {
                    child = new VideoCell4AddMemberLayout(getActivity(), null, presenter);
                } else {
                    child = new VideoCell4EmptyLayout(getActivity(), null, presenter);
                }
            }
            layout.addView(child);
        }

        // Operation bar state is restored after the cells exist.
        if (getPresenter() != null) {
            getPresenter().restoreConferState(getVcActivityCallback());
        }
    }

    @Override
    public void onPause() {
        DebugUtils.logd(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        DebugUtils.logd(TAG, "onResume");
        super.onResume();
    }

    /**
     * The class loader is set on the bundle so later unparcelling uses this class's loader.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存数据
        outState.putInt(BUNDLE_KEY_CURRENTCONFERENCEMODE, this.currentConferenceMode);
        outState.setClassLoader(getClass().getClassLoader());
    }

    @Override
    public void onStart() {
        DebugUtils.logd(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        DebugUtils.logd(TAG, "onStop");
        super.onStop();
    }

    /**
     * Same restore as onCreateView, with the same default of 1.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            this.currentConferenceMode = savedInstanceState.getInt(BUNDLE_KEY_CURRENTCONFERENCEMODE, 1);
        }
    }

    /**
     * Incremental version of onLayout. A cell stays when its data is the very same object, or when
     * it already has the required add-member or empty type. Others are replaced through
     * addVideoCellIntoLayout, which also refreshes extra visibility. Every slot must already hold
     * a cell, so onLayout has to run first. For example, going from 3 to 2 participants in 4 slots
     * turns slot 2 from a person into add-member and slot 3 from add-member into empty.
     */
    public void reLayout() {
        DebugUtils.logd(TAG, "reLayout");
        if (mVCCViewList == null) {
            DebugUtils.loges(TAG, "mVCCViewList is null");
            return;
        }
        if (this.presenter == null) {
            DebugUtils.loges(TAG, "presenter is null");
            return;
        }

        // 恢复添加按钮的蒙版
        restoreMaskLayout();

        int dataSize = this.presenter.getConferceRoleDataSize();
        DebugUtils.logd(TAG, "@reLayout dataSize = " + dataSize);
        int viewSize = mVCCViewList.size();
        DebugUtils.logd(TAG, "@reLayout viewSize = " + viewSize);
        for (int i = 0; i < viewSize; i++) {
            FrameLayout frameLayout = mVCCViewList.get(i);
            BaseVideoCellLayout cellLayout = (BaseVideoCellLayout) frameLayout.getChildAt(0);
            BaseConferenceVideoData baseData = cellLayout.getData();
            // Fetched for every index but used only while i is below dataSize.
            BaseConferenceVideoData presenterData = this.presenter.getConferenceDataByIndex(i);
            if (i < dataSize) {// 当前索引小于数据个数
                // Reference comparison: equal but separate data objects still rebuild the cell.
                if (baseData == presenterData) {//若数据相同就不更新
                    DebugUtils.logd(TAG, "baseData == presenterData");
                } else if (presenterData != null) {//若当前数据与VideoCell中的数据不同，更新VideoCell
                    DebugUtils.logd(TAG, "presenterData != null");
                    BaseVideoCellLayout videoCellLayout = presenterData.getView(getActivity(), presenter);
                    addVideoCellIntoLayout(frameLayout, videoCellLayout);
                } else {//若当前索引对应的数据为空，更新为添加成员
                    DebugUtils.logd(TAG, "onLayout index(" + i + ") is null");
                    addVideoCellIntoLayout(frameLayout, new VideoCell4AddMemberLayout(getActivity(), null, presenter));
                    // As in onLayout, a missing entry shortens dataSize so later slots become
                    // empty.
                    dataSize = i;
                }
            } else {// 当前索引不小于数据个数，更新其属性
                if (i == dataSize) {//当前索引等于数据个数，更新为添加成员属性
                    DebugUtils.logd(TAG, "i == dataSize");
                    if (!(cellLayout instanceof VideoCell4AddMemberLayout)) {
                        BaseVideoCellLayout layout = new VideoCell4AddMemberLayout(getActivity(), null, presenter);
                        addVideoCellIntoLayout(frameLayout, layout);
                    }
                } else {//当前索引大于数据个数，更新为空内容
                    if (!(cellLayout instanceof VideoCell4EmptyLayout)) {
                        DebugUtils.logd(TAG, "if(!(child instanceof VideoCell4EmptyLayout))");
                        BaseVideoCellLayout layout = new VideoCell4EmptyLayout(getActivity(), null, presenter);
                        addVideoCellIntoLayout(frameLayout, layout);
                    } else {
                        DebugUtils.loges(TAG, "全部else");
                    }
                }
            }
        }
    }

    /**
     * Requires a non-null presenter; called from onDetach.
     */
    public void recycle() {
        mVCCViewList.clear();
        presenter.unregister();
    }

    /**
     * 移除所有VideoCell的视频渲染
     */
    protected void removeAllSurface() {
        // Only the first child of each slot is released, matching the single-cell rule kept by
        // addVideoCellIntoLayout.
        for (FrameLayout layout : mVCCViewList) {
            int childCount = layout.getChildCount();
            if (childCount > 0) {
                View childAt = layout.getChildAt(0);
                if (childAt instanceof BaseVideoCellLayout) {
                    ((BaseVideoCellLayout) childAt).recycle();
                }
            }
        }
    }

    /**
     * Skipped when the fragment is not added, so no transaction is built for a detached fragment.
     */
    public void removeFragment(FragmentManager fragmentManager) {
        if (isAdded()) {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Cell masks follow the activity's operation bar: visible when the bar shows, gone otherwise.
     */
    public void restoreMaskLayout() {
        if (getActivity() != null && getActivity() instanceof MainConferenceActivity) {
            MainConferenceActivity act = (MainConferenceActivity) getActivity();
            if (act.getMvcOperationBar() != null) {
                showAllItemMash(act.getMvcOperationBar().isShow() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 恢复操作栏的会议状态
     */
    public void restoryOperaterBar() {
        // Does nothing unless both the presenter and the activity callback exist.
        if (presenter != null && vcActivityCallback != null) {
            presenter.restoreConferState(vcActivityCallback);
        }

    }

    public void setCurrentConferenceMode(int currentConferenceMode) {
        this.currentConferenceMode = currentConferenceMode;
    }

    public void setPresenter(VideoConferenceShowPresenter presenter) {
        this.presenter = presenter;
    }

    public void setVcActivityCallback(VideoConferenceActCallback vcActivityCallback) {
        this.vcActivityCallback = vcActivityCallback;
    }

    /**
     * Applies the visibility to each non-empty slot's cell, then forwards it to the activity so
     * its option bar matches.
     */
    @Override
    public void showAllItemMash(final int visibility) {
        for (FrameLayout viewGroup : mVCCViewList) {
            if (viewGroup.getChildCount() > 0) {
                BaseVideoCellLayout child = (BaseVideoCellLayout) viewGroup.getChildAt(0);
                child.setExtraVisibility(visibility);
            }
        }
        if (vcActivityCallback != null) {
            vcActivityCallback.onOptionBarVisibility(visibility);
        }
    }

    /**
     * @param selectedIndex      点击的小画面索引
     * @param sourceLayout       五画面，点击小画面(Layout)
     * @param selectedTargetCell 点击的小画面视图
     */
    public void swapLayoutView(int selectedIndex, ViewGroup sourceLayout, BaseVideoCellLayout selectedTargetCell) {
        // Exchanges the large pane's cell with the tapped small cell. Both slots are emptied
        // before either add because a View can have only one parent and addView throws while it
        // still has one. The former large cell gets the fullscreen icon and the newly large cell
        // the collapse icon. selectedTargetCell is expected to be the child of sourceLayout, and
        // nothing happens when slot 0 is empty.
        if (mVCCViewList.size() > selectedIndex) {
            FrameLayout selectedOriginalFrameLayout = mVCCViewList.get(0);
            if (selectedOriginalFrameLayout.getChildCount() > 0) {
                // 保存大画面的视图
                View originalView = selectedOriginalFrameLayout.getChildAt(0);

                sourceLayout.removeAllViews();// 移除小画面的视图
                selectedOriginalFrameLayout.removeAllViews();// 移除和小画面位置互换的大画面的视图

                // 重新设置小画面的最大化按钮
                if (originalView instanceof BaseVideo4DisplayLayout) {
                    ((BaseVideo4DisplayLayout) originalView).setSwitchIcon(R.drawable.conf_meeting_fullscreen);
                }
                // 重新设置现在大画面画面的还原按钮
                if (selectedTargetCell instanceof BaseVideo4DisplayLayout) {
                    ((BaseVideo4DisplayLayout) selectedTargetCell).setSwitchIcon(R.drawable.conf_meeting_coll);
                }
                // 重新添加视频渲染
                sourceLayout.addView(originalView);// 把原来的大画面视图添加到点击的小画面内
                selectedOriginalFrameLayout.addView(selectedTargetCell);// 添加点击的小画面视图到大画面
            }
        }
    }

    /**
     * Shares the 500 ms throttle and timestamp with closeCamera; an accepted call toggles between
     * cameras through the conference manager.
     */
    public synchronized void switchCamera(boolean isMobileFront) {
        if (System.currentTimeMillis() - cameraLastOpereatTime > 500) {
            cameraLastOpereatTime = System.currentTimeMillis();
            MultimediaManager.getInstance().getmConfManager().cameraSwitch();
        } else {
            RemindUtils.instance.showMessage(act, R.string.conf_common_camera_operator_frequence);
        }
    }

    /**
     * Slots are scanned in order. A person cell with the invitee's uid gets the new data in place
     * and the scan stops. The first add-member cell found is replaced by the invitee's view, and
     * that add-member cell moves into the next slot, replacing its content. For example, [A, add,
     * empty, empty] with invitee B becomes [A, B, add, empty]; if add-member was in the last slot,
     * it is simply dropped.
     */
    public void updateInviteData(final ConferenceVideoInviteData inviteData) {
        if (inviteData == null || inviteData.getNDUid() == null) {
            DebugUtils.loges(TAG, "updateInviteData inviteData is null");
            return;
        }
        // 被邀请成员替换掉的添加成员视图，移到下一个位置
        BaseVideoCellLayout inviteCell = null;
        String curUid = inviteData.getNDUid();
        for (FrameLayout layout : mVCCViewList) {
            if (inviteCell != null) {
                addVideoCellIntoLayout(layout, inviteCell);
                break;
            }
            // An empty slot yields null, which fails both instanceof checks and is skipped.
            BaseVideoCellLayout child = (BaseVideoCellLayout) layout.getChildAt(0);
            if (child instanceof VideoCell4PersonLayout) {
                if (curUid.equals(child.getData().getNDUid())) {
                    child.updateViewData(inviteData);
                    break;
                }
            } else if (child instanceof VideoCell4AddMemberLayout) {
                BaseVideoCellLayout videoCellLayout = inviteData.getView(getActivity(), presenter);
                addVideoCellIntoLayout(layout, videoCellLayout);
                inviteCell = child;
            }
        }

    }

    /**
     * 当前只有主Ui布局显示进度条
     *
     * @param userId
     * @param progress
     */
    public void updateProgress(String userId, int progress) {
        // Only cells extending BaseVideo4DisplayLayout show progress; any other cell, or an
        // unknown user, is ignored.
        BaseVideoCellLayout targetVideoCell = findTargetVideoCell(userId);
        // 设置进度
        if (targetVideoCell != null && (targetVideoCell instanceof BaseVideo4DisplayLayout)) {
            BaseVideo4DisplayLayout videoLayout = (BaseVideo4DisplayLayout) targetVideoCell;
            videoLayout.updateProgress(progress);
        }
    }

    /**
     * The cell is found by the data's uid. If the data's layout type still matches, the cell is
     * updated in place. Otherwise a new cell replaces it in the same FrameLayout slot. Nothing
     * happens when no cell is found or its parent is not a FrameLayout.
     */
    public void updateTargetLayout(BaseConferenceVideoData baseData) {
        BaseVideoCellLayout child = findTargetVideoCell(baseData.getNDUid());
        if (child == null || child.getParent() == null || !(child.getParent() instanceof FrameLayout)) {
            return;
        }
        if (baseData.isSameLayout(child)) {
            DebugUtils.logd(TAG, "updateViewData");
            child.updateViewData(baseData);
        } else {
            DebugUtils.logd(TAG, "addVideoCellIntoLayout");
            BaseVideoCellLayout presenterLayout = baseData.getView(getActivity(), presenter);
            addVideoCellIntoLayout((FrameLayout) child.getParent(), presenterLayout);
        }
    }

    /**
     * Time in milliseconds of the last accepted camera operation. It starts at 0, so the first
     * closeCamera or switchCamera always passes the 500 ms check.
     */
    long cameraLastOpereatTime = 0;

}
