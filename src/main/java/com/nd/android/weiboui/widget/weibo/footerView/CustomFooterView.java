/*
 * Builds a horizontal row of microblog action buttons inside a caller-supplied LinearLayout. The
 * items and their order follow BottomMenuManager's menu list, with thin separator views between
 * them. Construction copies the feature switches, styles the container and creates the items.
 * setMicroblog then pushes one microblog to every item, while setMicroblogWithoutPraise skips the
 * praise item. The optional Bridge is handed to the forward, praise and up-step items and is also
 * consulted when the container itself is clicked; the praise and up-step views and their 1-based
 * positions are kept so callers can reach them.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * @file
 * @brief 定制微博的footerView的类
 */
public class CustomFooterView {


    // 静态成员
    // 是否需要分享功能
    private static boolean isNeedShareFunction = false;
    // 是否需要转发功能
    private static boolean isNeedForwardFunction = false;
    // 是否需要收藏功能
    private static boolean isNeedFavoriteFunction = false;

    // 成员变量
    protected Bridge mBridge;
    /**
     * Counts only items actually created; unknown menu entries and entries whose feature is
     * switched off are not counted.
     */
    public int itemCount = 0;

    /**
     * 1-based index among created items. For example, with the menu forward, comment, praise and
     * all of them enabled, praise gets 3. It stays 0 when there is no praise item.
     */
    private int praiseViewPosition = 0;
    private int mUpStepViewPosition = 0;
    private FooterItemPraiseView praiseView = null;
    private FooterItemUpStepView mUpStepView = null;
    /**
     * Set only by setMicroblog; setMicroblogWithoutPraise leaves it unchanged, so the container
     * click check sees the last microblog given to setMicroblog.
     */
    protected MicroblogInfoExt mMicroblogInfo;
    protected Context mContext;
    protected LinearLayout mFooterContainerLl;
    protected boolean mForceCloseSelectCircle=false;
    /**
     * Created items in display order; separators live only in the container, not in this list.
     */
    protected List<IFooterItemProxy> mFooterItems=new ArrayList<IFooterItemProxy>();

    /**
     *
     * @param context 不能为null
     * @param footerContainerLl 不能为null
     * @param bridge 可以为null
     */
    public CustomFooterView(Context context, LinearLayout footerContainerLl, Bridge bridge,boolean forceCloseSelectCircle) {
        mContext = context;
        mFooterContainerLl = footerContainerLl;
        mBridge = bridge;
        mForceCloseSelectCircle=forceCloseSelectCircle;
        // These switches are static, so each construction overwrites them for every instance with
        // the manager's current answers; they must be set before initViews reads them.
        isNeedShareFunction = BottomMenuManager.INSTANCE.isNeedShareFunction();
        isNeedForwardFunction = BottomMenuManager.INSTANCE.isNeedForwardFunction();
        isNeedFavoriteFunction = BottomMenuManager.isNeedFavoriteFunction();
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void addBreakLine(LinearLayout container) {
        View breakLine = new View(mContext);
        breakLine.setBackgroundResource(R.drawable.weibo_item_bottom_seperator);

        // The separator is 1 pixel wide and has no weight, so the weighted items share the rest of
        // the row.
        container.addView(breakLine, new LinearLayout.LayoutParams(1, mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_break_line_height)));
    }

    private void initFooterItemViews() {
        // 这里读取设置顺序
        List<String> items = BottomMenuManager.INSTANCE.getWeiboBottomMenuItems();

        // Reset so the positions computed below count only this build.
        itemCount = 0;

        int dataCount = items.size();
        for (int i = 0; i < dataCount; i++) {
            String data = items.get(i);
            // 这里判断isNeedForwardFunction
            IFooterItemProxy item = null;
            // Forward, favorite and share need both a menu entry and their feature switch, while
            // the other known entries need only the entry. Unknown strings create no item, and
            // only top_tread is matched ignoring case.
            if ("forward".equals(data) && isNeedForwardFunction) {
                item = new FooterItemForwardView(mContext);
                item.setCallback(mBridge);
            } else if ("favorite".equals(data) && BottomMenuManager.isNeedFavoriteFunction()) {
                item = new FooterItemFavoriteView(mContext);
            } else if ("comment".equals(data)) {
                item = new FooterItemCommentView(mContext);
            } else if ("praise".equals(data)) {
                item = new FooterItemPraiseView(mContext);
                item.setCallback(mBridge);
                praiseView = (FooterItemPraiseView) item;
                // Taken before itemCount is incremented below, hence the +1 that makes it 1-based.
                praiseViewPosition = itemCount + 1;
            } else if ("reward".equals(data)) {
                item = new FooterItemRewardView(mContext);
            } else if ("share".equals(data) && isNeedShareFunction) {
                item = new FooterItemShareView(mContext);
            } else if ("top_tread".equalsIgnoreCase(data)) {
                item = new FooterItemUpStepView(mContext);
                item.setCallback(mBridge);
                mUpStepView = (FooterItemUpStepView) item;
                mUpStepViewPosition = itemCount + 1;
            }

            if (item != null) {
                item.setForceCloseSelectCircle(mForceCloseSelectCircle);
                mFooterItems.add(item);
                // Width 0 with weight 1 gives every item an equal share of the row's width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                mFooterContainerLl.addView(item.getFooterItemView(), lp);
                // No separator is added after the last menu entry.
                if (i < dataCount - 1) {
                    addBreakLine(mFooterContainerLl);
                }
                itemCount++;
            }
        }
    }

    private void initViews() {
        mFooterContainerLl.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

                // Because && binds tighter than ||, the bridge is asked only when a microblog is
                // set and is not local. If there is no microblog, it is local, or the bridge
                // returns true, every item's click listener is set to null.
                if (mMicroblogInfo == null || WeiboUtil.isLocalMicroblog(mMicroblogInfo)
                        || mBridge != null && mBridge.onFooterViewClick()) {
                    for (IFooterItemProxy itemView : mFooterItems) {
                        itemView.setOnClickListener(null);
                    }
                }
            }
        });
        // Assumes the container already has layout params, for example from inflation; its height
        // is replaced by the footer dimension.
        mFooterContainerLl.getLayoutParams().height = mContext.getResources()
                .getDimensionPixelSize(R.dimen.weibo_view_microblog_footer_height);
        mFooterContainerLl.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContainerLl.setGravity(Gravity.CENTER_VERTICAL);
        // Items are created only after the container is styled.
        initFooterItemViews();
    }

    public int getItemCount() {
        return itemCount;
    }

    public FooterItemPraiseView getPraiseView() {
        return praiseView;
    }

    public int getPraiseViewPosition() {
        return praiseViewPosition;
    }

    public FooterItemUpStepView getUpStepView() {
        return mUpStepView;
    }

    public int getUpStepViewPosition() {
        return mUpStepViewPosition;
    }

    /**
     * Gives every item the same microblog and also stores it for the container click check.
     */
    public final void setMicroblog(MicroblogInfoExt microblog) {
        mMicroblogInfo = microblog;
        for (IFooterItemProxy item : mFooterItems) {
            item.setMicroblog(microblog);
        }
    }

    /**
     * 为避免赞的UI显示逻辑出现问题，外部的微博信息更改时，微博对象可以通过本方法传递给内部，而不更改内部的赞的相关UI与数据
     */
    public final void setMicroblogWithoutPraise(MicroblogInfoExt microblog) {
        // Unlike setMicroblog, this leaves mMicroblogInfo unchanged, so the container click check
        // keeps the older microblog.
        for (IFooterItemProxy item : mFooterItems) {
            if (!(item instanceof FooterItemPraiseView)) {
                item.setMicroblog(microblog);
            }
        }
    }

    /**
     * Hooks into the hosting page. Forward items ask isNeedLocalForwardBroadcast, and an
     * onFooterViewClick that returns true makes a container click clear the item listeners.
     */
    public interface Bridge {
        public boolean isNeedLocalForwardBroadcast();

        public void notifyChangePraiseCount(int position, int offset);

        public boolean onFooterViewClick();
    }
}
