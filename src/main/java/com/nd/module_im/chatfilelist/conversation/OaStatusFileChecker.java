/*
 * Presents a chat's file list for a conversation that is looked up as P2P, while watching
 * official-account status through an observer built with this presenter. start() registers the
 * observer after the base start, and release() removes it after the base release, so each start
 * should be paired with a release. Every item is refused for deletion.
 */
package com.nd.module_im.chatfilelist.conversation;

import android.content.Context;

import com.nd.module_im.chatfilelist.model.ChatFileItem;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter.FileListView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class OaStatusFileChecker extends BaseFileListPresenter {
    /**
     * One observer instance per presenter; the same object must reach both add and remove so that
     * unregistering matches the registration.
     */
    private IOAStatusObserver oaObserver = new OfficialAccountObserver(this);

    public OaStatusFileChecker(Context context, FileListView view) {
        super(context, view);
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得当前查看的Conversation
     *
     * @param conversionId 会话Id
     * @return IConversation
     */
    @Override
    public IConversation getConversation(long conversionId) {
        // The numeric id becomes a string by concatenation, e.g. 42 gives "42", and is always
        // looked up as a P2P conversation.
        return _IMManager.instance.getConversation(conversionId + "", EntityGroupType.P2P);
    }

    @Override
    public void release() {
        super.release();
        OAObserverManager.getInstance().removeOAStatusObserver(oaObserver);
    }

    @Override
    public void start(int conversationId, long messageId, String folder) {
        super.start(conversationId, messageId, folder);

        // Registration happens on every start call, after the base class has set up conversation,
        // message and folder.
        OAObserverManager.getInstance().addOAStatusObserver(oaObserver);
    }

    /**
     * 判断是否可以删除
     *
     * @param item item
     * @return boolean
     */
    @Override
    protected boolean isDeletable(ChatFileItem item) {
        // Returns false for every item, null included, and shows no message.
        return false;
    }
}
