/*
 * Shows one store comment as a list row: the layout is inflated once at construction, and setData
 * fills the avatar, name, time, text, selected attributes and the first customer-service reply
 * from a StoreCommentExt. setDataSingle switches the view to single mode before filling it. In
 * single mode the break line is hidden and the reply text is left as it is. mMode is set only by
 * setDataSingle and nothing resets it, so after one setDataSingle call, later setData calls on the
 * same view also take the single-mode path.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.TimeUtil;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;

public class CommentsListItemView extends RelativeLayout {

    /**
     * Value of mMode that selects single mode; the field starts at 0, which means list mode.
     */
    private static final int MODE_SINGLE = 1;

    ImageView mAvatorIv;
    TextView mNameTv, mTimeTv, mContentTv, mArgsTv, mSubComment;
    View mBreakLineView;
    
    private int mMode;

    public CommentsListItemView(Context context) {
        this(context, null);
    }

    public CommentsListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentsListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this layout itself and the lookups
     * below search its new children.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.store_list_item_comment, this, true);
        mAvatorIv = (ImageView) view.findViewById(R.id.iv_comment_list_avator);
        mNameTv = (TextView) view.findViewById(R.id.tv_comment_list_user_name);
        mTimeTv = (TextView) view.findViewById(R.id.tv_comment_list_time);
        mContentTv = (TextView) view.findViewById(R.id.tv_comment_list_content);
        mArgsTv = (TextView) view.findViewById(R.id.tv_comment_list_arg_selected);
        mSubComment = (TextView) view.findViewById(R.id.tv_comment_list_sub_comment);
        mBreakLineView = view.findViewById(R.id.break_line_comment_list_item);
    }

    /**
     * Returns before touching any child view when the comment is null, so a reused row keeps
     * whatever the previous comment showed.
     */
    public void setData(final StoreCommentExt commentExt) {
        if (commentExt == null) {
            return;
        }

        // The listener captures this comment, so each call replaces the previous one; the personal
        // page opens only for non-anonymous comments and only when
        // StoreComponent.URL_ON_CLICK_AVATOR is non-empty.
        mAvatorIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!commentExt.isAnonym() && !TextUtils.isEmpty(StoreComponent.URL_ON_CLICK_AVATOR) ) {
                    AppUtils.toPersonalHomePage(getContext(), commentExt.getUid());
                }
            }
        });

        if (commentExt.isAnonym()) {
            // Anonymous comments load the avatar for uid 0 and use the fixed anonymous name
            // instead of the author's.
            ContentServiceAvatarManager.displayAvatar(0, mAvatorIv, CsManager.CS_FILE_SIZE.SIZE_120);
            mNameTv.setText(getContext().getString(R.string.store_anonym_name));
        }
        else {
            ContentServiceAvatarManager.displayAvatar(commentExt.getUid(), mAvatorIv,
                    CsManager.CS_FILE_SIZE.SIZE_120);
            mNameTv.setText(commentExt.getUserName());
        }
        // With no operation time the time text is not set, so a reused row can still show the
        // previous comment's time.
        if (commentExt.getOpTime() != null) {
            mTimeTv.setText(
                    TimeUtil.formatListTime(getContext(), commentExt.getOpTime().getTime()));
        }
        mContentTv.setText(commentExt.getContent());
        if (!TextUtils.isEmpty(commentExt.getAttrs())) {
            mArgsTv.setText(commentExt.getAttrs());
            mArgsTv.setVisibility(View.VISIBLE);
        }
        else {
            mArgsTv.setVisibility(View.GONE);
        }
        
        // Single mode only hides the break line; the reply text's visibility is not changed on
        // this path.
        if (mMode == MODE_SINGLE) {
            mBreakLineView.setVisibility(View.GONE);
        }
        else {
            if (commentExt.getSubCmt() != null && !commentExt.getSubCmt().isEmpty()) {
                // The reply is a coloured label, a space, then the content of the first
                // sub-comment only. The span is set while the builder holds just the label, and
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended text from taking the colour.
                SpannableStringBuilder ssb = new SpannableStringBuilder(getContext().getString(R.string.store_customer_service_reply));
                ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.store_comment_list_service_hint_text)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                ssb.append(commentExt.getSubCmt().get(0).getContent());
                mSubComment.setText(ssb);
                mSubComment.setVisibility(View.VISIBLE);
            }
            else {
                mSubComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The mode must be set before setData runs so that its mode check sees single mode.
     */
    public void setDataSingle(StoreCommentExt commentExt) {
        mMode = MODE_SINGLE;
        setData(commentExt);
    }
}
