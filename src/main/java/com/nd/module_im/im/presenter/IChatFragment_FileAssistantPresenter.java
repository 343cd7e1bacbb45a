package com.nd.module_im.im.presenter;

/**
 * Chat with the file assistant (the user's own devices).
 */
public interface IChatFragment_FileAssistantPresenter extends IChatFragment_P2PPresenter {

    interface IView extends IChatFragment_P2PPresenter.IView {
    }
}
