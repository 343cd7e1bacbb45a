/*
 * Turns the point-to-point chat presenter into a file assistant chat bound to one fixed contact.
 * initConversation fetches the P2P conversation for that contact and then calls
 * afterInitConversation directly. The title comes from a string resource, and the detail screen
 * opens with the blacklist, add-friend and concern options switched off. Online status, burn and
 * lift are all disabled, and contacts are cached as AGENT.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_FileAssistantPresenter;
import com.nd.sdp.im.common.utils.ParamUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatFragment_FileAssistantPresenter extends ChatFragment_P2PPresenter implements IChatFragment_FileAssistantPresenter
{

    private IChatFragment_FileAssistantPresenter.IView mView;

    @Override
    public void gotoDetail()
    {
        // mConversation stays null until initConversation succeeds, so opening details too early
        // shows a toast and returns.
        if (mConversation == null)
        {
            //还未初始化成功
            ToastUtils.display(mView.getHostActivity(), R.string.im_chat_conversation_init_id_fail);
            return;
        }
        // The detail screen reads these keys; the three false flags hide actions that do not fit
        // an assistant account.
        Intent intent = new Intent(mView.getHostActivity(), FriendDetailActivity.class);
        intent.putExtra("CONVERSATION_ID", mConversation.getConversationId());
        intent.putExtra("FRIEND_ID", mContactId);
        intent.putExtra("CONVERSATION_NAME", toChatUsername);
        intent.putExtra("SHOW_ADD_BLACKLIST", false);
        intent.putExtra("SHOW_ADD_FRIEND", false);
        intent.putExtra("SHOW_CONCERN_SETTING", false);
        intent.putExtra("MESSAGE_ENTITY", MessageEntity.FILE_ASSISTANT);
        mView.jumpActivity(intent);
    }

    @Override
    public void getChatName()
    {
        // The name comes from a fixed resource rather than from contact data, and the title is set
        // straight away.
        toChatUsername = mView.getHostActivity().getString(R.string.im_chat_file_assistant);
        mView.getTvTitle().setText(getChatNameString());
    }

    @Override
    public void initConversation(String chatId)
    {
        // The chatId argument is not used here; the conversation is always looked up for this
        // fixed contact id as P2P.
        mContactId = "281474976720003";
        mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        // The send-flower button is hidden before afterInitConversation runs the shared setup.
        mView.getBtnSendFlower().setVisibility(View.GONE);
        afterInitConversation();
    }

    @Override
    public boolean showOnlineStatus()
    {
        return false;
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view)
    {
        super.onViewAttached(view);
        ParamUtils.checkInstanceOf(view, IChatFragment_FileAssistantPresenter.IView.class, "ChatFragment_FileAssistantPresenter should bind IChatFragment_FileAssistantPresenter.IView.");
        // After the parent keeps the general view, this cast lets gotoDetail and getChatName use
        // the file-assistant view methods.
        this.mView = (IChatFragment_FileAssistantPresenter.IView) view;
    }

    @Override
    public ContactCacheType getContactCacheType()
    {
        return ContactCacheType.AGENT;
    }

    @Override
    public boolean isBurnEnabled()
    {
        return false;
    }

    @Override
    public boolean isSupportLift()
    {
        return false;
    }
}
