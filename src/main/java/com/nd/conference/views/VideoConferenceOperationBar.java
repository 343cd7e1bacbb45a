/*
 * Bottom control bar of the conference screen, inflated from conf_main_operation_bar with rows for
 * hands-free, mute, camera on/off and camera switch, plus a hang-up button. Each constructor
 * inflates the children and routes their clicks to onClick, which forwards them to the presenter
 * built in register. register must therefore run before the first click, and exit also needs the
 * activity that register stores. The initXxxView methods repaint icons and labels from state
 * passed in by the caller and, when asked, show a short message. show and dismiss slide the bar in
 * and out.
 */
package com.nd.conference.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.presenter.IVideoConferenceOperationBarPresenter;
import com.nd.conference.presenter.impl.VideoConferenceOperationBarPresenter;
import com.nd.sdp.imapp.fix.Hack;

public class VideoConferenceOperationBar extends LinearLayout implements View.OnClickListener {
    private LayoutInflater mInflater;
    /**
     * Stays null until register builds it. onClick dereferences it, so register must be called
     * before the user can tap the bar.
     */
    private IVideoConferenceOperationBarPresenter mIVideoConferenceOperationBarPresenter = null;
    /**
     * Host activity, set only by register; exit does nothing while it is null.
     */
    private MainConferenceActivity act;

    private ImageButton callMenuHandsfree;
    private LinearLayout call_ll_handsfree;
    private TextView callTxHandsfree;
    private ImageButton callMenuMute;
    private LinearLayout call_ll_mute;
    private TextView callTxMute;
    private TextView callCameraSwitchText;
    private TextView callCameraOffText;
    private LinearLayout call_ll_camera_off;
    private LinearLayout call_ll_switch;
    private ImageButton callMenuSwitch;
    private ImageButton callMenuCameraOff;



    public VideoConferenceOperationBar(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoConferenceOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoConferenceOperationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Plays the slide-out animation only when the bar is currently visible, so repeated calls do
     * not replay it. GONE also releases the bar's layout space.
     */
    public void dismiss() {
        if(getVisibility() == View.VISIBLE) {
            setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.conf_push_buttom_out));
            setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation before leaving. It hides the host's animation layout, then shows a
     * dialog whose confirm button finishes the given activity and whose cancel button does
     * nothing. onClick passes the stored act here, so the activity finished from a hang-up tap is
     * the host itself.
     */
    public void exit(final Activity activity) {
        if(act != null) {
            act.dissAnimationLayout();
            RemindUtils.instance.showMaterialDialog(act, R.string.conf_common_notify, R.string.conf_confirm_out_conference, R.string.conf_common_confirm, new RemindUtils.IOnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick() {
                    if(activity != null) {
                        activity.finish();
                    }
                }
            }, R.string.conf_common_cancle, new RemindUtils.IOnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick() {

                }
            });
        }
    }

    public IVideoConferenceOperationBarPresenter getIVideoConferenceOperationBarPresenter() {
        return mIVideoConferenceOperationBarPresenter;
    }

    public void initCameraPositionView(boolean isFront) {
        if(isFront) {
            callMenuSwitch.setImageResource(R.drawable.conf_video_cameraswitch);
            callCameraSwitchText.setText(R.string.p2p_video_func_camera_switch);
        } else {
            callMenuSwitch.setImageResource(R.drawable.conf_video_cameraswitch);
            callCameraSwitchText.setText(R.string.p2p_video_func_camera_switch);
        }
    }

    /**
     * Sets the camera icon and label from isOpenCamera, skipping any view that was not found.
     * While the camera is open the label uses the camera-off string, but the message shown when
     * isCallFoucus is true uses the camera-on string, so for one state the label and the message
     * carry opposite strings.
     */
    public void initCammerStateView(boolean isOpenCamera,boolean isCallFoucus) {
        if(callMenuCameraOff != null) {
            callMenuCameraOff.setImageResource(isOpenCamera?R.drawable.conf_video_cameraclose_normal:R.drawable.conf_video_cameraclose_pressed);
        }
        if(callCameraOffText != null) {
            callCameraOffText.setText(isOpenCamera?R.string.p2p_video_func_camera_off:R.string.p2p_video_func_camera_on);
        }
        if(isCallFoucus) {
            RemindUtils.instance.showMessage(getContext(), isOpenCamera ? R.string.p2p_video_func_camera_on : R.string.p2p_video_func_camera_off);
        }
    }

    /**
     * Same pattern as the camera method: when hands-free is on, the label shows the closed string
     * while the optional message shows the hands-free string.
     */
    public void initHandfreeView(boolean isOpenHandfree,boolean isCallFoucus) {
        if(callMenuHandsfree != null) {
            callMenuHandsfree.setImageResource(isOpenHandfree ? R.drawable.conf_video_hf_pressed : R.drawable.conf_video_hf_normal);
        }
        if(callTxHandsfree != null) {
            callTxHandsfree.setText(isOpenHandfree?R.string.conf_hands_free_closed:R.string.conf_hands_free);
        }
        if(isCallFoucus) {
            RemindUtils.instance.showMessage(getContext(), isOpenHandfree?R.string.conf_hands_free:R.string.conf_hands_free_closed);
        }
    }

    /**
     * When muted, the label shows conf_mute_closed while the optional message shows
     * conf_mute_open; the icon switches to its pressed drawable.
     */
    public void initMuteView(boolean isMute,boolean isCallFoucus) {
        if(callMenuMute != null) {
            callMenuMute.setImageResource(isMute ? R.drawable.conf_video_mute_pressed : R.drawable.conf_video_mute_normal);
        }
        if(callTxMute != null) {
            callTxMute.setText(isMute?R.string.conf_mute_closed:R.string.conf_mute_open);
        }
        if(isCallFoucus) {
            RemindUtils.instance.showMessage(getContext(), isMute?R.string.conf_mute_open:R.string.conf_mute_closed);
        }
    }

    /**
     * Inflates with attachToRoot true, so the children are added to this bar and the returned view
     * is the bar itself. The click listener goes on each control's whole row rather than its inner
     * button, except hang-up, which is wired on its button directly.
     */
    public void initView(Context context) {
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.conf_main_operation_bar, this, true);
        //声音
        call_ll_handsfree = (LinearLayout) view.findViewById(R.id.call_ll_handsfree);
        callMenuHandsfree = (ImageButton) view.findViewById(R.id.call_menu_handsfree);
        callTxHandsfree = (TextView) view.findViewById(R.id.call_tx_handsfree);
        call_ll_handsfree.setOnClickListener(this);
        //静音
        call_ll_mute = (LinearLayout) view.findViewById(R.id.call_ll_mute);
        callMenuMute = (ImageButton) view.findViewById(R.id.call_menu_mute);
        callTxMute = (TextView) view.findViewById(R.id.call_tx_mute);
        call_ll_mute.setOnClickListener(this);
        //挂断
        view.findViewById(R.id.call_menu_close).setOnClickListener(this);
        //摄像头
        call_ll_camera_off = (LinearLayout) view.findViewById(R.id.call_ll_camera_off);
        callMenuCameraOff = (ImageButton) view.findViewById(R.id.call_menu_camera_off);
        callCameraOffText = (TextView) view.findViewById(R.id.call_camera_off_text);
        call_ll_camera_off.setOnClickListener(this);
        //切换摄像头
        call_ll_switch = (LinearLayout) view.findViewById(R.id.call_ll_switch);
        callMenuSwitch = (ImageButton) view.findViewById(R.id.call_menu_switch);
        callCameraSwitchText = (TextView) view.findViewById(R.id.call_camera_switch_text);
        call_ll_switch.setOnClickListener(this);
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Dispatches by view id, and does nothing when the presenter's isNull() returns true. For
     * hands-free, mute, camera off and switch, the row's listener is removed while the presenter
     * call runs and is set back when it returns. Hang-up goes through exit with the stored
     * activity.
     */
    @Override
    public void onClick(View v) {
        if(!mIVideoConferenceOperationBarPresenter.isNull()) {
            int id = v.getId();
            if (id == R.id.call_ll_handsfree) {
                call_ll_handsfree.setOnClickListener(null);
                mIVideoConferenceOperationBarPresenter.handfree();
                call_ll_handsfree.setOnClickListener(this);
            } else if (id == R.id.call_ll_mute) {
                call_ll_mute.setOnClickListener(null);
                mIVideoConferenceOperationBarPresenter.mute();
                call_ll_mute.setOnClickListener(this);
            } else if (id == R.id.call_menu_close) {
                exit(act);
            } else if (id == R.id.call_ll_camera_off) {
                call_ll_camera_off.setOnClickListener(null);
                mIVideoConferenceOperationBarPresenter.closedCamera();
                call_ll_camera_off.setOnClickListener(this);
            } else if (id == R.id.call_ll_switch) {
                call_ll_switch.setOnClickListener(null);
                mIVideoConferenceOperationBarPresenter.switchCamera();
                call_ll_switch.setOnClickListener(this);
            }
        }
    }



    /**
     * Stores the host activity and builds a new presenter bound to it and to this bar; calling it
     * again replaces both.
     */
    public void register(MainConferenceActivity context) {
        act = context;
        mIVideoConferenceOperationBarPresenter = new VideoConferenceOperationBarPresenter(act, VideoConferenceOperationBar.this);
    }

    /**
     * Mirror of dismiss: animates in only when the bar is not already visible.
     */
    public void show() {
        if(getVisibility() != View.VISIBLE) {
            setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.conf_push_bottom_in));
            setVisibility(View.VISIBLE);
        }
    }
}
