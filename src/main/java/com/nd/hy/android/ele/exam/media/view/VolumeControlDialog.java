/*
 * A dialog fragment whose seek bar shows the device volume as a percentage of its maximum.
 * afterCreate creates the Volume helper and then calls initView, which reads the current and
 * maximum volume to place the bar. Only moves made by the user are converted back to volume steps,
 * and only when a player has been given through setVideoPlayer. onResume pins the dialog window to
 * the top of the screen, offset by a dimension resource.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.nd.hy.android.hermes.frame.view.HermesDialogFragment;
import com.nd.hy.ele.exam.media.R;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.system.Volume;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 音量控制对话框
 */
public class VolumeControlDialog extends HermesDialogFragment implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    /**
     * Created in afterCreate; initView and onProgressChanged both depend on it.
     */
    private Volume mVolume;
    /**
     * Optional; while it is null, moves of the seek bar change nothing.
     */
    private VideoPlayer mVideoPlayer;

    public VolumeControlDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化对话框
     */
    private void initView() {

        // getView must be non-null here, so this can only run once the layout from createView is
        // attached.
        seekBar = (SeekBar) getView().findViewById(R.id.sb_volume);

        seekBar.setOnSeekBarChangeListener(this);

        int maxVolume = mVolume.getMaxVolume();
        int currentVolume = mVolume.getVolume();
        // Multiplying before dividing keeps precision: a volume of 6 out of 15 gives 600 / 15 =
        // 40. A maximum of zero would throw ArithmeticException.
        int progress = 100 * currentVolume / maxVolume;// 当前进度
        seekBar.setProgress(progress);

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        mVolume = new Volume(getContext());

        initView();

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the dialog window hosts the view.
        return inflater.inflate(R.layout.ele_exam_volume_control, null);
    }

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style is set here, before the dialog is created, so that the frameless theme applies.
        setStyle(STYLE_NO_FRAME, R.style.EleExamCommonsDialog);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || mVideoPlayer == null) {
            return;
        }
        int maxVolume = mVolume.getMaxVolume();
        // Converts back from percent, for example 46 of 15 gives 15*46/100 = 6. Integer division
        // rounds down, so the volume can drift down by one step. setProgress in initView also
        // triggers this, but only changes made by the user are applied, and only once a player is
        // set (a dialog the system recreated has none).
        int newVolume = maxVolume * progress / 100;
        mVideoPlayer.setVolume(newVolume);
    }

    @Override
    public void onResume() {
        super.onResume();


        // The dialog exists by onResume, so its window attributes can be changed. Gravity TOP
        // makes y an offset from the top edge.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        int marginTop = getResources().getDimensionPixelSize(R.dimen.plt_vd_common_100dp);
        params.gravity = Gravity.TOP;
        params.y = marginTop;

        getDialog().getWindow().setAttributes(params);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * May be called before or after the dialog is shown; only moves made after the call reach the
     * player.
     */
    public void setVideoPlayer(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }
}
