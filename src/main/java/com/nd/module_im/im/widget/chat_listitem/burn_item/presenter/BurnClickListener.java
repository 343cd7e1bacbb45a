/*
 * Click handler for click-to-view burn items. It first switches the presenter's view to the
 * countdown and then starts the message's burn timer, which also pushes the starting remaining
 * time to the view.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 点击后显示倒计时并开始倒计时
 */
class BurnClickListener implements View.OnClickListener {

    final ClickBurnPresenter presenter;

    BurnClickListener(ClickBurnPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        presenter.showCountDown();
        presenter.startBurnTiming();
    }
}
