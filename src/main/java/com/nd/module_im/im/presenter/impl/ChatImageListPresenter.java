/*
 * Builds the list of pictures and videos in one conversation for a gallery view. Picture keys are
 * read from the local table on an IO thread, and the converted entries go to the view on the main
 * thread. initObserver registers an IM observer whose send, receive, delete and recall callbacks
 * reload the list whenever the message is a non-smiley picture in this conversation. quit
 * unsubscribes the pending load and removes that observer, so the two calls pair up.
 * getPictureList can also be called directly, and each call replaces any load still in flight.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PictureUrlHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取聊天图片列表Presenter
 */
public class ChatImageListPresenter implements IChatImageListPresenter {

    IView mView;

    /**
     * The conversation id both filters observer events and selects rows from the picture key
     * table.
     */
    String mConvId;

    /**
     * The current load. At most one is active, because getPictureList unsubscribes the previous
     * one first.
     */
    Subscription mGetImgListSub;

    public ChatImageListPresenter(IView view, String convId) {
        mView = view;
        mConvId = convId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True only for a picture message of this conversation that is not a smiley. A null
     * conversation id returns false before equals is reached.
     */
    final boolean isNeedRefresh(final ISDPMessage sdpMessage) {
        return sdpMessage.getConversationId() != null
                && sdpMessage.getConversationId().equals(mConvId)
                && sdpMessage instanceof IPictureMessage
                && !MessageUtils.isSmileyPicture(sdpMessage);
    }

    /**
     * Created with the presenter but inactive until initObserver adds it to the IM manager.
     */
    private IIMObserver mObserver = new IIMObserver() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onMessageSend(ISDPMessage sdpMessage) {
            if (isNeedRefresh(sdpMessage)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageReceived(ISDPMessage sdpMessage) {
            if (isNeedRefresh(sdpMessage)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageDeleted(ISDPMessage sdpMessage, String originCoversationId) {
            // Tests the deleted message itself, not originCoversationId, so the message must still
            // carry this conversation id to trigger a reload.
            if (isNeedRefresh(sdpMessage)) {
                getPictureList();
            }
        }

        @Override
        public void onMessageRecalled(ISDPMessage sdpMessage) {
            if (isNeedRefresh(sdpMessage)) {
                getPictureList();
            }
        }

        @Override
        public void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus) {
        }

        @Override
        public void onForceOffLine() {
        }
    };


    @Override
    public void getPictureList() {
        // Cancels any earlier load, so each call, including those from the observer, reloads
        // the list.
        if (mGetImgListSub != null) {
            mGetImgListSub.unsubscribe();
            mGetImgListSub = null;
        }
        if (mGetImgListSub == null) {
            mGetImgListSub = Observable.create(new Observable.OnSubscribe<ArrayList<Info>>() {

                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super ArrayList<Info>> subscriber) {
                    try {
                        ArrayList<Info> fPictureList = new ArrayList<>();
                        List<PictureKeyMessage> pictureKeyList = PictureKeyTableOperator.getPictureKeyList(
                                mConvId,
                                new Comparator<PictureKeyMessage>() {
                                    @Override
                                    public int compare(PictureKeyMessage lhs, PictureKeyMessage rhs) {
                                        // Newest picture first.
                                        long l = lhs.getTime();
                                        long r = rhs.getTime();
                                        // Sorts in descending time order. For times 200 and 100,
                                        // compare(200, 100) returns -1, so 200 sorts first.
                                        // Explicit comparisons avoid the overflow that casting a
                                        // long difference to int could cause.
                                        return r < l ? -1 : (r == l ? 0 : 1);
                                    }
                                });
                        // A null list only logs. Nothing is emitted and onCompleted is not called,
                        // so the view receives neither pictures nor an error.
                        if (pictureKeyList == null) {
                            Logger.d("ChatImageList", "Wrong Image List");
                        } else {
                            for (int i = 0; i < pictureKeyList.size(); i++) {
                                Info info;
                                PictureKeyMessage pictureKey = pictureKeyList.get(i);
                                // getThumbUrl fills previewUrl, which becomes thumb for videos and
                                // previewUrl for pictures. getBigThumbUrl fills thumbUrl, which
                                // becomes bigthumb for videos and url for pictures.
                                String previewUrl = PictureUrlHelper.getThumbUrl(pictureKey);
                                String thumbUrl = PictureUrlHelper.getBigThumbUrl(pictureKey);
                                // The stored file name decides between video and picture. Videos
                                // always get the original URL.
                                if (PictureKeyTableOperator.isVideo(pictureKey.getName())) {

                                    String videoUrl = PictureUrlHelper.getOrigUrl(pictureKey);
                                    info = VideoInfo.newBuilder().videoUrl(videoUrl).bigthumb(thumbUrl).thumb(previewUrl).size(pictureKey.getSize()).md5(pictureKey.getMd5()).build();

                                } else {
                                    String origUrl = null;
                                    // hasOrigin is an int flag, and only the value 1 yields an
                                    // original URL. Any other value leaves origUrl null in the
                                    // PicInfo.
                                    if (pictureKey.hasOrigin() == 1) {
                                        origUrl = PictureUrlHelper.getOrigUrl(pictureKey);
                                    }
                                    info = PicInfo.newBuilder().previewUrl(previewUrl).origUrl(origUrl).url(thumbUrl).size(pictureKey.getSize()).md5(pictureKey.getMd5()).build();
                                }
                                fPictureList.add(info);
                            }
                            // An empty table still emits an empty list, so the view is told to
                            // show no pictures.
                            subscriber.onNext(fPictureList);
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        // Any exception from the table read or from URL building reaches the
                        // view's onError on the main thread.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<Info>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Passes both the throwable and its message, which may be null.
                    mView.onError(e, e.getMessage());
                }

                @Override
                public void onNext(ArrayList<Info> picInfos) {
                    mView.onLoadPics(picInfos);
                }
            });
        }
    }


    @Override
    public void initObserver() {
        // Pairs with quit, which removes this same observer instance.
        _IMManager.instance.addIMObserver(mObserver);
    }

    @Override
    public void quit() {
        // Unsubscribes any pending load and stops observing message changes.
        if (mGetImgListSub != null) {
            // The field is not cleared, so a later getPictureList unsubscribes this subscription
            // again before reloading.
            mGetImgListSub.unsubscribe();
        }
        _IMManager.instance.removeIMObserver(mObserver);
    }
}
