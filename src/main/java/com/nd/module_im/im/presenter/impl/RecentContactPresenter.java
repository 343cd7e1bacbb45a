package com.nd.module_im.im.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v7.util.SortedList;

import com.nd.module_im.im.chatlist.ChatItemContract;
import com.nd.module_im.im.chatlist.ConversationListProvider;
import com.nd.module_im.im.chatlist.ConversationListSource;
import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import nd.sdp.android.im.core.utils.NetWorkUtils;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The recent conversation list: keeps the view's sorted list in step with the SDK's conversations,
 * reports network and IM connection changes, and finds the next unread conversation.
 */
public class RecentContactPresenter implements IRecentContactPresenter {

    private final IView mView;
    private final ConversationListSource mSource = new ConversationListProvider();
    private Subscription mItemsSubscription;
    private BroadcastReceiver mNetworkReceiver;
    private boolean mHoldUpdates;
    private List<ChatItemContract> mPendingItems;

    private final IIMObserver mImObserver = new IIMObserver() {
        @Override
        public void onMessageReceived(ISDPMessage sdpMessage) {
            refreshUnreadCount();
        }

        @Override
        public void onMessageSend(ISDPMessage sdpMessage) {
        }

        @Override
        public void onMessageDeleted(ISDPMessage sdpMessage, String originCoversationId) {
            refreshUnreadCount();
        }

        @Override
        public void onMessageRecalled(ISDPMessage sdpMessage) {
        }

        @Override
        public void onIMConnectionStatusChanged(final IMConnectionStatus imConnectionStatus) {
            AppFactory.instance().getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    mView.onIMConnectionStatusChanged(imConnectionStatus);
                }
            });
        }

        @Override
        public void onForceOffLine() {
            AppFactory.instance().getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    mView.onForceOffLine();
                }
            });
        }
    };

    public RecentContactPresenter(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getConversations() {
        if (mItemsSubscription != null) {
            mItemsSubscription.unsubscribe();
        }
        mView.setProgressVisible(true);
        mItemsSubscription = mSource.observeItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatItemContract>>() {
                    @Override
                    public void call(List<ChatItemContract> items) {
                        mView.setProgressVisible(false);
                        if (mHoldUpdates) {
                            mPendingItems = items;
                        } else {
                            showItems(items);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setProgressVisible(false);
                        throwable.printStackTrace();
                    }
                });
    }

    private void showItems(List<ChatItemContract> items) {
        SortedList<ChatItemContract> list = mView.getSortedList();
        mView.beginBatchedUpdates();
        list.clear();
        if (items != null) {
            for (ChatItemContract item : items) {
                list.add(item);
            }
        }
        mView.endBatchedUpdates();
        refreshUnreadCount();
    }

    private void refreshUnreadCount() {
        final int count = ConversationUtils.getUnreadMessageCount();
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mView.setUnReadCount(count);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mItemsSubscription != null) {
            mItemsSubscription.unsubscribe();
            mItemsSubscription = null;
        }
    }

    @Override
    public void registerNetworkChangeListener() {
        if (mNetworkReceiver != null) {
            return;
        }
        mNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mView.onNetworkChanged(NetWorkUtils.isNetworkAvaiable(context));
            }
        };
        AppFactory.instance().getApplicationContext().registerReceiver(mNetworkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void unregisterNetworkChangeListener() {
        if (mNetworkReceiver != null) {
            AppFactory.instance().getApplicationContext().unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
    }

    @Override
    public void registerImObserver() {
        _IMManager.instance.addIMObserver(mImObserver);
    }

    @Override
    public void unregisterImObserver() {
        _IMManager.instance.removeIMObserver(mImObserver);
    }

    /**
     * Scrolls to the first conversation with unread messages after the ones in view, wrapping
     * round to the top of the list.
     *
     * @param headerCount the rows above the conversations
     */
    @Override
    public void scrollToNextUnreadMsg(int headerCount, int firstVisiblePosition, int lastPosition) {
        SortedList<ChatItemContract> list = mView.getSortedList();
        int size = list.size();
        if (size == 0) {
            return;
        }
        int start = lastPosition >= size - 1 ? 0 : Math.max(firstVisiblePosition + 1, 0);
        for (int n = 0; n < size; n++) {
            int i = (start + n) % size;
            if (list.get(i).getConversation().getUnreadMessageAmount() > 0) {
                mView.smoothScrollToPosition(i + headerCount);
                return;
            }
        }
    }

    /**
     * While held (e.g. during a fling), new lists are kept back; the last one is shown on release.
     */
    @Override
    public void holdRectContactUpdate(boolean holdRecentContactsInsert) {
        mHoldUpdates = holdRecentContactsInsert;
        if (!holdRecentContactsInsert && mPendingItems != null) {
            List<ChatItemContract> items = mPendingItems;
            mPendingItems = null;
            showItems(items);
        }
    }
}
