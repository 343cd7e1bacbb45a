package com.nd.module_im.im.presenter;

/**
 * Chat of a read-after-burn group: shows a tip while no message is left.
 */
public interface IChatFragment_BurnMsgGroupPresenter extends IChatFragment_GroupPresenter {

    interface IView extends IChatFragment_GroupPresenter.IView {
        void addEmptyMessageTip();

        void removeEmptyMessageTip();
    }
}
