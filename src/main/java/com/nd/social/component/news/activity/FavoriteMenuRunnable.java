/*
 * Runnable that shows the detail activity's collect menu item with the skinned not-favorited icon;
 * NewsBeanCallbackListener posts it for guest users, so no favorite state is looked up.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.news.R;

class FavoriteMenuRunnable implements Runnable {
    final NewsBeanCallbackListener parent;

    FavoriteMenuRunnable(NewsBeanCallbackListener newsBeanCallbackListener) {
        parent = newsBeanCallbackListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        parent.activity.mCollectMenu.setVisible(true);
        parent.activity.mCollectMenu.setIcon(CommonSkinUtils.getDrawable(parent.activity, R.drawable.general_top_icon_favorite_normal));
    }
}
