/*
 * Shows a small always-on-top window with a grid of conference participants while the conference
 * screen is not in front, and keeps it in step with the conference and the device. onStartCommand
 * dispatches on the intent action: show builds or re-attaches the window and registers listeners,
 * dismiss hides it, rotate-camera and config-change refresh sizes and camera angle, and
 * back-to-meeting reopens MainConferenceActivity. Participant events are posted to
 * mainThreadHandler before they change the adapter. Touches on the grid either drag the window
 * through updateFloatView or, if short and still, return to the meeting and stop the service.
 * createView must run before initData, because the adapter's tile size comes from mFloatViewWidth
 * and mFloatViewHeight.
 */
package com.nd.conference.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.conference.JusTalkManager;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.adapter.ParticipantsGridViewAdapter;
import com.nd.conference.bean.RecoverInfo;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;

public class FloatMeetingService extends Service {

    private static final String TAG = "FloatMeetingService";
    private View mFloatView;// 窗体的布局
    private WindowManager mWindowManager;// 窗体管理者
    private LayoutInflater mLayoutInflater;
    private WindowManager.LayoutParams mLayoutParams;// 窗口的布局参数
    /**
     * Offset of the finger inside the touched view at ACTION_DOWN, taken from getX, not getRawX;
     * it is subtracted from the raw position so the window does not jump to put its corner under
     * the finger.
     */
    private float mTouchStartX;// 开始触摸的X坐标
    private float mTouchStartY;// 开始触摸的Y坐标
    /**
     * Raw screen x, updated on every touch event; mTouchY is the raw y minus getStatusBarHeight().
     */
    private float mTouchX;// 点击窗口时的X坐标
    private float mTouchY;// 点击窗口时的Y坐标

    /**
     * Time of ACTION_DOWN; together with the movement distance it separates a tap (under 300 ms
     * and at most 10 px) from a drag.
     */
    private long mStartTimestamp;

    /**
     * RecoverInfo from the show intent, passed back under "RECOVER_INFO" when the meeting screen
     * is reopened.
     */
    private RecoverInfo parcelable;

    public static final String CONFID = "extra_confId";
    public static final String LIST = "extra_list";
    public static final String ENABLE_CLICK = "ENABLE_CLICK";
    /**
     * 开始显示
     */
    public static final String ACTION_SHOW = "action_show";
    public static final String ACTION_ROTATE_CAMERA = "ACTION_ROTATE_CAMERA";
    /**
     * Extra key for the camera angle in degrees carried by ACTION_ROTATE_CAMERA; a missing extra
     * reads as -1 and is ignored.
     */
    public static final String ROTATE_CAMERA = "ROTATE_CAMERA";
    public static final String ACTION_CONFIG_CHANGE = "ACTION_CONFIG_CHANGE";//手机的横竖屏切换
    public static final String ACTION_BACK_TO_MEETING = "ACTION_BACK_TO_MEETING";

    /**
     * 结束显示
     */
    public static final String ACTION_DISMISS = "action_dismiss";

    private ParticipantsGridViewAdapter adapter;
    private ArrayList<ParticipantModel> modelList;
    private GridView partGridView;

    /**
     * Window size, fixed once in createView at one fifth of each screen side, and used both for
     * dragging and for the adapter's tile size.
     */
    private int mFloatViewWidth;
    private int mFloatViewHeight;
    /**
     * Screen width used to turn the window's left edge into an offset from the right edge;
     * refreshed on show, rotate-camera and config-change.
     */
    private int mPhoneWinWidth;

    /**
     * -1 means no conference is bound yet; the first show stores its id, and a later show with a
     * different id stops the service.
     */
    private int confId = -1;

    private String username;

    /**
     * Created during field initialization, which runs on the main thread where services are
     * constructed, so posted runnables change views on that thread.
     */
    private Handler mainThreadHandler = new Handler();
    private OrientationEventListener orientationEventListener;
    /**
     * Last camera angle chosen: 0, 90 or 270. It is compared with the raw sensor angle to detect a
     * large turn.
     */
    private int mDegrees;
    private PowerManager powerManager = null;
    /**
     * Acquired in createView and not reference counted, so the single release in onDestroy frees
     * it however many times it was acquired.
     */
    private PowerManager.WakeLock wakeLock = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        DebugUtils.logd(TAG, "onCreate");
        super.onCreate();
        // One window manager adds, moves and removes the overlay for the whole life of the
        // service.
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        mLayoutInflater = LayoutInflater.from(this);
    }

    @Override
    public void onDestroy() {
        DebugUtils.logd(TAG, "onDestroy");
        unregisterDetectOrientation();
        if (modelList != null) {
            modelList.clear();
            modelList = null;
        }
        // Removed unconditionally, since show may have registered the observer even if dismiss
        // later removed it.
        _SyncDocManager.instance.getSyncDocLink().removeSyncDocObserver(syncDocObserver);
        if (mFloatView != null) {
            mFloatView.setOnTouchListener(null);
            // WindowManager.removeView throws for a view that is not attached, so the view is only
            // removed while it has a parent.
            if (mFloatView.getParent() != null) {
                mWindowManager.removeView(mFloatView);
            }
            mFloatView = null;
            // The conference listener is only added in createView, so it is only removed when that
            // view exists.
            MultimediaManager.getInstance().getmConfManager().removeConfListener(iConfEvent);
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugUtils.logd(TAG, "onStartCommand");
        // A null intent carries no action, so nothing is changed.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        DebugUtils.logd(TAG, "onStartCommand action:" + intent.getAction());
        if (ACTION_SHOW.equals(intent.getAction())) {
            try {
                // With no active conference there is nothing to show, so the service stops itself;
                // if the check throws, the error is logged and showing continues.
                if (!MultimediaManager.getInstance().getmConfManager().isInConference()) {
                    stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }
            } catch (Exception e) {
                DebugUtils.loges(TAG, e);
            }

            int tmpConfId = intent.getIntExtra(CONFID, -1);
            parcelable = intent.getParcelableExtra("RECOVER_INFO");

            // Enabled on every show because dismiss disables the listener.
            registerDetectOrientation();

            Point p = new Point();
            mWindowManager.getDefaultDisplay().getSize(p);
            mPhoneWinWidth = p.x;
            DebugUtils.logd(TAG, "mPhoneWinWidth:" + mPhoneWinWidth);

            // Example: a first show with id 12 stores 12; a later show with 12 reuses the window;
            // a show with 13 stops the service.
            if (confId == -1) {
                confId = tmpConfId;
            } else {
                if (confId != tmpConfId) {
                    DebugUtils.loges(TAG, "不可能的错误confId != newId");
                    stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }
            }
            // The first show builds the window and adapter; later shows re-attach the view if it
            // is detached and undo the GONE set by dismiss.
            if (mFloatView == null) {
                createView();
                initData(intent);
            } else {
                if (mFloatView.getParent() == null)
                    mWindowManager.addView(mFloatView, mLayoutParams);
                mFloatView.setVisibility(View.VISIBLE);
            }
            // Removing first keeps repeated shows from registering the same observer more than
            // once.
            _SyncDocManager.instance.getSyncDocLink().removeSyncDocObserver(syncDocObserver);
            _SyncDocManager.instance.getSyncDocLink().addSyncDocObserver(syncDocObserver);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (ACTION_ROTATE_CAMERA.equals(intent.getAction())) {
            // Unlike config-change, this takes the display's current x, not the shorter side.
            Point p = new Point();
            mWindowManager.getDefaultDisplay().getSize(p);
            mPhoneWinWidth = p.x;
            if (mFloatView != null) {
                int degrees = intent.getIntExtra(ROTATE_CAMERA, -1);
                if (degrees >= 0 && adapter != null) {
                    adapter.rotateCamera(degrees);
                }
            }
        } else if(ACTION_DISMISS.equals(intent.getAction())){
            // Dismiss only hides the view and stops listening; the window stays attached and the
            // service keeps running, so a later show can restore it quickly.
            _SyncDocManager.instance.getSyncDocLink().removeSyncDocObserver(syncDocObserver);
            if (mFloatView != null) {
                mFloatView.setVisibility(View.GONE);
            }
            unregisterDetectOrientation();
        } else if(ACTION_CONFIG_CHANGE.equals(intent.getAction())) {
            // Example: 1080x2340 in portrait and 2340x1080 in landscape both give 1080.
            Point p = new Point();
            mWindowManager.getDefaultDisplay().getSize(p);
            // 取屏幕的短边作为宽度
            if (p.x > p.y) {
                mPhoneWinWidth = p.y;
            } else {
                mPhoneWinWidth = p.x;
            }
        } else if(ACTION_BACK_TO_MEETING.equals(intent.getAction())){
            backToMeetingActivity();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only switchSyncDoc acts: it answers a document switch by sending an accept notice built from
     * the current link parameters. The other callbacks ignore their events.
     */
    private ISyncDocObserver syncDocObserver = new ISyncDocObserver() {
        @Override
        public void switchSyncDoc(String fileDentryId) {
            LinkParameter parameter = _SyncDocManager.instance
                    .getSyncDocLink().getLinkParameter();
            // Without link parameters there is no file or session to accept, so the switch is only
            // logged.
            if(parameter == null){
                DebugUtils.loges("FloatMeetingService", "switchSyncDoc linkParameter is empty");
                return;
            }
            _SyncDocManager.instance.getSyncDocLink().sendAcceptSyncDocNtf(
                    parameter.getFileName(),
                    parameter.getFileDentryId(),
                    parameter.getFileMd5(),
                    parameter.getSessionid());
        }

        @Override
        public void UserStatusChange(String uid, LinkParameter.UserLinkStatus status, int role) {
        }

        @Override
        public void SyncDocPage(int nPage) {
        }

        @Override
        public void PeerExit(String uid) {
        }

        @Override
        public void downloadSyncDocCompletely(String fileName) {

        }
    };

    private void createView() {
        if (mFloatView == null) {

            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A dim screen wake lock keeps the screen on, though it may dim, while the overlay
            // exists.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();


            mFloatView = mLayoutInflater.inflate(R.layout.conf_call_meeting_float, null);
            partGridView = (GridView) mFloatView.findViewById(R.id.gv_participants);
            // The listener is on the grid, which covers the window, so drags and taps on any tile
            // move the window or reopen the meeting.
            partGridView.setOnTouchListener(new OnFloatViewTouchListener());

            mLayoutParams = new WindowManager.LayoutParams();
            // With RIGHT gravity, x is the distance from the right edge, which is why
            // updateFloatView subtracts the window's left edge from the screen width.
            mLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            // TYPE_PHONE draws above other apps and needs the system alert window permission.
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            mLayoutParams.format = PixelFormat.RGBA_8888;

            // Not focusable, so key input goes to whatever is underneath while touches on the
            // overlay still arrive.
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            mLayoutParams.x = getApplicationContext().getResources().getDimensionPixelSize
                    (R.dimen.conf_callmeeting_float_margin_right);
            mLayoutParams.y = getApplicationContext().getResources().getDimensionPixelSize
                    (R.dimen.conf_callmeeting_float_margin_top);

            mLayoutParams.alpha = 1;

            Point p = new Point();
            mWindowManager.getDefaultDisplay().getSize(p);
            // The window always stays portrait-shaped: 1080x2340 in portrait gives 216x468, and
            // 2340x1080 in landscape also gives 216x468.
            if (p.x > p.y) {//如果是横屏状态
                mLayoutParams.width = p.y/5;
                mLayoutParams.height = p.x/5;
            } else {
                mLayoutParams.width = p.x/5;
                mLayoutParams.height = p.y/5;
            }

            mFloatViewWidth = mLayoutParams.width;
            mFloatViewHeight = mLayoutParams.height;
            DebugUtils.logd(TAG, "mFloatViewHeight:" + mFloatViewHeight);
            mWindowManager.addView(mFloatView, mLayoutParams);

            // Registered only after the window is added; onDestroy removes it.
            MultimediaManager.getInstance().getmConfManager().addConfListener(iConfEvent);
        }
    }

    /**
     * Returns the top of the visible display frame, or 0 before the view exists; onTouch subtracts
     * it so the raw y matches the space in which mLayoutParams.y is measured.
     */
    private int getStatusBarHeight() {
        if (mFloatView == null) {
            return 0;
        }
        Rect rect = new Rect();
        mFloatView.getWindowVisibleDisplayFrame(rect);
        Log.e(TAG, "getStatusBarHeight rect.top:"+rect.top);
        return rect.top;
    }

    /**
     * Copies the current participant list into a new list for the adapter, or uses an empty list
     * if it is not available. The display name is the cached call id for the current uid, falling
     * back to the uid itself.
     */
    private void initData(Intent intent) {
        if (MultimediaManager.getInstance().getmConfManager() != null &&
                MultimediaManager.getInstance().getmConfManager().getPartList() != null) {
            modelList = new ArrayList<ParticipantModel>(MultimediaManager.getInstance().getmConfManager().getPartList());
        } else {
            DebugUtils.loges(TAG, "MultimediaManager.getInstance().getmConfManager().getPartList() error");
            modelList = new ArrayList<ParticipantModel>();
        }
        ConfTelephoneCache porductInfo = ConfTelephoneCacheDao.queryItemByCallID(_SyncDocManager.instance
                .getSyncDocLink().getCurrentUid(), "android");
        username = porductInfo != null ? porductInfo.getNdCallId() : _SyncDocManager.instance
                .getSyncDocLink().getCurrentUid();

        // Each tile gets half the window width and half of the height left after the vertical
        // margin; for example, with 216x468 and a 20 px margin, tiles are 108x224.
        adapter = new ParticipantsGridViewAdapter(this, username, true, confId,
                mFloatViewWidth / 2,
                (mFloatViewHeight - (int) getApplicationContext().getResources().getDimension(R.dimen.conf_metting_vertical_margin)) / 2, true);
        adapter.setDataSource(modelList);
        partGridView.setAdapter(adapter);
    }

    /**
     * @ClassName OnFloatViewTouchListener
     * @Description 处理窗体触摸事件
     */
    private class OnFloatViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Set before the switch so every action, including each move, sees the latest
            // position.
            mTouchX = event.getRawX();
            mTouchY = event.getRawY() - getStatusBarHeight();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchStartX = event.getX();
                    mTouchStartY = event.getY();
                    mStartTimestamp = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateFloatView();
                    break;
                case MotionEvent.ACTION_UP:
                    float curX = event.getX();
                    float curY = event.getY();
                    // Manhattan distance in view coordinates; for example, down at (40,50) and up
                    // at (44,53) gives 7, which together with a hold under 300 ms counts as a tap.
                    float dis = Math.abs(curX - mTouchStartX)
                            + Math.abs(curY - mTouchStartY);
                    boolean disEnable = dis > 10;
                    // 没改变过
                    if (!disEnable && (System.currentTimeMillis() - mStartTimestamp) < 300) {
                        backToMeetingActivity();
                    }
                    break;
                default:
                    break;
            }
            // Returning true consumes every event, so the grid's own touch handling never runs.
            return true;
        }
    }

    /**
     * Join, leave, status and first-video events are posted to the main thread before they touch
     * the adapter; the other events are only logged.
     */
    private IConfEvent iConfEvent = new IConfEvent() {
        @Override
        public void onPartpInviteEvent(int dwparticipantID) {
            DebugUtils.logd(TAG, "onPartpInviteEvent");
        }

        @Override
        public void onPartpJoinedEvent(final ParticipantModel pmodel) {

            DebugUtils.logd(TAG, "onPartpJoinedEvent");
            mainThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    addMember(pmodel);
                }
            });
        }

        @Override
        public void onPartpLeaveEvent(final ParticipantModel pmodel) {
            DebugUtils.logd(TAG, "onPartpLeaveEvent");
            mainThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    removeMember(pmodel);
                }
            });
        }

        @Override
        public void onPartpStatusChangedEvent(final ParticipantModel pmodel) {
            DebugUtils.logd(TAG, "onPartpStatusChangedEvent");
            mainThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.updateParticipantModel(pmodel);
                    }
                }
            });
        }

        @Override
        public void onPartpMuteVideoEvent(ParticipantModel pmodel, boolean bSuc) {
            DebugUtils.logd(TAG, "onPartpMuteVideoEvent");
        }

        @Override
        public void onLeaveConfEvent(String strCallID) {
            DebugUtils.logd(TAG, "onLeaveConfEvent");
        }

        @Override
        public void onConfModeChangedEvent(int confMode) {
            DebugUtils.logd(TAG, "onConfModeChangedEvent");
        }

        @Override
        public void onFirstRemoteVideoDecoded(final ParticipantModel pmodel) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    private void addMember(ParticipantModel model) {
        if (model == null)
            return;
        if (adapter.addParticipantModel(model)) {
        }
    }

    private void removeMember(ParticipantModel model) {
        if (model != null) {
            // Rendering is stopped before the tile is removed, so the participant's video no
            // longer draws anywhere.
            model.stopRender();
            adapter.removeParticipantModel(model);
        }
    }

    /**
     * @Description 更新窗体位置
     */
    private void updateFloatView() {
        if (mFloatView != null) {
            // Example: a screen width of 1080, a window width of 216, a raw x of 700 and a start x
            // of 30 put the left edge at 670, so x = 1080 - 216 - 670 = 194 from the right.
            mLayoutParams.x = mPhoneWinWidth
                    - mFloatViewWidth - (int) (mTouchX - mTouchStartX);
            // The top edge is the finger's adjusted y minus its offset inside the view.
            mLayoutParams.y = (int) (mTouchY - mTouchStartY);
            Log.e(TAG,"updateFloatView mTouchY:"+mTouchY+" mTouchStartY:"+mTouchStartY);
            mWindowManager.updateViewLayout(mFloatView, mLayoutParams);
        }
    }

    /**
     * Last raw sensor angle seen by the orientation listener.
     */
    private int mLocalRotationDegree = 0;

    private void registerDetectOrientation() {
        if (orientationEventListener == null) {
            orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    mLocalRotationDegree = orientation %= 360;
                    // Reacts only when the sensor angle is more than 125 degrees from the last
                    // chosen angle; for example, with mDegrees 0 a reading of 100 is ignored and
                    // 130 triggers a new choice. The new value comes from the current
                    // configuration and, in landscape, from which half of the circle the sensor
                    // angle is in.
                    if (Math.abs(mLocalRotationDegree - mDegrees) > 125) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏幕
                            mDegrees = 0;
                        } else {  //横屏
                            if (mLocalRotationDegree > 0 && mLocalRotationDegree < 180) { //正向横屏事
                                mDegrees = 90;
                            } else { //反向横屏
                                mDegrees = 270;
                            }
                        }

                        DebugUtils.logd(TAG, "onConfigurationChanged mDegrees：" + mDegrees + "; mLocalRotationDegree:" + mLocalRotationDegree);
                        // The local camera preview is only turned while the app is in float mode.
                        if (JusTalkManager.instance.isFloatMode()) {
                            //调整本地摄像头显示角度
                            adapter.rotateCamera(mDegrees);
                        }
                    }

                }
            };
        }

        // Devices without a usable sensor get a toast instead of rotation tracking.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            Toast.makeText(this, R.string.conf_error_orientation, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only disables the listener; it is kept so registerDetectOrientation can enable it again.
     */
    private void unregisterDetectOrientation() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    private void backToMeetingActivity() {
        Intent startActivity = new Intent(this, MainConferenceActivity.class);
        // NEW_TASK is needed to start an activity from a service context.
        startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity.putExtra("INTENT_FROM_FLOAT_WND", true);
        if (parcelable != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("RECOVER_INFO", parcelable);
            startActivity.putExtras(bundle);
        }
        // Float mode is cleared and the service is stopped before the activity starts; onDestroy
        // then removes the overlay and releases the wake lock.
        JusTalkManager.instance.setIsFloatMode(false);
        stopSelf();
        startActivity(startActivity);
    }

    /**
     * Reads the current configuration, not the orientation sensor.
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
