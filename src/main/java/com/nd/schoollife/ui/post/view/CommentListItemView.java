/*
 * Displays one comment row in a list: the author nickname, avatar, a post-master label, truncated
 * content and an image flag. initView inflates the layout and caches the children. fillValue binds
 * a ThreadInfoBean and stores it as this view's tag so code holding the row can recover the bean.
 */
package com.nd.schoollife.ui.post.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.ui.common.helpers.ForumTextUtils;
import com.nd.schoollife.ui.common.view.CircleImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import widgets.ProTextView;

import lib.dependency.nd.com.forumui.R;

/**
 * 评论列表项View
 * 
 */
public class CommentListItemView extends LinearLayout {

    private TextView mNickNameText;
    private TextView mContentText;
    private ImageView mImgFlagIv;
    private TextView mMasterText;
    private CircleImageView mLogoCiv;
    private Context mCtx;

    public CommentListItemView(Context context) {
        super(context);
        mCtx = context;
        initView(mCtx);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CommentListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initView(mCtx);
    }

    private void initView(Context context) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.forum_comment_list_item_layout, this);

        mNickNameText = (TextView) findViewById(R.id.tv_comment_nickname);
        mContentText = (ProTextView) findViewById(R.id.tv_comment_content);

        mImgFlagIv = (ImageView) findViewById(R.id.iv_comment_imgflag);
        mMasterText = (TextView) findViewById(R.id.tv_comment_postmaster);
        mLogoCiv = (CircleImageView) findViewById(R.id.civ_comment_avatar);

        // 作者昵称
        mNickNameText.setOnClickListener(new OnClickListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

            }
        });

        mLogoCiv.setOnClickListener(new OnClickListener() {

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Does nothing unless item and its ForumThreadInfo are both non-null. postMasterId decides
     * whether the master label shows.
     */
    public void fillValue(ThreadInfoBean item, long postMasterId) {
        if (item != null) {
            ForumThreadInfo threadInfoDto = item.getThreadInfo();
            if (threadInfoDto != null) {

                // 保存当前的对象
                this.setTag(item);

                // 作者昵称
                User user = item.getUser();
                // When user is null, the nickname text and master label are not touched here and
                // keep whatever they showed before.
                if (user != null) {
                    mNickNameText.setText(UserHelper.getUserDisplayName(user));
                    mNickNameText.setTag(user);
                    // 设置头像的响应
                    mLogoCiv.setTag(user);

                    // Example: with postMasterId 42, an author uid of 42 shows the label, and uid
                    // 43 hides it with GONE.
                    if (postMasterId == user.getUid()) {
                        mMasterText.setVisibility(View.VISIBLE);
                    } else {
                        mMasterText.setVisibility(View.GONE);
                    }
                }

                // Truncation receives limits 100 and 2 along with the view's current text size in
                // pixels.
                mContentText.setText(ForumTextUtils.buildTruncatedContent(mCtx, threadInfoDto.getContent(), 100,
                        mContentText.getTextSize(), 2));
                mContentText.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
                // This runs whether or not user is null, so a null user clears any avatar tag left
                // from an earlier bind.
                mLogoCiv.setTag(user);

                // 有图标时设置
                if (!TextUtils.isEmpty(threadInfoDto.getImageList())) {
                    // 设置图片对象
                    mImgFlagIv.setVisibility(View.VISIBLE);
                    mImgFlagIv.setBackgroundResource(R.drawable.forum_ic_post_imgflg);
                } else {
                    mImgFlagIv.setVisibility(View.GONE);
                    mImgFlagIv.setBackgroundResource(R.color.forum_cor_common_transparent);
                }
            }
        }
    }

}
