/*
 * Specializes the chat fragment presenter for an agent-type conversation. It reports the agent
 * contact cache type, turns off lift support, and requires the bound view to be the
 * system-specific view type so it can keep a typed reference. onViewAttached must run before
 * deleteHistory or getBottomMenusFactory, because both read mView. Clearing history goes through a
 * confirmation dialog, and control messages are consumed by specialProcess. initConversation falls
 * back to a point-to-point conversation with the contact when the given id finds nothing.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_SystemPresenter;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactoryImpl;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatFragment_SystemPresenter extends ChatFragmentPresenter implements IChatFragment_SystemPresenter {

    /**
     * Typed view reference, set only in onViewAttached and null until then.
     */
    IChatFragment_SystemPresenter.IView mView;

    public ChatFragment_SystemPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.AGENT;
    }

    @Override
    public boolean isSupportLift() {
        return false;
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // Checks that the view implements the system view interface before the cast below, with
        // the given text as the description of the failed check.
        ParamUtils.checkInstanceOf(view, IChatFragment_SystemPresenter.IView.class, "ChatFragment_SystemPresenter should bind IChatFragment_SystemPresenter.IView.");
        mView = (IChatFragment_SystemPresenter.IView) view;
    }

    @Override
    public void deleteHistory() {
        new MaterialDialog.Builder(mView.getHostActivity())
            .title(R.string.im_chat_clear_chat_history)
            .content(R.string.im_chat_sure_clear_chat_history)
            .positiveText(android.R.string.ok)
            .negativeText(android.R.string.cancel)
            .callback(new MaterialDialog.ButtonCallback() {

                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    // Playback is stopped before deletion, so an audio message that is playing is
                    // not left running after its message is gone.
                    AudioRecordManager.stopPlayer();
                    // Deletes the stored messages first, then empties the in-memory list the
                    // adapter shows and refreshes it. The load-more indicator is removed because
                    // there is no older history to page in.
                    mConversation.deleteAllMessages();
                    mSdpMessages.clear();
                    mView.getAdapter().notifyDataSetChanged();
                    mView.getAdapter().removeMoreProgressBar(true);
                }
            })
            .show();
    }

    @Override
    public void gotoDetail() {

    }

    @Override
    public void doOnReceiveBroadcast(Intent intent) {
        if (intent != null) {
            String contactId = intent.getStringExtra("RESULT_CONTACT_ID");
            // A null mContactId accepts any broadcast. Otherwise only a broadcast whose contact id
            // equals the current one updates the global current conversation id, which may itself
            // be null if the extra is absent.
            if (mContactId == null || mContactId.equals(contactId)) {
                String conversationId = intent
                    .getStringExtra("RESULT_CONVERSATION_ID");
                //更新当前会话最新ID
                IMGlobalVariable.setCurrChatConversationId(conversationId);
            }
        }
    }

    @Override
    public boolean specialProcess(ISDPMessage message) {
        // Returning true marks control messages as handled here, so the parent's specialProcess is
        // never consulted for them.
        if (message instanceof IControlMessage) {
            return true;
        }

        return super.specialProcess(message);
    }

    @Override
    public void initConversation(String conversationId) {
        // Looks up by id first. When that returns null, for example for an unknown id, it falls
        // back to the P2P conversation keyed by mContactId. afterInitConversation runs in either
        // case, even if both lookups return null.
        mConversation = _IMManager.instance.getConversation(conversationId);
        if (mConversation == null) {
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        }
        afterInitConversation();
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        // A new factory is built on each call from the current host activity, root view,
        // conversation and contact id. The empty anonymous subclass adds no behavior.
        return new IChatBottomFactoryImpl(mView.getHostActivity(),mView.getBaseRootView(), mConversation,
                mContactId){
        };
    }
}
