/*
 * Presenter for items whose burn countdown starts only on a click. Each change of visibility is
 * followed by onCountdownStarted or onBurnStopped on the view. createClickListener wires a
 * BurnClickListener back to this presenter.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 点击查看后才开始倒计时的内容
 */
public class ClickBurnPresenter extends BurnPresenter {

    /**
     * Holds the same object as the superclass view field, typed as ClickBurnView.
     */
    private ClickBurnView view;

    public ClickBurnPresenter(ClickBurnView view) {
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
     * 点击事件的监听
     */
    public View.OnClickListener createClickListener() {
        return new BurnClickListener(this);
    }

    public interface ClickBurnView extends BurnContractView {
    }

}
