/*
 * Menu entry for an official account whose label and click behaviour depend on the account type
 * and its visibility flag. getTitle and onClick branch on the same type strings. A click either
 * shows a confirmation dialog, whose positive button calls unfollow through
 * UnfollowConfirmCallback, or, for a non-visible "ENT" account, calls FollowHelper.follow at once.
 * Each request is an Rx stream subscribed with a success and an error listener that toast the
 * outcome and read the account through their owner field.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.FollowHelper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public class OfficialAccountAction implements ConversationMenuItem {
    /**
     * Package-visible so the listeners and the callback can read the account's type.
     */
    @NonNull
    final OfficialAccountDetail account;

    public OfficialAccountAction(@NonNull OfficialAccountDetail account) {
        this.account = account;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Package-visible because UnfollowConfirmCallback calls it once the user confirms.
     */
    final void unfollow() {
        FollowHelper.unfollow(account.getPsp_id(), account.getType())
                .subscribe(new UnfollowSuccessListener(this),
                        new UnfollowErrorListener(this)
                );
    }

    private void cancelCollection() {
        FollowHelper.follow(account.getPsp_id(), account.getType())
                .subscribe(new CancelCollectSuccessListener(this), new CancelCollectErrorListener(this));
    }

    @Override
    public String getTitle(Context context) {
        String title = null;
        // Example: type "ENT" with is_visible 1 gives the cancel-collection label, with 0 the
        // collect label; any type other than "SUB" or "ENT" falls back to the unfollow label.
        switch (account.getType()) {
            case "SUB":
                title = context.getString(R.string.im_psp_unfollow);
                break;
            case "ENT":
                if (1 == account.getIs_visible()) {
                    title = context.getString(R.string.im_psp_cancle_collection);
                } else {
                    title = context.getString(R.string.im_psp_collect);
                }
                break;
            default:
                title = context.getString(R.string.im_psp_unfollow);
        }
        return title;
    }

    @Override
    public void onClick(View v) {
        Context ctx = v.getContext();
        String confirmMsg = "";
        switch (account.getType()) {
            case "SUB":
                EventAspect.triggerEvent("IM_home_news", "取消关注/");
                confirmMsg = ctx.getString(R.string.im_psp_confirm_unfollow, FollowHelper.formatName(account.getPsp_name()));
                break;
            case "ENT":
                EventAspect.triggerEvent("IM_home_news", "取消收藏");
                if (1 == account.getIs_visible()) {
                    confirmMsg = ctx.getString(R.string.im_psp_cancle_collection);
                } else {
                    cancelCollection();
                    return;
                }
                break;
            // Other types log no event and leave confirmMsg empty, so the dialog still opens with
            // a blank message and confirming still unfollows.
            default:
                /*do nothing*/
        }

        FollowHelper.createConfirmDialog(ctx, R.string.im_psp_tip, confirmMsg, new UnfollowConfirmCallback(this),
                R.string.im_psp_psp_no_let_me_think,
                R.string.im_psp_psp_yes_i_want_to_unsubscribe).show();
    }

}
