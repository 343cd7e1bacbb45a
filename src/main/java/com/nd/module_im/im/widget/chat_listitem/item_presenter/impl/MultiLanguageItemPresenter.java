/*
 * Replaces the raw text and title of a message with their localized form, using the message's
 * language headers. getReplaceObservable builds the source stream. For a null message it emits the
 * raw text unchanged. Otherwise it hands the template, supported-language and resource headers to
 * the language manager. Both replace methods keep only the text of the emitted pair, tie the
 * stream to the target view through the lifecycle composer, and push the text to the content view
 * or the title view.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.support.v4.util.Pair;

import com.nd.module_im.BuildConfig;
import com.nd.module_im.common.utils.RxUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageResource;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageTemplate;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportLanguage;
import nd.sdp.android.im.sdk.multiLanguage.LanguageManager;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MultiLanguageItemPresenter {
    View mView;
    /**
     * Null when the one-argument constructor is used, so replaceTitle needs the two-argument
     * constructor.
     */
    ITitleView mTitleView;
    private Subscription mSubscribe;

    public interface View{
        void setRealContent(CharSequence realContent);
    }

    public interface ITitleView{
        void setRealTitle(CharSequence title);
    }

    public MultiLanguageItemPresenter(ITitleView titleView, View view) {
        this.mTitleView = titleView;
        mView = view;
    }

    public MultiLanguageItemPresenter(View view) {
        this(null, view);
    }

    /**
     * Neither replace method here reads the Boolean. Immediate schedulers keep the null-message
     * case synchronous, so a null message with "Hi" emits (true, "Hi") at once.
     */
    public static Observable<Pair<Boolean, CharSequence>> getReplaceObservable(ISDPMessage message, CharSequence rawString){
        Observable<Pair<Boolean, CharSequence>> observable;
        if (message == null) {
            observable = Observable.just(Pair.create(true, rawString))
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(Schedulers.immediate());
        } else {
            MessageHeader_SupportLanguage messageHeader_supportLanguage = message.getHeader(MessageHeader_SupportLanguage.class);
            MessageHeader_LanguageResource messageHeader_languageResource = message.getHeader(MessageHeader_LanguageResource.class);
            MessageHeader_LanguageTemplate messageHeader_languageTemplate = message.getHeader(MessageHeader_LanguageTemplate.class);

            observable = LanguageManager.getInstance().formatResources(messageHeader_languageTemplate, rawString, messageHeader_supportLanguage, messageHeader_languageResource);
        }
        return observable;
    }

    public void replaceRawMessage(ISDPMessage message, CharSequence rawText) {
        // Cancels an earlier lookup so an older translation cannot overwrite newer content.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = getReplaceObservable(message, rawText)
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequenceBooleanPair) {
                        return booleanCharSequenceBooleanPair.second;
                    }
                })
                .compose(RxUtils.<Object, CharSequence>getLifeCycleComposer(mView))
                .subscribe(new Action1<CharSequence>() {
                               @Override
                               public void call(CharSequence charSequence) {
                                   mView.setRealContent(charSequence);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // An error is printed only in debug builds, and the shown content
                                // stays unchanged.
                                if (BuildConfig.DEBUG) {
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * Unlike replaceRawMessage, this subscription is not stored, so an earlier title lookup is not
     * cancelled and may still deliver.
     */
    public void replaceTitle(ISDPMessage message, String title) {
        getReplaceObservable(message, title)
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequenceBooleanPair) {
                        return booleanCharSequenceBooleanPair.second;
                    }
                })
                .compose(RxUtils.<Object, CharSequence>getLifeCycleComposer(mTitleView))
                .subscribe(new Action1<CharSequence>() {
                               @Override
                               public void call(CharSequence charSequence) {
                                   mTitleView.setRealTitle(charSequence);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (BuildConfig.DEBUG) {
                                    throwable.printStackTrace();
                                }
                            }
                        });
    }
}
