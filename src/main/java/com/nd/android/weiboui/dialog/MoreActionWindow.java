/*
 * Shows a full-width action sheet at the bottom of an activity for one microblog, with an optional
 * share row, a cancel button and the actions built by MoreActionBottomView. The bottom view calls
 * back through IMoreActionBridge for the praise request, favorite, delete and report actions. Each
 * callback either dismisses the sheet and hands off to the detail-page listener, a
 * DeleteTweetDialog or WeiboUtil, or shows a privacy toast. Showing the sheet dims the activity
 * window to half alpha, and the dismiss listener restores full alpha.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.footerView.CustomDetailFooterView;
import com.nd.android.weiboui.widget.weibo.moreAction.MoreActionBottomView;

import utils.EventAspect;

public class MoreActionWindow implements View.OnClickListener, MoreActionBottomView.IMoreActionBridge {

    private LinearLayout mllTop;
    private View mDivider;
    private Activity mActivity;
    private Window mWindow;
    private PopupWindow mPopupWindow;
    private MicroblogInfoExt mMicroblog;
    private LinearLayout mllBottomShare;
    private DeleteTweetDialog mDelTweetDlg;
    private MoreActionBottomView mMoreActionBottomView;
    private CustomDetailFooterView.DetailPageActionListener mDetailPageListener;
    /**
     * Distance from the bottom of the visible frame to the bottom of the decor view, used as the
     * bottom offset so the sheet sits above that strip. For example, a decor height of 1920 and a
     * visible bottom of 1794 give 126. It is measured only once, in the constructor.
     */
    private int mYOffset;

    public MoreActionWindow(Activity activity, MicroblogInfoExt microblog, CustomDetailFooterView.DetailPageActionListener detailPageListener) {
        mActivity = activity;
        mDetailPageListener = detailPageListener;
        mWindow = mActivity.getWindow();
        mMicroblog = microblog;

        Rect appRect = new Rect();
        mWindow.getDecorView().getWindowVisibleDisplayFrame(appRect);
        mYOffset = mWindow.getDecorView().getHeight() - appRect.bottom;

        View contentView = LayoutInflater.from(mActivity)
                .inflate(R.layout.weibo_view_detail_more, null);
        initView(contentView);

        mPopupWindow = ToastUtils.getPopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOnDismissListener(mDismissListener);
    }

    private void initView(final View contentView) {
        mllTop = (LinearLayout) contentView.findViewById(R.id.llTop);
        mDivider = contentView.findViewById(R.id.divider);

        LinearLayout llBottom = (LinearLayout) contentView.findViewById(R.id.llBottom);
        mMoreActionBottomView = new MoreActionBottomView(mActivity, mMicroblog, llBottom, this);

        mllBottomShare = (LinearLayout) contentView.findViewById(R.id.llBottomShare);
        // The share row gets its click listener only when sharing is enabled; otherwise the top
        // area and the divider are hidden.
        if (BottomMenuManager.INSTANCE.isNeedShareFunction()) {
            mllTop.setVisibility(View.VISIBLE);
            mllBottomShare.setOnClickListener(this);
            mDivider.setVisibility(View.VISIBLE);
        } else {
            mllTop.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.btCancel).setOnClickListener(this);
    }

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    };

    /**
     * Changes the alpha of the whole activity window, not of the popup.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = alpha;
        mWindow.setAttributes(lp);
    }

    /**
     * 敲他
     */
    @Override
    public boolean onCallPraiseItemClicked() {
        // A non-zero publish type blocks the action with a toast and leaves the sheet open. The
        // method returns false only when the action is allowed but no detail-page listener exists,
        // and by then the sheet has already been dismissed.
        if (mMicroblog.getPublishType() != 0) {
            ToastUtils.display(mActivity, mActivity.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
        } else {
            mPopupWindow.dismiss();
            if (mDetailPageListener != null) {
                mDetailPageListener.handleCallPraiseClickEvent();
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(final View v) {
        // Both the share row and the cancel button close the sheet. Only the share row forwards to
        // the listener, and only when one is set.
        if (v.getId() == R.id.llBottomShare) {
            if (mDetailPageListener != null) {
                mDetailPageListener.handleShareClickEvent();
            }
        }

        mPopupWindow.dismiss();
    }

    @Override
    public boolean onDeleteItemClicked() {
        mPopupWindow.dismiss();
        // Built once and reused. needFinish is true, so a successful delete finishes mActivity.
        if (mDelTweetDlg == null) {
            mDelTweetDlg = new DeleteTweetDialog(mActivity, mMicroblog.getId(), true);
        }
        mDelTweetDlg.show();
        return true;
    }

    @Override
    public boolean onFavoriteItemClicked() {
        if (mMicroblog.getPublishType() != 0) {
            ToastUtils.display(mActivity, mActivity.getString(R.string.weibo_privacy_forbid_collect));
        } else {
            mPopupWindow.dismiss();
            if (mDetailPageListener != null) {
                mDetailPageListener.handleCollectClickEvent();
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean onReportItemClicked() {
        mPopupWindow.dismiss();
        WeiboUtil.report(mActivity, mMicroblog.getId());
        EventAspect.statisticsEvent(mActivity,"social_weibo_action_report",null);
        return true;
    }

    public void show(final MicroblogInfoExt microblogInfoExt, final View viewById) {
        // Only the bottom view receives the new microblog; the publish-type checks and the delete
        // and report ids in this class still use the one passed to the constructor.
        mMoreActionBottomView.setMicroblogInfo(microblogInfoExt);

        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(viewById, Gravity.BOTTOM, 0, mYOffset);
            backgroundAlpha(0.5f);
        }
    }
}
