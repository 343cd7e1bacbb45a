/*
 * In-memory cache of official-account details and their display names, keyed by uri string, that
 * loads through PspProviderImpl on a miss. get and getDisplayName answer at once from two expiring
 * LRU caches when they can. Otherwise they build an Observable that loads on the io scheduler and
 * delivers on the main thread. The instance registers itself as an account-status observer when
 * built. Change events overwrite an already cached detail and, through updateName, publish renamed
 * accounts to subscribers of getKeepActionDisplayName.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.IContactDisplayName;
import com.nd.module_im.contactCache.IContactMemoryCache;
import com.nd.module_im.contactCache.IContactProvider;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class PspCacheImpl implements IContactMemoryCache<OfficialAccountDetail> ,IOAStatusObserver{
    /**
     * Maps uri to display name; the constructor gets 100 and 60*60*24*1000 = 86,400,000, which is
     * a day in milliseconds.
     */
    protected final ExpiringLruCache<String, CharSequence> mNameCache =  new ExpiringLruCache<String, CharSequence>(100, 60 * 60 * 24 * 1000);
    /**
     * Maps uri to full detail with the same arguments; getContact fills it, and updateContact only
     * overwrites entries that already exist.
     */
    protected final ExpiringLruCache<String, OfficialAccountDetail> mContactCache =  new ExpiringLruCache<String, OfficialAccountDetail>(100, 60 * 60 * 24 * 1000);
    protected final IContactDisplayName<OfficialAccountDetail> mContactDisplayName = new PspDisplayNameImpl();
    /**
     * Stream of name changes fed by updateName; as a PublishSubject it gives each subscriber only
     * the events emitted after it subscribed.
     */
    protected final PublishSubject<NameChageObj> mNamePublishSubject = PublishSubject.create();
    /**
     * Protected and not final, so a subclass can assign another provider.
     */
    protected IContactProvider<OfficialAccountDetail> mContactProvider = new PspProviderImpl();


    public PspCacheImpl(){
        // Registers this instance with the observer manager singleton so that account changes
        // arrive through onOfficialAccountChanged.
        OAObserverManager.getInstance().addOAStatusObserver(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Observable<NameValue> createNameObservable(final String uri){
        return Observable.create(new PspCacheImpl$1(this, uri));
    }



    @Override
    public void clear() {
        // Empties both caches; subscribers to the name-change stream stay subscribed.
        mNameCache.evictAll();
        mContactCache.evictAll();
    }

    @NonNull
    @Override
    public Observable<CacheValue<OfficialAccountDetail>> get(@NonNull final String uri) {
        // A null or empty uri completes with no item.
        if(TextUtils.isEmpty(uri)){
            return Observable.empty();
        }else{
            OfficialAccountDetail detail = mContactCache.get(uri);
            if(detail != null){
                // A hit is emitted at once on the subscribing thread.
                return Observable.just(CacheValue.fromCache(detail));
            }else{
                // A miss goes to PspCacheImpl$5: subscribeOn runs the load on io, and observeOn
                // delivers the result on the main thread.
                return Observable.create(new PspCacheImpl$5(this, uri))
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            }
        }
    }

    protected OfficialAccountDetail getContact(final String uri) throws ContactProviderException {
        // Checks the cache again, so a value cached after the caller's own check is reused.
        OfficialAccountDetail value = mContactCache.get(uri);
        if(value == null){
            // PspProviderImpl throws rather than return null, so with it a null detail is never
            // cached here.
            value = mContactProvider.getContact(uri);
            mContactCache.put(uri, value);
        }
        return value;
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(final @NonNull String uri) {
        if(TextUtils.isEmpty(uri)){
            return Observable.empty();
        }else{
            CharSequence name = mNameCache.get(uri);
            // An empty cached name counts as a miss.
            if(!TextUtils.isEmpty(name)){
                return Observable.just(NameValue.fromValue(name));
            }else {
                OfficialAccountDetail detail = mContactCache.get(uri);
                if(detail != null){
                    // A name computed from a cached detail is cached even when it is empty.
                    final CharSequence displayName = mContactDisplayName.getDisplayName(detail);
                    mNameCache.put(uri, displayName);
                    return Observable.just(NameValue.fromValue(displayName));
                }else{
                    // With both caches missing, emits NameValue.fromKey(uri) at once and the
                    // loaded name when the io load ends. For uri "1001" a subscriber gets
                    // fromKey("1001") and then fromValue of the psp name. Any error, including a
                    // failed load, is replaced by fromValue("1001") from PspCacheImpl$4.
                    return Observable.merge(Observable.just(NameValue.fromKey(uri)),
                            createNameObservable(uri)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io()))
                            .onErrorResumeNext(new PspCacheImpl$4(this, uri));
                }
            }
        }
    }

    @Nullable
    @Override
    public OfficialAccountDetail getFromCache(@NonNull String uri) {
        // Returns null on a miss and never loads.
        return mContactCache.get(uri);
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(final ContactCacheType type, final String key) {
        // Emits only later changes for this type and key, mapped to the new name; this class never
        // completes the subject, so the stream stays open until the subscriber unsubscribes.
        return mNamePublishSubject.filter(new PspCacheImpl$3(this, type, key)).map(new PspCacheImpl$2(this));
    }

    @Override
    public void onOfficialAccountCanceled(long l) {
    }

    @Override
    public void onOfficialAccountChanged(final OfficialAccountDetail detail) {
        if(detail!=null) {
            // Only refreshes a detail that is already cached; accounts not in the cache are
            // ignored.
            updateContact(detail.getUri()+"", detail);
            // Moves to the main thread before calling updateName, which is marked @UiThread; the
            // emitted empty string only triggers the action.
            Observable.just("")
            .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PspCacheImpl$6(this, detail));
        }
    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail detail) {

    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail detail) {

    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail detail) {

    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail detail) {

    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail detail) {

    }

    @Override
    public void remove(String uri) {
        // Drops both entries for the uri without publishing a name-change event.
        mNameCache.remove(uri);
        mContactCache.remove(uri);
    }

    protected void updateContact(@NonNull String key, @NonNull OfficialAccountDetail value) {
        OfficialAccountDetail oldValue = mContactCache.get(key);
        // Keys not already cached are skipped, so change events never add accounts that no lookup
        // asked for.
        if(oldValue != null){
            mContactCache.put(key, value);
        }
    }

    @UiThread
    protected void updateName(@NonNull ContactCacheType type, @NonNull String key,@NonNull String value) {
        // Needs the detail to be cached and the new name to be non-empty; otherwise nothing
        // changes.
        OfficialAccountDetail detail = mContactCache.get(key);
        if(detail != null && !TextUtils.isEmpty(value)){
            CharSequence oldName = mNameCache.get(key);
            // Publishes only when the name differs. With "News" cached, a value of "News" does
            // nothing, while "Daily" is cached and emitted once.
            if(oldName == null || !oldName.equals(value)){
                mNameCache.put(key, value);

                NameChageObj obj = new NameChageObj(type, key, value);
                mNamePublishSubject.onNext(obj);
            }
        }
    }
}
