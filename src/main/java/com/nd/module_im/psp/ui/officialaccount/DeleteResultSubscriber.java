/*
 * Reports the outcome of clearing a chat history as a toast on the main thread. True shows the
 * cleared-history message, and false or an error shows the operation-failed message. Completion
 * unsubscribes the presenter's deleteSubscription.
 */
package com.nd.module_im.psp.ui.officialaccount;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DeleteResultSubscriber extends Subscriber {
    final PspDetailPresenter presenter;
    final Context context;

    DeleteResultSubscriber(PspDetailPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // deleteConversation does not add deleteSubscription to the presenter's composite, so it
        // is released here instead.
        presenter.deleteSubscription.unsubscribe();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtils.display(context, context.getString(R.string.im_psp_op_failed));
    }

    @Override
    public void onNext(Object o) {
        showResult((Boolean) o);
    }

    public void showResult(Boolean aBoolean) {
        // False means deleteAllMessages reported that the messages could not be removed.
        if (!aBoolean) {
            ToastUtils.display(context,
                    context.getString(R.string.im_psp_op_failed));

        } else {
            ToastUtils.display(context,
                    context.getString(R.string.im_chat_clear_chat_recorder_sucs));
        }
    }
}
