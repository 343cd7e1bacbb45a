/*
 * Receives the outcome of removing a news item from favorites and writes it back into the
 * NewsDetailActivity's shared state: the collect menu icon, its enabled flag and mFavoriteInfo.
 */
package com.nd.social.component.news.activity;

import android.widget.Toast;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.favorite.FavoriteManager;
import com.nd.social.news.R;

import utils.CollectUtils;

class CollectCancelCallback implements FavoriteManager.FavoriteCallback {
    final NewsDetailActivity activity;

    CollectCancelCallback(NewsDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResult(CollectUtils.FavoriteInfo info, boolean success) {
        // On success the item is no longer a favorite. Show the cancel toast, switch to the normal
        // icon and clear mFavoriteInfo so later checks find no favorite.
        if(success) {
            Toast.makeText(this.activity, R.string.news_collect_cancel, Toast.LENGTH_SHORT).show();
            this.activity.mCollectMenu.setIcon(CommonSkinUtils.getDrawable(this.activity, R.drawable.general_top_icon_favorite_normal));
            this.activity.mFavoriteInfo = null;
        } else {
            // On failure the item is still a favorite, so the icon goes back to the favorited
            // image and mFavoriteInfo is kept.
            this.activity.mCollectMenu.setIcon(CommonSkinUtils.getDrawable(this.activity, R.drawable.general_top_icon_favorite_suc));
        }

        // Runs on both paths, so the menu item is usable again whatever the outcome.
        this.activity.mCollectMenu.setEnabled(true);
    }
}
