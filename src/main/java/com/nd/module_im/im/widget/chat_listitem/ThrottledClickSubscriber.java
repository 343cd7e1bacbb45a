package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Opens a link tapped in a box item: an event, a component page or a web page.
 */
class ThrottledClickSubscriber implements Action1<String> {

    final ChatItemView_Box boxView;

    ThrottledClickSubscriber(ChatItemView_Box boxView) {
        this.boxView = boxView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String url) {
        CommonUtils.handleUrlEventCMPAndHttp(boxView.getContext(), url);
    }
}
