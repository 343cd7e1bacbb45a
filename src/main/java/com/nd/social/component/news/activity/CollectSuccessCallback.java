/*
 * Receives the outcome of adding a news item to favorites and updates the NewsDetailActivity's
 * collect menu icon, its enabled flag and mFavoriteInfo. It mirrors CollectCancelCallback with the
 * icons swapped.
 */
package com.nd.social.component.news.activity;

import android.widget.Toast;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.favorite.FavoriteManager;
import com.nd.social.news.R;

import utils.CollectUtils;

class CollectSuccessCallback implements FavoriteManager.FavoriteCallback {
    final NewsDetailActivity activity;

    CollectSuccessCallback(NewsDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResult(CollectUtils.FavoriteInfo info, boolean success) {
        // On success the returned info is kept in mFavoriteInfo, which CollectCancelCallback
        // clears later, and the favorited icon is shown.
        if(success) {
            Toast.makeText(this.activity, R.string.news_collect_suc, Toast.LENGTH_SHORT).show();
            this.activity.mCollectMenu.setIcon(CommonSkinUtils.getDrawable(this.activity, R.drawable.general_top_icon_favorite_suc));
            this.activity.mFavoriteInfo = info;
        } else {
            // On failure the icon returns to the normal image and mFavoriteInfo is left unchanged.
            this.activity.mCollectMenu.setIcon(CommonSkinUtils.getDrawable(this.activity, R.drawable.general_top_icon_favorite_normal));
        }

        // Enabled whether or not the request succeeded.
        this.activity.mCollectMenu.setEnabled(true);
    }
}
