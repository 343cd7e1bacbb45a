/*
 * Builds a full-screen popup list of goods tags, where picking a row reloads the search results in
 * the owning StoreSearchResultActivity. The constructor stores the activity and tag list, then
 * initPop creates the PopupWindow and initContentView wires the ListView, so the list must be set
 * before the popup is built. A header row stands for all tags, which shifts every tag's list
 * position by one. Picking a row clears the activity's data, requests goods for that tag, sets the
 * tag label and dismisses. Dismissing by any path resets the window alpha to 1.
 */
package com.nd.android.store.view.itemview;

import android.app.ActionBar;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.android.store.R;
import com.nd.android.store.util.DisplayUtil;
import com.nd.android.store.view.activity.StoreSearchResultActivity;
import com.nd.android.store.view.adapter.SearchTagAdapter;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;

import java.util.List;

/**
 * 商品标签对象的 PopupWindow, 点击其中一个 tag 的时候显示对应的名字
 * <p>
 * Custom PopupWindow: lv DefaultItem wei "全部" xuan xiang
 *
 * @see R.layout#store_search_result_categoty_pup
 */
public class TagPopup {

    private StoreSearchResultActivity mContext;
    private List<GoodsTagInfo> mInfos;
    private PopupWindow mPopupWindow;
    private ListView mLvCategory;
    private LinearLayout mLlOutside;
    private SearchTagAdapter mTagAdapter;

    public TagPopup(StoreSearchResultActivity storeSearchResultActivity, List<GoodsTagInfo> goodsTagInfo) {
        mContext = storeSearchResultActivity;
        mInfos = goodsTagInfo;
        initPop();
    }

    private void initContentView(View view) {
        View defaultItem = LayoutInflater.from(mContext).inflate(R.layout.store_search_tag_default_item, null);
        mLvCategory = (ListView) view.findViewById(R.id.lv_search_rsult_category);
        mLlOutside = (LinearLayout) view.findViewById(R.id.ll_search_rsult);

        mLvCategory.setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.color8)));
        mLvCategory.setDividerHeight(1);

        mTagAdapter = new SearchTagAdapter(mInfos, mContext);
        // The header takes list position 0, so the click handler below subtracts one to index
        // mInfos.
        mLvCategory.addHeaderView(defaultItem);
        mLvCategory.setAdapter(mTagAdapter);

        mLvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text;
                mContext.clearData();
                if (position == 0) {
                    // The header row requests goods with tag id 0 and shows the all label.
                    mContext.getGoodsList(0l);
                    text = mContext.getString(R.string.store_all);
                } else {
                    // Position 3, for example, selects mInfos entry 2 for both the goods request
                    // and the label text.
                    mContext.getGoodsList(mInfos.get(position - 1).getId());
                    text = mInfos.get(position - 1).getName();
                }
                mContext.setTagText(text);
                mPopupWindow.dismiss();
            }
        });
        // The popup fills the screen, so taps on this outer layout act as outside touches and
        // close it.
        mLlOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    private void initPop() {
        View parent = LayoutInflater.from(mContext).inflate(R.layout.store_search_result_categoty_pup,
                null);

        mPopupWindow = new PopupWindow(parent, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background lets PopupWindow dismiss itself on outside touches and the back
        // key.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Restores full window opacity whenever the popup closes, whether from a row, the outer
        // layout or the system.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transparentbackground(1f);
            }
        });

        initContentView(parent);
    }

    /**
     * Sets the host activity window's alpha, where 1 means fully opaque.
     */
    private void transparentbackground(float alpha) {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = alpha;
        mContext.getWindow().setAttributes(params);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Sizes the popup to the screen area below the anchor. With a 1920 px screen and an anchor
     * whose visible bottom is at 300 px, the popup is 1620 px tall and opens right under the
     * anchor.
     */
    public void show(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        mPopupWindow.setHeight(DisplayUtil.getScreenHeight(mContext) - rect.bottom);
        mPopupWindow.showAsDropDown(anchor, 0, 0);
    }
}
