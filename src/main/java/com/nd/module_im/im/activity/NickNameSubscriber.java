/*
 * Rx subscriber that puts a resolved nickname into FriendDetailActivity.tvName, styled by
 * BusinessNickNameHelper, and resets activity.nickNameSubscription to null when the stream ends,
 * whether it completes or fails.
 */
package com.nd.module_im.im.activity;

import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class NickNameSubscriber extends Subscriber {

    final FriendDetailActivity activity;

    NickNameSubscriber(FriendDetailActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setNickName(CharSequence result) {
        // The text size is rounded to whole pixels before it is passed, e.g. 42.6 becomes 43; a
        // null result would throw at toString.
        activity.tvName.setText(BusinessNickNameHelper.getBusinessNickNameSpannableString(activity, result.toString(), 10, Math.round(activity.tvName
                .getTextSize() * 1.0f)));
    }

    /*
     * (non-Javadoc)
     *
     * @see rx.Observer#onCompleted()
     */
    @Override
    public void onCompleted() {
        activity.nickNameSubscription = null;
    }

    /*
     * (non-Javadoc)
     *
     * @see rx.Observer#onError(java.lang.Throwable)
     */
    @Override
    public void onError(Throwable e) {
        activity.nickNameSubscription = null;
    }

    /*
     * (non-Javadoc)
     *
     * @see rx.Observer#onNext(java.lang.Object)
     */
    @Override
    public void onNext(Object t) {
        // Each emitted value must be a CharSequence; it replaces whatever name was shown before.
        setNickName((CharSequence) t);
    }
}
