/*
 * Builds, in code, a horizontal row made of a weighted strip of round avatars and a count label
 * after it. setData rebuilds the strip on every call, showing at most six users. Each avatar is
 * loaded through the avatar manager at the 80 size, and a tap on it goes to the listener's
 * gotoHomePage. A click on the count is handled by MutualLoveClickListener. The listener is read
 * at click time, so it can be set after the data, or cleared by onDestroySubscription, without a
 * rebuild.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_cloudalbum.sdk.bean.UserInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.List;

/**
 * The row of users who like a photo: their avatars (a tap opens the user's home page) and the
 * count, which opens the full list.
 */
public class MutualLoveView extends LinearLayout {
    /**
     * Users after the sixth get no avatar.
     */
    private static final int MAX_AVATARS = 6;

    /**
     * Read when an avatar is tapped; while it is null, taps do nothing.
     */
    OnMutualLoveItemClickListener mOnMutualLoveItemClickListener;
    private final LinearLayout avatarRow;
    private final TextView countView;

    public MutualLoveView(Context context) {
        this(context, null);
    }

    public MutualLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        avatarRow = new LinearLayout(context);
        avatarRow.setOrientation(HORIZONTAL);
        // Width 0 with weight 1 gives the avatar strip all the width the count label leaves.
        addView(avatarRow, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        countView = new TextView(context);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The count's click handler is a separate class that gets this view.
        countView.setOnClickListener(new MutualLoveClickListener(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnMutualLoveItemClickListener(OnMutualLoveItemClickListener listener) {
        this.mOnMutualLoveItemClickListener = listener;
    }

    public void setCount(int count) {
        // A count of zero or less shows an empty label instead of "0".
        countView.setText(count > 0 ? String.valueOf(count) : "");
    }

    /**
     * Shows the first users' avatars.
     */
    public void setData(List<UserInfo> users, String photoId) {
        // The old avatars are cleared first, so a null list leaves an empty strip.
        avatarRow.removeAllViews();
        if (users == null) {
            return;
        }
        // 32dp in pixels: at density 2.0 that is 64px, with a right margin of 16px (size / 4).
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < users.size() && i < MAX_AVATARS; i++) {
            // Final, so each click listener keeps its own user.
            final UserInfo user = users.get(i);
            ImageView avatar = new CircleImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 4;
            avatarRow.addView(avatar, lp);
            ContentServiceAvatarManager.displayAvatar(user.getmUid(), avatar, true, CsManager.CS_FILE_SIZE.SIZE_80);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMutualLoveItemClickListener != null) {
                        mOnMutualLoveItemClickListener.gotoHomePage(user);
                    }
                }
            });
        }
    }

    /**
     * Drops the listener when the page goes away.
     */
    public void onDestroySubscription() {
        mOnMutualLoveItemClickListener = null;
    }

    public interface OnMutualLoveItemClickListener {
        void gotoHomePage(UserInfo userInfo);

        void showMoreMutualLove();
    }
}
