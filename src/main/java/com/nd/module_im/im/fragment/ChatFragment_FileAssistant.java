/*
 * Transfer-assistant chat screen built on the P2P chat. It hides the red-envelope entry and
 * installs its own presenter. That presenter is written into the inherited mP2PPresenter and
 * mChatPresenter fields, so all P2P and base chat logic runs against this one instance.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.im.presenter.IChatFragment_FileAssistantPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_FileAssistantPresenter;
import com.nd.sdp.imapp.fix.Hack;

//传输助手
public class ChatFragment_FileAssistant extends ChatFragment_P2P implements IChatFragment_FileAssistantPresenter.IView {

    private IChatFragment_FileAssistantPresenter mFileAssistantPresenter;

    public ChatFragment_FileAssistant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView, which sets up the red-envelope view being hidden.
        mTvRedEnvelope.setVisibility(View.GONE);

    }

    @Override
    protected void initPresenter() {
        mFileAssistantPresenter = new ChatFragment_FileAssistantPresenter();
        mFileAssistantPresenter.onViewAttached(this);
        //赋值给父类
        mP2PPresenter = mFileAssistantPresenter;
        mChatPresenter = mFileAssistantPresenter;
    }
}
