/*
 * Shows a folded group of microblogs as one row: the author's avatar and name, plus a hint with
 * how many more posts are folded. setMicroblog binds the fold info and fills the row, taking the
 * name from the in-memory user cache or, failing that, from a background fetch posted back to the
 * main thread. Tapping the avatar opens the author's home page when the config allows it; tapping
 * the row opens the fold list for the current scope.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FoldWeiboView extends RelativeLayout implements View.OnClickListener,
        MicroblogViewFactory.MicroblogViewProxy {
    private Context mContext;
    private RelativeLayout container;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvHint;

    /**
     * Set only by setMicroblog; onClick reads them, so clicks rely on a successful bind.
     */
    MicroblogInfoExt mMicroblog;
    ViewConfig mViewConfig;
    MicroblogFoldInfo mFoldInfo;

    public FoldWeiboView(Context context, ViewConfig config) {
        super(context);
        mContext = context;
        mViewConfig = config;
        init();
    }

    public void init() {
        LayoutInflater.from(mContext).inflate(R.layout.weibo_item_fold_info, this, true);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvHint = (TextView) findViewById(R.id.tvHint);
        container = (RelativeLayout) findViewById(R.id.fold_container);

        ivAvatar.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivAvatar) {
            if (mViewConfig.isCanClickAvatar) {
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext, mMicroblog.getFold().getUid());
            }
        } else if (id == R.id.fold_container) {
            WeiboActivityUtils.toWeiboFoldActivity(mContext, mMicroblog.getCurrentScope(), mFoldInfo);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        // Without fold info there is nothing to show, and the previous bind is kept.
        if (microblog == null || microblog.getFold() == null)
            return;
        mMicroblog = microblog;
        mFoldInfo = microblog.getFold();
        final long uid = mFoldInfo.getUid();
        // The tag records which user the row currently shows, so an async result from an earlier
        // bind can be recognised.
        tvName.setTag(uid);

        ContentServiceAvatarManager.displayAvatar(uid, ivAvatar);
        User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
        // 未匹配到user,从网络请求
        if (user == null) {
            // Until the fetch returns, the name is built from a User holding only the uid.
            tvName.setText(UserHelper.getUserDisplayName(new User(uid)));
            // 异步获取用户信息
            Observable.create(new Observable.OnSubscribe<User>() {
                @Override
                public void call(Subscriber<? super User> subscriber) {
                    try {
                        // On DaoException no value is emitted, so the placeholder name stays.
                        subscriber.onNext(UCUserCacheManager.getInstance().userInfoSyncWithUid(uid));
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<User>() {
                @Override
                public void call(User bitmap) {
                    // The fetched name is applied only if the row still shows the same uid; a
                    // reused row rebound to another user keeps that user's name.
                    if (tvName.getTag() != null && (long) tvName.getTag() == uid) {
                        tvName.setText(UserHelper.getUserDisplayName(bitmap));
                    }
                }
            });
        } else {
            // 直接获取缓存信息
            tvName.setText(UserHelper.getUserDisplayName(user));
        }

        // The count excludes one post, and values above 19 show as "19+". Example: a fold count of
        // 21 gives 20 and "19+"; a fold count of 20 gives 19 and "19".
        int count = mFoldInfo.getCount() - 1;
        if (count > 19) {
            tvHint.setText(mContext.getResources().getString(R.string.weibo_item_fold_hint, "19+"));
        } else {
            tvHint.setText(mContext.getResources().getString(R.string.weibo_item_fold_hint, String.valueOf(count)));
        }
    }

    /**
     * Does nothing for a fold row.
     */
    @Override
    public void notifyChangePraiseCount(int mode, int count) {
    }
}
