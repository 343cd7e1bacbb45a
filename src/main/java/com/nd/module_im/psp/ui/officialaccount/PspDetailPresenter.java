/*
 * Drives the official-account detail screen: loading the account detail, following, unfollowing,
 * clearing the chat history, fetching follow info and adding a chat shortcut. Each is an Rx stream
 * run on the io scheduler and observed on the Android main thread. The helper classes in this
 * package receive the presenter and write back through its view and package-private flags.
 * initFromArguments must run first, because it resolves the uri and registers the
 * OAStatusObserver. After release the composite is null, so methods that add to it must not be
 * called again.
 */
package com.nd.module_im.psp.ui.officialaccount;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.FollowHelper;
import com.nd.module_im.psp.ui.presenter.OfficialAccountPresenter;
import com.nd.module_im.psp.ui.view.OfficialAccountView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PspDetailPresenter implements OfficialAccountPresenter {
    /**
     * Account uri taken from the arguments or from the passed-in detail. It stays empty until
     * initFromArguments fills it and is then handed to observeStatus.
     */
    private String uri = "";
    /**
     * Read directly by the subscriber classes in this package.
     */
    OfficialAccountView view;
    // set while a follow request is running
    boolean followPending = false;
    /**
     * Collects most running subscriptions so release can cancel them together.
     */
    private CompositeSubscription subscriptions;
    // set before a network refresh whose change notification should be ignored
    boolean skipNextChange = false;
    /**
     * Each of these keeps the latest request of its kind, so a repeat call cancels the older
     * request before subscribing again.
     */
    private Subscription detailSubscription;
    private Subscription detailResultSubscription;
    private Subscription followSubscription;
    private Subscription unfollowSubscription;
    /**
     * Package-private so DeleteResultSubscriber can unsubscribe it when the deletion completes.
     */
    Subscription deleteSubscription;
    private IOAStatusObserver statusObserver;

    public PspDetailPresenter(OfficialAccountView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both loaders run the lookup off the main thread and deliver results on it, so the
     * subscribers can touch the view.
     */
    private Observable<DetailResult> loadDetailById(final long id, final boolean fetchFromNet) {
        return Observable.create(new IdDetailOnSubscribe(this, id, fetchFromNet))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    private Observable<OfficialAccountDetail> loadDetailByUri(final String uri,
                                                                final boolean fetchFromNet) {
        return Observable.create(new UriDetailOnSubscribe(this, uri, fetchFromNet))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    private void observeStatus(String uri) {
        statusObserver = new OAStatusObserver(this, uri);
        OAObserverManager.getInstance().addOAStatusObserver(statusObserver);
    }

    /**
     * An account counts as followed for type SUB, or for type ENT with is_visible equal to 1,
     * compared case-insensitively. For example, "ent" with is_visible 0 gives false, and a null
     * detail gives false.
     */
    boolean isFollowing(OfficialAccountDetail detail) {
        if (detail != null) {
            if ("SUB".equalsIgnoreCase(detail.getType())) {
                return true;
            } else if ("ENT".equalsIgnoreCase(detail.getType())
                    && detail.getIs_visible() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void release() {
        // Removing the observer stops status events from reaching loadByUri, which would otherwise
        // add to the composite after it is set to null below.
        OAObserverManager.getInstance().removeOAStatusObserver(statusObserver);
        statusObserver = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    //region following
    @Override
    public void follow(long pspId, String uri) {
        // Cancelling the earlier follow detaches its FollowSubscriber, so only the newest
        // request's result reaches the view.
        if (followSubscription != null) {
            followSubscription.unsubscribe();
        }
        // Set before subscribing so that OAStatusObserver ignores subscribe notifications caused
        // by this request; FollowSubscriber clears the flag again.
        followPending = true;
        followSubscription = FollowHelper.follow(pspId, uri)
                .subscribe(new FollowSubscriber(this, uri));
        subscriptions.add(followSubscription);
    }

    @Override
    public void unfollow(long pspId, String chatId, String uri) {
        if (unfollowSubscription != null) {
            unfollowSubscription.unsubscribe();
        }
        // Unlike follow, no flag is set, so unsubscribe notifications still go straight to
        // view.onUnfollowed.
        unfollowSubscription = FollowHelper.unfollow(pspId, uri)
                .subscribe(new UnfollowSubscriber(this, uri));
        subscriptions.add(unfollowSubscription);
    }
    //endregion

    //region detail fetching
    public void fetchById(long id, boolean fetchFromNet) {
        // The observable is cold, and nothing runs until the subscribe below.
        Observable<DetailResult> observable = loadDetailById(id, fetchFromNet);
        if (detailResultSubscription != null) {
            detailResultSubscription.unsubscribe();
        }
        detailResultSubscription = observable.subscribe(new DetailResultSubscriber(this));
        subscriptions.add(detailResultSubscription);
    }

    public void fetchByUri(String uri, boolean fetchFromNet) {
        Observable<OfficialAccountDetail> observable = loadDetailByUri(uri, fetchFromNet);
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
        detailSubscription = observable.subscribe(new DetailSubscriber(this));
        subscriptions.add(detailSubscription);
    }
    //endregion

    @Override
    public void deleteConversation(Context context, String uri, String chatId) {
        // Not added to the composite, so release does not cancel the deletion.
        deleteSubscription = Observable.create(new DeleteConversationOnSubscribe(this, chatId, uri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteResultSubscriber(this, context))
                ;
    }

    @Override
    public void fetchFollowInfo(OfficialAccountDetail detail) {
        // Each call adds a new subscription to the composite without cancelling an earlier one.
        Subscription subscription = Observable.create(new FollowInfoOnSubscribe(this, detail))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FollowInfoAction(this), new ErrorPrinter(this));
        subscriptions.add(subscription);
    }

    @Override
    public void createShortcut(final Context context, String uri, final String chatId) {
        // zip waits for one display name and one avatar bitmap and emits them as a Pair. If either
        // stream fails, ShortcutSubscriber shows a failure toast.
        Subscription subscription = Observable.zip(
                ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.PSP, uri),
                AvatarManger.instance.getAvatarBitmapObservable(MessageEntity.PSP_AGENT, context, uri),
                new PairCombiner(this)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShortcutSubscriber(this, context, chatId));
        subscriptions.add(subscription);
    }

    @Override
    public void initFromArguments(Bundle bundle) {
        // Arguments are tried in this order: a non-empty PSP_URI, then a non-zero PSP_ID, then a
        // serialized detail under psp_info_data. For example, an empty uri with PSP_ID 0 falls
        // through to the serialized detail.
        uri = bundle.getString("PSP_URI", "");
        if (!TextUtils.isEmpty(uri)) {
            // Reads local data only, so a uri unknown locally ends in view.onAccountNotFound.
            fetchByUri(uri, false);
        } else {
            if (bundle.getLong("PSP_ID") != 0) {
                // An id allows a network fetch when the local store does not hold the account.
                fetchById(bundle.getLong("PSP_ID"), true);
            } else {
                if (!bundle.containsKey("psp_info_data")) {
                    // Returning here skips observeStatus, so no status observer is registered.
                    view.onDetailMissing();
                    return;
                }
                boolean isFollowing = false;
                OfficialAccountDetail detail = (OfficialAccountDetail) bundle.getSerializable("psp_info_data");
                if (detail == null) {
                    view.onDetailMissing();
                    return;
                }
                // Concatenating with an empty string turns a null uri into the text "null" rather
                // than null.
                uri = "" + detail.getUri();
                // An explicit PSP_HAS_FOLLOWED flag takes precedence over the local store.
                // Otherwise the stored copy, if any, supplies both the follow state and the detail
                // that is shown.
                if (bundle.containsKey("PSP_HAS_FOLLOWED")) {
                    isFollowing = bundle.getBoolean("PSP_HAS_FOLLOWED");
                    view.setFollowed(isFollowing);
                } else {
                    OfficialAccountDetail detailT = MyOfficialAccounts.INSTANCE.getOfficialAccount(detail.getPsp_id());
                    if (detailT != null) {
                        isFollowing = isFollowing(detailT);
                        detail = detailT;
                    } else {
                        uri = detail.getUri() + "";
                    }

                    view.setFollowed(isFollowing);
                }

                view.showDetail(detail);
            }
        }
        // Reached by every path that does not return early, so later status events reload by this
        // uri.
        observeStatus(uri);
    }

    /**
     * Entry point used by OAStatusObserver; it always reloads from local data only.
     */
    public void loadByUri(final String uri) {
        fetchByUri(uri, false);
    }

    /**
     * Pairs a detail with its follow state so that IdDetailOnSubscribe can compute the state on
     * the io thread.
     */
    static class DetailResult {
        public DetailResult(boolean isFollowing, OfficialAccountDetail detail) {
            this.followed = isFollowing;
            this.detail = detail;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public boolean followed;
        public OfficialAccountDetail detail;
    }

    /**
     * Signals that no account matched. DetailSubscriber and DetailResultSubscriber turn it into
     * view.onAccountNotFound.
     */
    static class AccountNotFoundException extends Exception {
        AccountNotFoundException() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
