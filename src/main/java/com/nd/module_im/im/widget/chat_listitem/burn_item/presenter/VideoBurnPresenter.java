/*
 * Presenter for burn-after-reading videos whose state comes from the IS_PLAYED extra. Its
 * updateState does nothing, so bindMessage never sets visibility, and updateVideoState must be
 * called after binding.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

public class VideoBurnPresenter extends BurnPresenter {

    private VideoBurnView view;

    public VideoBurnPresenter(VideoBurnView view) {
        super(view);
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void showCountDown() {
        super.showCountDown();

        view.onCountdownStarted();
    }

    @Override
    protected void updateState() {
        // 视频的状态由updateVideoState更新
    }

    public void updateVideoState() {
        boolean isVideoPlayed = isVideoPlayed();
        if (isVideoPlayed) {
            // startBurnTiming runs before showCountDown, so the view already has a remaining time
            // when onCountdownStarted is called.
            startBurnTiming();
            showCountDown();
        } else if (isBurning()) {
            showCountDown();
        } else {
            // showBurnIcon is not overridden here, so this presenter never calls onBurnStopped on
            // its view.
            showBurnIcon();
        }
    }

    /**
     * 判断视频是否已被点击播放
     */
    @DebugLog
    public boolean isVideoPlayed() {
        if ("VIDEO_PLAYED".equals(message.getExtraValue("IS_PLAYED"))) {
            return true;
        }
        return false;
    }

    public interface VideoBurnView extends BurnContractView {
    }

}
