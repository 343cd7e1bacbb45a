package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A burn-after-reading picture: the countdown runs once the picture has been opened; before that the
 * burn icon shows.
 */
public class PictureBurnPresenter extends BurnPresenter {

    private final PictureBurnView view;

    public PictureBurnPresenter(PictureBurnView view) {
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

    public interface PictureBurnView extends BurnContractView {
    }
}
