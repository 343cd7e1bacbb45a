package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Shows the sender's name over a full-width box item, unless the item shows another message by now.
 */
class UserNameSubscriber extends Subscriber<CharSequence> {

    final ChatItemView_Box boxView;
    final String sender;

    UserNameSubscriber(ChatItemView_Box boxView, String sender) {
        this.boxView = boxView;
        this.sender = sender;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(CharSequence name) {
        if (boxView.boxMessage != null && sender != null && sender.equals(boxView.boxMessage.getSender())) {
            boxView.nameView.setText(name);
        }
    }
}
