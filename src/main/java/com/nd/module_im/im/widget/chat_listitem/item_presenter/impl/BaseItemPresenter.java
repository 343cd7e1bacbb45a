/*
 * Fills the parts that every chat list item shares: the sender name line and the sending or failed
 * indicators. setData asks the show-name strategy factory whether this message's conversation
 * shows names. If it does, the sender's display name is resolved asynchronously through the
 * contact cache. The message status is then mapped onto the progress bar and the failure icon.
 * Only one name lookup is kept at a time, and a new lookup or quit() unsubscribes the previous
 * one.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import com.nd.module_im.im.util.CharSequenceToString;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.ShowNameStrategyFactory;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.IShowNameStrategy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.functions.Action1;

public class BaseItemPresenter implements IBaseItemPresenter {
    protected Context mContext;
    View mView;
    /**
     * Pending display-name lookup. It is replaced each time a name is requested.
     */
    protected Subscription mGetName;

    public BaseItemPresenter(@NonNull Context context, @NonNull View view) {
        mView = view;
        mContext = context;
    }

    @Override
    public void setData(ISDPMessage isdpMessage) {
        showName(isdpMessage);
        setMessageStatus(isdpMessage);
    }

    /**
     * SEND_FAIL shows the failed indicator; any status not listed leaves the views unchanged.
     */
    private void setMessageStatus(@NonNull ISDPMessage sdpMessage) {
        // SEND_SENDING shows only the progress bar. SEND_SUCCESS and RECEIVED hide both the
        // progress bar and the failure icon.
        switch (sdpMessage.getStatus()) {
            case SEND_SENDING:
                mView.setFailedSendVisibility(false);
                mView.setProgressBarVisibility(true);
                break;
            case SEND_FAIL:
                mView.setFailedSendVisibility(true);
                mView.setProgressBarVisibility(false);
                break;
            case SEND_SUCCESS:
            case RECEIVED:
                mView.setFailedSendVisibility(false);
                mView.setProgressBarVisibility(false);
                break;
            default:
                break;
        }
    }


    private void showName(ISDPMessage isdpMessage) {

        IShowNameStrategy showNameStrategy = ShowNameStrategyFactory.INSTANCE.getShowNameStrategy(isdpMessage);
        boolean isShowName = showNameStrategy.isShowName(isdpMessage);
        if (!isShowName) {
            mView.setNameTextViewVisibility(false);
            return;
        }

        mView.setNameTextViewVisibility(true);


        // Cancels the earlier lookup so a slow reply for a previous message cannot set this item's
        // name.
        if (mGetName != null){
            mGetName.unsubscribe();
        }
        final String user = isdpMessage.getSender();
        // The cache type is derived from the form of the sender URI.
        ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(user);

        // The cache result is converted from CharSequence to String and subscribed to without
        // changing schedulers.
        mGetName = ContactCacheManager.getInstance().getDisplayName(type, user)
                .map(new CharSequenceToString())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String name) {
                        // An empty name falls back to the raw sender id, which is then checked
                        // like any other name.
                        if (TextUtils.isEmpty(name)) {
                            name = user;
                        }
                        CommonUtils.DisplayNameStatus discoverStatus = CommonUtils.getIdDisplayNameStatus(name);
                        // DISPLAY shows the name as it is, and MISSING shows the placeholder built
                        // from it. Any other status leaves the previous text in place.
                        switch (discoverStatus) {
                            case DISPLAY:
                                mView.setName(name);
                                break;
                            case MISSING:
                                mView.setName(CommonUtils.getMissingDisplayName(name));
                                break;
                        }
                    }
                });
    }

    /**
     * Stops a pending name lookup so its result cannot reach the view after quit.
     */
    @Override
    public void quit() {
        if(mGetName!=null){
            mGetName.unsubscribe();
        }
    }
}
