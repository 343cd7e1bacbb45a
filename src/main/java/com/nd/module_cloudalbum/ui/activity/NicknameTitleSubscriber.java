/*
 * Sets the main activity's toolbar title from a fetched user. The album-title template is filled
 * with the user's nickname, or with the default name given at construction when the user is null
 * or has no nickname. The toolbar is updated only if it exists, and errors are only printed.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;

import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import rx.Subscriber;

/**
 * 个人相册标题昵称回调处理
 */
class NicknameTitleSubscriber extends Subscriber {
    final CloudalbumMainActivity activity;
    final String defaultName;

    NicknameTitleSubscriber(CloudalbumMainActivity activity, String defaultName) {
        this.activity = activity;
        this.defaultName = defaultName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void updateTitle(User user) {
        String template = this.activity.getString(R.string.cloudalbum_xxxs_album);
        // For example, a null user, or a user whose nickname is empty, produces the template
        // filled with defaultName.
        String finalTitle = user != null && !TextUtils.isEmpty(user.getNickName()) ? String.format(template, new Object[]{user.getNickName()}) : String.format(template, new Object[]{this.defaultName});
        if (this.activity.toolbar != null) {
            this.activity.toolbar.setTitle(finalTitle);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object user) {
        updateTitle((User) user);
    }
}
