/*
 * Favorite button of the microblog footer. It shows the favorite count and switches its icon
 * between chosen and normal from the microblog's favorite flag. A click on a microblog whose
 * publish type is not 0 only shows a toast. Otherwise a CollectInterction, created on first use,
 * runs its business on the microblog and then calls setMicroblog again with the same object to
 * refresh the view.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @file
 * @brief 微博FooterView中的收藏View
 */
public final class FooterItemFavoriteView extends FooterItemView {

    @Override
    int getIconResId() {
        return R.drawable.social_weibo_icon_collect_normal;
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_collect);
    }

    @Override
    long getNum() {
        // Zero when the microblog carries no favorite info.
        return mMicroblogInfo.getFavoriteInfo() != null ? mMicroblogInfo.getFavoriteInfo().getCount() : 0;
    }

    public FooterItemFavoriteView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Created on the first permitted click and reused afterwards; its doUIJob always refreshes
     * this same view.
     */
    private CollectInterction mCollectInteraction;

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);
        // Runs after super so that mMicroblogInfo is already the new object; missing favorite info
        // counts as not favorited.
        updateStatus(mMicroblogInfo.getFavoriteInfo() != null ? mMicroblogInfo.getFavoriteInfo().isFavorite() : false);
    }

    @Override
    public void updateStatus(boolean isActive) {
        super.updateStatus(isActive);
        // Only the icon drawable changes here; any other part of the active state is left to the
        // base class.
        mIconIv.setImageResource(isActive ? R.drawable.social_weibo_icon_collect_chose
                : R.drawable.social_weibo_icon_collect_normal);
    }

    @Override
    void onFooterItemClick() {
        // Any publish type other than 0 blocks collecting and shows a toast instead.
        if (mMicroblogInfo.getPublishType() != 0) {
            ToastUtils.display(mContext, mContext.getString(R.string.weibo_privacy_forbid_collect));
        } else {
            if (mCollectInteraction == null) {
                mCollectInteraction = new CollectInterction() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void doUIJob() {
                        // Reapplying the same object runs updateStatus again, so the icon follows
                        // whatever favorite state the interaction left in mMicroblogInfo.
                        FooterItemFavoriteView.this.setMicroblog(FooterItemFavoriteView.this.mMicroblogInfo);
                    }
                };
            }
            mCollectInteraction.doBussiness(mMicroblogInfo);
        }

    }
}
