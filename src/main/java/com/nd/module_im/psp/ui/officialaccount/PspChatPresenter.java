/*
 * Chat presenter for a conversation with an official account, built on ChatFragmentPresenter. The
 * attached view must also be an IPspChatPresenter.IView. initConversation resolves the
 * conversation and contact id, then loads the account menus off the main thread through
 * MenuOnSubscribe and MenuResultSubscriber. registerStatusObserver adds a PspAccountStatusObserver
 * to the shared observer manager, and onDestroy cancels the menu load and removes that observer.
 */
package com.nd.module_im.psp.ui.officialaccount;

import android.content.Intent;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragmentPresenter;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.psp.ui.presenter.IPspChatPresenter;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IEventMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PspChatPresenter extends ChatFragmentPresenter implements IPspChatPresenter {

    /**
     * Set in onViewAttached and read by this package's observers and subscribers; it is null until
     * a view is attached.
     */
    IPspChatPresenter.IView pspView;
    /**
     * The pending menu load; each loadMenus call replaces it.
     */
    private Subscription menuSubscription;
    private IOAStatusObserver statusObserver;

    public PspChatPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void registerStatusObserver() {
        statusObserver = new PspAccountStatusObserver(this);
        OAObserverManager.getInstance().addOAStatusObserver(statusObserver);
    }

    @Override
    public boolean specialProcess(ISDPMessage message) {
        // Event and control messages get special handling; every other message type returns false.
        return message instanceof IEventMessage || message instanceof IControlMessage;
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        return new PspChatBottomFactory(this);
    }

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // Checks the view's type, with this message, before the cast below.
        ParamUtils.checkInstanceOf(view, IPspChatPresenter.IView.class, "ChatFragment_PspPresenter should bind IChatFragment_PspPresenter.IView.");
        pspView = (IPspChatPresenter.IView) view;
    }

    private void loadMenus(){
        Observable<List<OfficialAccountMenu>> observable =
                Observable.create(new MenuOnSubscribe(this));

        // A load still in flight is cancelled first, so only the newest request reaches
        // MenuResultSubscriber.
        if (null != menuSubscription){
            menuSubscription.unsubscribe();
        }

        // The fetch runs on the io scheduler, and the result is delivered on the main thread,
        // where the view is updated.
        menuSubscription =  observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MenuResultSubscriber(this));
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.PSP;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a pending menu load so no result reaches the destroyed view.
        if (null != menuSubscription){
            menuSubscription.unsubscribe();
        }

        // The observer is removed and cleared, so a second onDestroy does nothing here.
        if (statusObserver != null) {
            OAObserverManager.getInstance().removeOAStatusObserver(statusObserver);
            statusObserver = null;
        }
    }

    @Override
    public void gotoDetail() {
        Intent intent = new Intent(pspView.getHostActivity(), PspInfoActivity.class);
        // The detail screen receives the account URI as the PSP_URI extra; 120 is the request code
        // that comes back with its result.
        intent.putExtra("PSP_URI", mContactId);
        pspView.jumpActivityForResult(intent, 120);
    }

    @Override
    public void initConversation(String conversationId) {
        // Lookup order: first by conversation id; if none exists, by contact id as a P2P
        // conversation. If a conversation was found by id and the contact id is unset, the contact
        // id is taken from its chatter URI.
        mConversation = _IMManager.instance.getConversation(conversationId);
        if(mConversation == null){
            mConversation = _IMManager.instance.getConversation(mContactId, EntityGroupType.P2P);
        } else if (null == mContactId) {
            mContactId = mConversation.getChatterURI();
        }
        // Without a conversation, neither the post-init step nor the menu load runs.
        if (mConversation != null) {
            afterInitConversation();
            loadMenus();
        }
    }
}
