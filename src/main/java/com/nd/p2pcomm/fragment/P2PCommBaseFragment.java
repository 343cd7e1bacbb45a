/*
 * Base fragment for the peer-to-peer call screens. It binds the shared widgets in onViewCreated,
 * shows the peer's avatar and name from the presenter's peer info, and sends mute and hands-free
 * clicks to the presenter. After each click it redraws the icons and labels from the presenter's
 * state. The static factories reuse a fragment already registered under its simple class name or
 * build a new one, then inject the presenter; callLoadFragment registers fragments under that same
 * tag, which is what lets the factories find them again. The presenter must be set, by a factory
 * or by onAttach, before the view is created, because onViewCreated and onClick use it without a
 * null check.
 */
package com.nd.p2pcomm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.android.BaseFragment;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.presenter.P2PCommContract;
import com.nd.p2pcomm.presenter.impl.P2PCommPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.AvatarManger;
import com.nd.video.utils.DebugUtils;

import rx.Observer;

/**
 * p2p模块化通话Fragment
 */
public abstract class P2PCommBaseFragment extends BaseFragment implements View.OnClickListener, P2PCommContract.IIMObserverUICallback {
    private static String TAG = "P2PCommBaseFragment";
    protected RelativeLayout p2pcommRootLayout;
    protected ImageView p2pcommUserAvatar;
    protected TextView p2pcommUserName;
    protected ImageView p2pcommAccept;
    protected ImageView p2pcommHangup;
    protected TextView p2pcommTip;
    protected ImageView p2pcommMute;
    protected TextView p2pcommMuteText;
    protected ImageView p2pcommHandfree;
    protected TextView p2pcommHandfreeText;
    /**
     * Opacity given to a widget when setSingleWidgetEnabled disables it; enabling sets it back to
     * fully opaque 1.0.
     */
    private float alpha = 0.6f;

    /**
     * Shared presenter holding the call state (mute, speaker, peer info); the factories set it
     * through setP2PCommPresenter, and onAttach overwrites it when the host is
     * P2PCommMainActivity.
     */
    protected P2PCommPresenter mP2PCommPresenter;

    public P2PCommBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建视频，音频主界面
     */
    public static P2PCallMainBaseFragment newInstance(FragmentActivity activity, boolean isVideo, P2PCommPresenter p2PCommPresenter) {
        // Looks up a main fragment by the same tag callLoadFragment uses (the simple class name),
        // so an instance already in the manager is reused rather than duplicated; for example, a
        // second video request returns the existing VideoCallMainFragment. In both cases the
        // presenter passed in replaces the fragment's current one.
        P2PCallMainBaseFragment fragment;
        if (isVideo) {
            DebugUtils.logw(TAG, "Create VideoCallMainFragment");
            Fragment tmpFragment = findFragmentByTag(activity, VideoCallMainFragment.class.getSimpleName());
            if (tmpFragment != null) {
                fragment = (VideoCallMainFragment) tmpFragment;
            } else {
                fragment = new VideoCallMainFragment();
            }
        } else {
            DebugUtils.logw(TAG, "Create AudioCallMainFragment");
            Fragment tmpFragment = findFragmentByTag(activity, AudioCallMainFragment.class.getSimpleName());
            if (tmpFragment != null) {
                fragment = (P2PCallMainBaseFragment) tmpFragment;
            } else {
                fragment = new AudioCallMainFragment();
            }
        }
        fragment.setP2PCommPresenter(p2PCommPresenter);
        return fragment;
    }

    /**
     * 创建提示用音频视频UI框架
     */
    public static P2PCommBaseFragment newInstance(FragmentActivity fragmentActivity, boolean isVideo, boolean caller, P2PCommPresenter p2PCommPresenter) {
        // Picks one of four prompt screens from the two flags: isVideo=true with caller=false
        // gives VideoCalleeFragment, and isVideo=false with caller=true gives AudioCallFragment.
        // Each is reused if a fragment tagged with its simple class name already exists, and is
        // then given this presenter.
        P2PCommBaseFragment fragment;
        if (isVideo) {
            if (caller) {
                DebugUtils.logw(TAG, "Create VideoCallFragment");
                Fragment tmpFragment = findFragmentByTag(fragmentActivity, VideoCallFragment.class.getSimpleName());
                if (tmpFragment != null) {
                    fragment = (VideoCallFragment) tmpFragment;
                } else {
                    fragment = new VideoCallFragment();
                }
            } else {
                DebugUtils.logw(TAG, "Create VideoCalleeFragment");
                Fragment tmpFragment = findFragmentByTag(fragmentActivity, VideoCalleeFragment.class.getSimpleName());
                if (tmpFragment != null) {
                    fragment = (VideoCalleeFragment) tmpFragment;
                } else {
                    fragment = new VideoCalleeFragment();
                }
            }
        } else {
            if (caller) {
                DebugUtils.logw(TAG, "Create AudioCallFragment");
                Fragment tmpFragment = findFragmentByTag(fragmentActivity, AudioCallFragment.class.getSimpleName());
                if (tmpFragment != null) {
                    fragment = (AudioCallFragment) tmpFragment;
                } else {
                    fragment = new AudioCallFragment();
                }
            } else {
                DebugUtils.logw(TAG, "Create AudioCalleeFragment");
                Fragment tmpFragment = findFragmentByTag(fragmentActivity, AudioCalleeFragment.class.getSimpleName());
                if (tmpFragment != null) {
                    fragment = (AudioCalleeFragment) tmpFragment;
                } else {
                    fragment = new AudioCalleeFragment();
                }
            }
        }
        fragment.setP2PCommPresenter(p2PCommPresenter);
        return fragment;

    }

    /**
     * Removes this fragment from the activity
     */
    public void callRemoveFragment(BaseFragmentActivity activity) {
        // A null activity is only logged, and the fragment stays where it is.
        if (activity == null) {
            DebugUtils.logw(TAG, "callRemoveFragment fail");
            return;
        }
        // The transaction is skipped when the fragment is already detached.
        if (isDetached()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction trancation = fm.beginTransaction();
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, where a plain commit would throw; the removal may then be missing
            // after a restore.
            trancation.remove(this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss();
        }

    }

    public void callLoadFragment(BaseFragmentActivity activity, int containerId) {
        if (activity == null) {
            DebugUtils.logw(TAG, "callLoadFragment fail");
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction trancation = fm.beginTransaction();
            // Replaces whatever is in containerId and tags this fragment with its simple class
            // name, the key the newInstance factories pass to findFragmentByTag.
            trancation.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).replace(containerId, this, this.getClass().getSimpleName()).commitAllowingStateLoss();
        }

    }

    /**
     * Returns the fragment tagged class_name in the activity's support fragment manager, or null
     * if there is none; activity must not be null, since it is dereferenced without a check.
     */
    public static Fragment findFragmentByTag(FragmentActivity activity, String class_name) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null) {
            return fm.findFragmentByTag(class_name);
        }
        return null;

    }

    @Override
    public void callStatusBusy() {
        // The busy, disconnected and no-response states dim the base controls and remove their
        // click listener, so further accept, hang-up, mute or hands-free taps no longer reach the
        // presenter.
        setAllWidgetEnabled(false);
    }

    @Override
    public void callStatusRcvByOther() {

    }

    @Override
    public void callStatusConnecting() {

    }

    @Override
    public void callStatusAccept() {

    }


    @Override
    public void callStatusDisc() {
        setAllWidgetEnabled(false);
    }

    @Override
    public void callStatusNoRsp() {
        setAllWidgetEnabled(false);
    }

    protected void displayCircleAvatar(String uid, final ImageView imageView) {
        AvatarManger.instance.displayAvatar(uid, imageView, true);
    }

    public P2PCommPresenter getmP2PCommPresenter() {
        return mP2PCommPresenter;
    }

    /**
     * 初始化Mute静音控制
     */
    protected void initMuteStatus(boolean state, boolean force_update) {
        // state selects the pressed or normal icon and the matching label. onClick passes
        // force_update=true, so a toast follows a user toggle; the redraws from onViewCreated and
        // the connected callbacks pass false and show no toast.
        DebugUtils.logd(TAG, "initMuteStatus state=" + state);
        if (p2pcommMute != null) {
            p2pcommMute.setImageResource(state ? R.drawable.conf_video_mute_pressed : R.drawable.conf_video_mute_normal);
        }
        if (p2pcommMuteText != null) {
            p2pcommMuteText.setText(state ? R.string.conf_mute_closed : R.string.conf_mute_open);
        }

        if (force_update) {
            RemindUtils.instance.showMessage(act.getApplication(), state ? R.string.conf_mute_open : R.string.conf_mute_closed);
        }
    }

    protected void initSpeakStatus(boolean state, boolean force_update) {
        DebugUtils.logd(TAG, "initMuteStatus state=" + state);
        if (p2pcommHandfree != null) {
            // Registers this fragment as the click listener again each time the hands-free state
            // is drawn.
            p2pcommHandfree.setOnClickListener(this);
            p2pcommHandfree.setImageResource(state ? R.drawable.conf_video_hf_pressed : R.drawable.conf_video_hf_normal);
        }

        if (p2pcommHandfreeText != null) {
            p2pcommHandfreeText.setText(state ? R.string.conf_hands_free_closed : R.string.conf_hands_free);
        }

        if (force_update) {
            RemindUtils.instance.showMessage(act.getApplication(), state ? R.string.conf_hands_free : R.string.conf_hands_free_closed);
        }
    }

    /**
     * Called when a fragment is first attached to its activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the host is P2PCommMainActivity, its presenter replaces any presenter a factory
        // injected; with any other host the injected one stays.
        if (getActivity() != null && getActivity() instanceof P2PCommMainActivity) {
            mP2PCommPresenter = ((P2PCommMainActivity) getActivity()).getmP2PCommPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        int res_id = v.getId();
        if (res_id == R.id.p2pcomm_mute) { //静音
            // Toggles by requesting the opposite of the current flag, then redraws from isMute()
            // rather than from state, so the UI shows what the presenter actually holds. For
            // example, when muted, it requests false, and on success it shows the normal icon plus
            // a toast.
            boolean state = !mP2PCommPresenter.isMute();
            if (getmP2PCommPresenter().changeMute(state)) {
                initMuteStatus(mP2PCommPresenter.isMute(), true);

            } else {
                // A failed change leaves the icon and label as they were and shows an error
                // message instead.
                RemindUtils.instance.showMessage(getActivity(), R.string.conf_common_mute_operator_fail);
            }
        } else if (res_id == R.id.p2pcomm_handfree) { //免提
            // Same pattern as mute: request the inverse, then redraw from isSpeakerOn() only if
            // changeSpeaker reports success.
            boolean state = !mP2PCommPresenter.isSpeakerOn();
            if (getmP2PCommPresenter().changeSpeaker(state)) {
                initSpeakStatus(mP2PCommPresenter.isSpeakerOn(), true);
            } else {
                RemindUtils.instance.showMessage(getActivity(), R.string.conf_common_camera_operator_fail);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any lookup may return null when a subclass layout lacks that widget; initMuteStatus,
        // initSpeakStatus and setSingleWidgetEnabled check for null before use.
        p2pcommRootLayout = (RelativeLayout) view.findViewById(R.id.p2pcomm_root_layout);
        p2pcommUserAvatar = (ImageView) view.findViewById(R.id.p2pcomm_user_avatar);
        p2pcommUserName = (TextView) view.findViewById(R.id.p2pcomm_user_name);
        p2pcommAccept = (ImageView) view.findViewById(R.id.p2pcomm_accept);
        p2pcommHangup = (ImageView) view.findViewById(R.id.p2pcomm_hangup);
        p2pcommTip = (TextView) view.findViewById(R.id.p2pcomm_tip);
        p2pcommMute = (ImageView) view.findViewById(R.id.p2pcomm_mute);
        p2pcommMuteText = (TextView) view.findViewById(R.id.p2pcomm_mute_text);
        p2pcommHandfree = (ImageView) view.findViewById(R.id.p2pcomm_handfree);
        p2pcommHandfreeText = (TextView) view.findViewById(R.id.p2pcomm_handfree_text);
        if (p2pcommUserAvatar != null) {
            // The peer number from the presenter keys both the avatar and the name lookup.
            displayCircleAvatar(getmP2PCommPresenter().getP2PCommPeerInfo().getNumber(), p2pcommUserAvatar);
        }
        if (p2pcommUserName != null) {
            // The name arrives asynchronously from NameCache and onNext writes it into the name
            // view; an error is only logged, leaving the text the layout set.
            NameCache.instance.getUserNameObservable(getmP2PCommPresenter().getP2PCommPeerInfo().getNumber()).subscribe(new Observer<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    DebugUtils.loges(TAG, e != null ? e.getMessage() : "");
                }

                @Override
                public void onNext(String s) {
                    p2pcommUserName.setText(s);
                }
            });
        }
        // Draws the current mute and speaker state without toasts, then enables every control,
        // which also makes this fragment their click listener.
        initMuteStatus(mP2PCommPresenter.isMute(), false);
        initSpeakStatus(mP2PCommPresenter.isSpeakerOn(), false);
        setAllWidgetEnabled(true);
    }

    /**
     * Covers the six call controls only; the avatar, name and tip views are never dimmed.
     */
    protected void setAllWidgetEnabled(final boolean enabled) {
        setSingleWidgetEnabled(p2pcommHangup,enabled);
        setSingleWidgetEnabled(p2pcommAccept,enabled);
        setSingleWidgetEnabled(p2pcommMute,enabled);
        setSingleWidgetEnabled(p2pcommMuteText,enabled);
        setSingleWidgetEnabled(p2pcommHandfree,enabled);
        setSingleWidgetEnabled(p2pcommHandfreeText,enabled);

    }

    public void setP2PCommPresenter(P2PCommPresenter p2PCommPresenter) {
        this.mP2PCommPresenter = p2PCommPresenter;
    }

    protected void setSingleWidgetEnabled(final View view, final boolean enabled) {
        if (view != null) {
            // Enabled means this fragment is the listener and the view is fully opaque; disabled
            // removes the listener and dims the view to alpha (0.6), so it stays visible but
            // ignores taps.
            view.setOnClickListener(enabled ? this : null);
            view.setAlpha(enabled ? 1.0f : alpha);
        }
    }

    /**
     * 设置提示语
     */
    protected void showTipText(@StringRes int resId) {
        // A positive string resource id shows the tip; 0 or any other non-positive value hides it,
        // so a caller passes 0 to clear it. The layout must contain p2pcomm_tip.
        if (resId > 0) {
            p2pcommTip.setVisibility(View.VISIBLE);
            p2pcommTip.setText(resId);
        } else {
            p2pcommTip.setVisibility(View.GONE);
        }
    }

    /**
     * 主叫发起语音，视频通话
     */
    @Override
    public void whenCallAVConnectedStatus() {
        // Once the media connects, redraws the mute and speaker controls from the presenter
        // without toasts; the callee path below does the same.
        initMuteStatus(mP2PCommPresenter.isMute(), false);
        initSpeakStatus(mP2PCommPresenter.isSpeakerOn(), false);
    }

    /**
     * 接收方接听语音，视频通话
     */
    @Override
    public void whenCalleeAVConnectedStatus() {
        initMuteStatus(mP2PCommPresenter.isMute(), false);
        initSpeakStatus(mP2PCommPresenter.isSpeakerOn(), false);
    }
}
