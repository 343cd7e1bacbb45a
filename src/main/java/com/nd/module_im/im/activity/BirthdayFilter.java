/*
 * Rx Func1 that maps a User to a Boolean saying whether today is that user's birthday, and also
 * stores that answer in ChatActivity.birthdayUser.
 */
package com.nd.module_im.im.activity;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import rx.functions.Func1;

/**
 * 判断用户今天是否生日，并记录到 ChatActivity
 */
class BirthdayFilter implements Func1 {

    final ChatActivity activity;

    BirthdayFilter(ChatActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean checkBirthday(Object o) {
        // A null input yields FALSE and leaves birthdayUser untouched; any non-null input must be
        // a User or the cast throws.
        if (o == null) {
            return Boolean.FALSE;
        } else {
            User u = (User) o;
            activity.birthdayUser = UserHelper.isBirthdayToday(u);
            return activity.birthdayUser;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see rx.functions.Func1#call(java.lang.Object)
     */
    @Override
    public Object call(Object o) {
        return checkBirthday(o);
    }
}
