/*
 * Presenter for playable burn content that picks the displayed state from the message's playStatus
 * extra, falling back to the burner's state when the extra is unrecognised. It notifies the view
 * of countdown start or stop whenever visibility changes.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 可以播放的内容，相对于点击查看的presenter，此presenter多了一个read状态
 */
public class PlayStatusPresenter extends BurnPresenter {

    private PlayStatusView view;

    public PlayStatusPresenter(PlayStatusView view) {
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
    public void showBurnIcon() {
        super.showBurnIcon();

        view.onBurnStopped();
    }

    /**
     * 根据extra参数playStatus更新显示和倒计时：
     * completion、stopPlay 显示倒计时并开始倒计时 <br>
     * startPlay 显示icon并停止倒计时 <br>
     * 其他情况下，正在倒计时则标记已读并显示倒计时，否则显示icon
     */
    @Override
    protected void updateState() {
        String playStatus = message.getExtraValue("playStatus");

        if ("completion".equals(playStatus)) {
            showCountDown();
            startBurnTiming();
        } else if ("startPlay".equals(playStatus)) {
            // startPlay shows the icon, calls startBurnTiming, which also pushes the remaining
            // time to the view, and then stops the timer again.
            showBurnIcon();
            startBurnTiming();
            stopBurnTiming(message);
        } else if ("stopPlay".equals(playStatus)) {
            showCountDown();
            startBurnTiming();
        } else if (isBurning()) {
            view.read();
            showCountDown();
        } else {
            showBurnIcon();
        }
    }

    public interface PlayStatusView extends BurnContractView {
        void read();
    }

}
