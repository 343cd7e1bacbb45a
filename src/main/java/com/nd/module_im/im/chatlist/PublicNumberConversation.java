/*
 * List item for a public-number (official account) conversation. It opens the official-account
 * chat screen, shows a menu suited to the account on long press, and adds an official sort weight
 * provider. Its end-time stream is combined with a 0/1 weight flag, so a weighted account reports
 * at least 1. Its draft-and-summary stream is built once and replayed to later subscribers.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.IContactMemoryCache;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.im.conversation.extension.OfficialSortWeight;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.viewInterface.menu.item.DeleteConversationAction;
import com.nd.module_im.viewInterface.menu.item.MarkReadAction;
import com.nd.module_im.viewInterface.menu.item.MenuHelper;
import com.nd.module_im.viewInterface.menu.item.MenuItem2;
import com.nd.module_im.viewInterface.menu.item.OfficialAccountAction;
import com.nd.module_im.viewInterface.menu.item.ToggleTopAction;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.PspInitPublisher;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;

import rx.Observable;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;

public class PublicNumberConversation extends BaseConversationItem {

    /**
     * Built lazily on the first call to observeDraftAndSummary and reused afterwards, so all
     * subscribers share one combination.
     */
    private ConnectableObservable<Pair<String, String>> adsInfoCache;


    public PublicNumberConversation(@NonNull IConversation conversation,
                                    @NonNull String conversationKey) {
        super(conversation, conversationKey);
        // providers is inherited from the base item; an extra OfficialSortWeight is added for each
        // public-number item.
        providers.add(new OfficialSortWeight());
    }

    /*
     * 根据公众号权重发出1或0
     * */
    private Observable<Long> observeOfficialWeight() {
        /* 查询当前公众号的权重*/
        Observable<Long> notifyNewConversation = Observable.create(new OfficialFlagOnSubscribe(this))
                .subscribeOn(Schedulers.io());
        /* 监听公众号列表变化*/
        Observable<Long> notifyOffiialAccountChange = PspInitPublisher.INTSANCE.getInitPublisher()
        /* 映射为1或0*/
                .map(new OfficialWeightMapper(this));
        /* 两种情况都直接发出新值*/
        return Observable.merge(notifyNewConversation, notifyOffiialAccountChange);
    }

    @Override
    public Class<? extends ChatFragment> getChatFragmentClass() {
        return ChatFragment_Psp.class;
    }

    @NonNull
    @Override
    public Observable<CharSequence> getTitle(Context context, int type) {
        // The PSP cache's display name comes first; the keep-action name is subscribed only after
        // that stream completes, because concatWith runs the two in sequence.
        IContactMemoryCache cache = ContactCacheManager.getInstance()
                .getCache(ContactCacheType.PSP);
        return cache.getDisplayName(conversationKey)
                .concatWith(cache.getKeepActionDisplayName(ContactCacheType.PSP, conversationKey))
                .map(NameValue.toCharSequence());
    }

    @Override
    public boolean onItemLongClick(View views) {
        List<MenuItem2> actionList = new ArrayList<>();

        // The menu depends on the unread count and on whether the official account is known
        // locally.
        int unReadCount = conversation.getUnreadMessageAmount();
        OfficialAccountDetail detail = OfficialAccountWrapper.getOfficialAccountByUri(conversationKey);
        // Mark-read is offered only when there are unread messages, the account is known, and its
        // type is not "SUB".
        if (unReadCount > 0 && detail != null && !"SUB".equals(detail.getType())) {
            actionList.add(new MarkReadAction(this));
        }
        if (detail != null) {
            // The account action needs the detail object, so it is skipped when the lookup returns
            // null.
            actionList.add(new OfficialAccountAction(detail));
        }
        // Pin toggle and delete are always added, so the menu is never empty.
        actionList.add(new ToggleTopAction(this));
        actionList.add(new DeleteConversationAction(this));

        Context context = views.getContext();
        MenuHelper.showMenu(context, actionList);

        // Always returns true after the menu is shown.
        return true;
    }

    @Override
    public Observable<Long> observeEndTime() {
        // Both streams must emit before any value appears; with a base end time of 0 and a weight
        // flag of 1 the result is 1, while an end time above 1 passes through unchanged.
        return Observable.combineLatest(super.observeEndTime(), observeOfficialWeight(),
                new MaxLongSelector(this));
    }

    @Override
    public Observable<Pair<String, String>> observeDraftAndSummary() {
        // Built only once per item; later calls go straight to connect and return the same cache.
        if (adsInfoCache == null) {
            // Read once here as the starting value; it may be null, and later changes come from
            // getExtObservable.
            IConversationExt_EndTime endTime = conversation
                    .getExtraInfo(IConversationExt_EndTime.class);

            /* 由未读数、结束时间与最新消息组合出广告信息*/
            Observable<Pair<String, String>> articleAdvertOutput = Observable.combineLatest(
                    this.getUnreadCount(),
                    /* 结束时间扩展信息的初始值及其后续变化*/
                    Observable.just(new Pair<IConversationExt_EndTime, Boolean>(endTime, false))
                            .mergeWith(
                                    conversation.getExtObservable(IConversationExt_EndTime.class)),
                    conversation.getLatestMsg(),
                    new ArticleAdsCombiner(this));

            // replay() keeps every emitted pair, so a subscriber that arrives after connect still
            // receives the earlier values.
            this.adsInfoCache = articleAdvertOutput.replay();
        }
        // connect starts the upstream subscriptions, and it is called on every call, including
        // calls after the first.
        adsInfoCache.connect();
        return adsInfoCache;
    }
}
