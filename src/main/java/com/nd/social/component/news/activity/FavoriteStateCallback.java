/*
 * Callback that shows the favorite menu item on the detail page and sets its state from the lookup
 * result. Only a non-null info that reports isFavorite is kept in mFavoriteInfo and gets the
 * success icon. A null or not-favorite result clears mFavoriteInfo and shows the normal icon. The
 * success flag is not consulted, so a failed lookup is treated like not-favorited.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.favorite.FavoriteManager;
import com.nd.social.news.R;

import utils.CollectUtils;

class FavoriteStateCallback implements FavoriteManager.FavoriteCallback {
    final NewsDetailActivity activity;

    FavoriteStateCallback(NewsDetailActivity detailActivity) {
        activity = detailActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResult(final CollectUtils.FavoriteInfo favoriteInfo, boolean success) {
        activity.mCollectMenu.setVisible(true);

        if (favoriteInfo == null || !favoriteInfo.isFavorite()) {
            activity.mFavoriteInfo = null;
            activity.mCollectMenu.setIcon(CommonSkinUtils.getDrawable(activity, R.drawable.general_top_icon_favorite_normal));
        } else {
            activity.mFavoriteInfo = favoriteInfo;
            activity.mCollectMenu.setIcon(CommonSkinUtils.getDrawable(activity, R.drawable.general_top_icon_favorite_suc));
        }
    }
}
