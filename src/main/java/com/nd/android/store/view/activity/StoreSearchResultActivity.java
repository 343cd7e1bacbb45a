/*
 * Shows paged goods results for the search text passed in the launching intent, with sorting by
 * price or sales volume and filtering by tag. onCreate reads the filter, builds the views, wires
 * the listeners and requests the first page. Every load goes through getGoodsList, which posts a
 * request and callback pair via postCommand. The fields mFilter, mOrderby, mTagId and mOffset
 * together form the query. An mOffset of 0 means a first page that replaces the list and stops the
 * refresh spinner; a nonzero offset appends a page and removes the loading footer.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.adapter.StoreGoodsAdapter;
import com.nd.android.store.view.itemview.TagPopup;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.android.storesdk.bean.goods.TagsInfoList;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

public class StoreSearchResultActivity extends NewStoreBaseActivity implements View.OnClickListener {

    /**
     * Items asked for per request; the next offset is taken from the adapter's item count, not
     * from this value.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Intent extra key written by startActivity and read back by getIntentData.
     */
    private static final String SEARCH_FILTER = "SEARCH_FILTER";

    private SwipeRefreshLayout mRelayout;
    private TagPopup mTagPopup;
    private LinearLayout mLlCategotyTag;
    private CheckBox mCbSaleAmount;
    private CheckBox mCbPriceFisrt;
    private CheckBox mCbCategory;
    private ImageView mIvCategory;
    private RecyclerViewExt mLvGoodsList;
    private StoreGoodsAdapter mStoreGoodsAdapter;
    private List<GoodsSummaryInfo> mGoodsSummaryInfos;
    private GoodsSummaryList mGoodsSummaryList;
    private TextView mTvSearchWords;
    private LinearLayout mLlEmptyLayout;
    private View mLineView;
    private ImageView mIvPriceTag;
    private LinearLayout mLlPrice;

    /**
     * Tags from the most recent successful tag fetch, replaced on every category tap.
     */
    private List<GoodsTagInfo> mTagInfos;

    /**
     * Copied from the server's end flag after each non-null page; while true, reaching the list
     * bottom loads nothing more.
     */
    private boolean mIsEnd;
    private String mFilter;
    /**
     * Sort clause passed to the search service: "", "price", "price desc" or "show_volume desc".
     * It starts as null and is sent as-is until a sort is chosen.
     */
    private String mOrderby;
    private Toolbar mToolbar;
    /**
     * Start index of the next request; 0 selects first-page handling in getGoodsList and its
     * callbacks.
     */
    private int mOffset;
    /**
     * Set before a load-more request and cleared in finishLoad, so repeated bottom-reached events
     * cannot start overlapping page requests.
     */
    private boolean mIsLoadingMore;
    /**
     * Tag of the current query, reused by refresh, load-more and sort changes; it is 0 until a tag
     * request changes it.
     */
    private long mTagId;

    /**
     * Ends load-more mode; it is reached only on the nonzero-offset paths of the goods callbacks.
     */
    private void finishLoad() {
        mIsLoadingMore = false;
        mStoreGoodsAdapter.removeDefaultFooterView();
    }

    /**
     * Must run before initView, which puts mFilter into the search text box and starts the first
     * request with it.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mFilter = intent.getStringExtra(SEARCH_FILTER);
        }
    }

    /**
     * Fetches the tag list on every category tap and, on success, builds a fresh TagPopup anchored
     * to mLineView. A failure is only logged and shows no popup.
     */
    private void getTagsList() {
        CmdRequest<TagsInfoList> request = new CmdRequest<TagsInfoList>(this) {
            @Override
            public TagsInfoList executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getGoodsTagsService().getTagsList();
            }
        };

        CmdCallback<TagsInfoList> command = new CmdCallback<TagsInfoList>(this) {
            @Override
            public void success(TagsInfoList object) {
                if (object != null) {
                    mTagInfos = object.getItems();
                    mTagPopup = new TagPopup(StoreSearchResultActivity.this, mTagInfos);
                    mTagPopup.show(mLineView);
                }
            }

            @Override
            public void fail(Exception e) {
                e.printStackTrace();
            }
        };
        postCommand(request, command);
    }

    private void initData() {
        // First load uses tag 0 and offset 0, so it takes the blocking first-page path.
        getGoodsList(0);
    }

    private void initEvent() {

        mLlCategotyTag.setOnClickListener(this);
        mCbCategory.setOnClickListener(this);
        mCbSaleAmount.setOnClickListener(this);
        mCbPriceFisrt.setOnClickListener(this);
        mTvSearchWords.setOnClickListener(this);
        mLlPrice.setOnClickListener(this);

        // Keeps price and sales sorting mutually exclusive: checking price unchecks sales, and
        // unchecking price hides the price arrow.
        mCbPriceFisrt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbSaleAmount.setChecked(false);
                } else {
                    mIvPriceTag.setVisibility(View.GONE);
                }
            }
        });

        mLvGoodsList.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Example: after a first page of 20 items that is not the last, mOffset is 20, so
                // reaching the bottom asks for items starting at 20 with the same tag and order.
                if (!mIsEnd && !mIsLoadingMore) {
                    mIsLoadingMore = true;
                    getGoodsList(mTagId);
                }
            }
        });

        mRelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset to 0 makes the reload take the first-page path, so the new
                // page replaces the list instead of being appended.
                clearData();
                getGoodsList(mTagId);
            }
        });

        // Pull-to-refresh is only allowed while the list is scrolled to its top
        mLvGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Uses the first child's top edge; a negative value means the list is scrolled
                // down. An empty list counts as 0, so refresh stays enabled.
                int top = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
                mRelayout.setEnabled(top >= 0);
            }
        });

    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mLineView = findViewById(R.id.line_search_result);
        mLlCategotyTag = (LinearLayout) findViewById(R.id.ll_result_categotry);
        mCbCategory = (CheckBox) findViewById(R.id.cb_result_categotry);
        mIvCategory = (ImageView) findViewById(R.id.iv_result_category);
        mCbPriceFisrt = (CheckBox) findViewById(R.id.cb_result_price_first);
        mCbSaleAmount = (CheckBox) findViewById(R.id.cb_result_sale_amount);
        mLvGoodsList = (RecyclerViewExt) findViewById(R.id.lv_goods_search_result);
        mTvSearchWords = (TextView) findViewById(R.id.tv_search);
        mLlEmptyLayout = (LinearLayout) findViewById(R.id.ll_rearch_result_no);
        mIvPriceTag = (ImageView) findViewById(R.id.iv_result_price);
        mLlPrice = (LinearLayout) findViewById(R.id.ll_result_price);
        mRelayout = (SwipeRefreshLayout) findViewById(R.id.srLayout_search_result);
        mRelayout.setColorSchemeColors(getResources().getColor(R.color.store_swiperefresh_circle));
        mTvSearchWords.setText(mFilter);

        // The adapter must exist before initData, because the first request immediately touches
        // it.
        mStoreGoodsAdapter = new StoreGoodsAdapter(this);
        mLvGoodsList.setAdapter(mStoreGoodsAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLvGoodsList.setLayoutManager(mLayoutManager);
        initEvent();
        initData();
    }

    /**
     * Cycles the price order on each tap. Any value other than "price desc" or "price" (null, "",
     * or the sales order) becomes "price desc" with the down arrow. "price desc" becomes "price"
     * with the up arrow. "price" becomes "" and the arrow is hidden.
     */
    private void setPriceFilter() {
        if ("price desc".equals(mOrderby)) {
            mIvPriceTag.setVisibility(View.VISIBLE);
            mCbPriceFisrt.setChecked(true);
            mIvPriceTag.setImageResource(R.drawable.social_mall_icon_price_up_chose);
            mOrderby = "price";
        } else if ("price".equals(mOrderby)) {
            mIvPriceTag.setVisibility(View.GONE);
            mOrderby = "";
        } else {
            mIvPriceTag.setVisibility(View.VISIBLE);
            mCbPriceFisrt.setChecked(true);
            mIvPriceTag.setImageResource(R.drawable.social_mall_icon_price_down_chose);
            mOrderby = "price desc";
        }
    }



    /**
     * Reads the sales checkbox after its click has already toggled it. Unchecking price here also
     * fires the listener that hides the price arrow.
     */
    private void setSaleFirst() {
        if (mCbSaleAmount.isChecked()) {
            mCbPriceFisrt.setChecked(false);
            mOrderby = "show_volume desc";
        } else {
            mOrderby = "";
        }
        // Clears the offset and the list so the new order loads as a fresh first page.
        mOffset = 0;
        mStoreGoodsAdapter.setData(null);
        getGoodsList(mTagId);
    }

    /**
     * Entry point for other screens; the filter becomes both the search text shown and the query
     * sent.
     */
    public static void startActivity(Context context, String filter) {
        Intent intent = new Intent(context, StoreSearchResultActivity.class);
        intent.putExtra(SEARCH_FILTER, filter);
        context.startActivity(intent);
    }

    public void clearData() {
        mOffset = 0;
        if (mStoreGoodsAdapter != null) {
            mStoreGoodsAdapter.clearRankList();
        }
    }

    /**
     * Shows the footer for a later page, or blocks the screen for a first page; both callbacks
     * unblock it. The tag id is stored for later refresh and load-more calls. executeRequest reads
     * mOffset and mOrderby when it runs, not when this method is called.
     */
    public void getGoodsList(final long tadId) {
        if (mOffset != 0) {
            mStoreGoodsAdapter.addDefaultFooterView();
        } else {
            lockLoadDataByBlock();
        }
        mTagId = tadId;
        CmdRequest<GoodsSummaryList> request = new CmdRequest<GoodsSummaryList>(this) {
            @Override
            public GoodsSummaryList executeRequest() throws Exception {
                return ServiceFactory.INSTANCE.getGoodsService().getGoodsSummaryListBySearch(tadId, mOffset, PAGE_SIZE, mFilter, mOrderby);
            }
        };

        CmdCallback<GoodsSummaryList> command = new CmdCallback<GoodsSummaryList>(this) {
            @Override
            public void success(GoodsSummaryList object) {
                unLockLoadDataByBlock();
                if (object != null) {
                    mGoodsSummaryList = object;
                    mGoodsSummaryInfos = mGoodsSummaryList.getItems();
                    // An empty first page shows the no-result layout in place of the list. An
                    // empty later page just ends load-more mode.
                    if (mGoodsSummaryInfos == null || mGoodsSummaryInfos.size() == 0) {
                        if (mOffset == 0) {
                            mLlEmptyLayout.setVisibility(View.VISIBLE);
                            mLvGoodsList.setVisibility(View.GONE);
                            mRelayout.setRefreshing(false);
                        } else {
                            finishLoad();
                        }
                    } else {
                        mLlEmptyLayout.setVisibility(View.GONE);
                        mLvGoodsList.setVisibility(View.VISIBLE);
                        // A first page replaces the adapter data, and a later page is appended to
                        // it.
                        if (mOffset == 0) {
                            mStoreGoodsAdapter.setData(mGoodsSummaryInfos);
                            mRelayout.setRefreshing(false);
                        } else {
                            mStoreGoodsAdapter.addData(mGoodsSummaryInfos);
                            finishLoad();
                        }
                    }
                    // When more pages remain, the offset becomes the adapter's item count. For
                    // example, 20 items on the first page plus 15 appended gives 35. At the end
                    // the offset is left as it is, and mIsEnd blocks further loads.
                    mIsEnd = object.isEnd();
                    if (!object.isEnd()) {
                        mOffset = mStoreGoodsAdapter.getCommodityCount();
                    }
                } else if (mOffset == 0) {
                    mRelayout.setRefreshing(false);
                } else {
                    finishLoad();
                }
            }

            @Override
            public void fail(Exception e) {
                // Unblocks before anything else, so a failed first page does not leave the screen
                // locked.
                unLockLoadDataByBlock();
                if (mOffset == 0) {
                    mRelayout.setRefreshing(false);
                } else {
                    finishLoad();
                }
                e.printStackTrace();
                ToastUtil.show(R.string.store_network_unavailable);
            }
        };
        postCommand(request, command);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The row and the checkbox both toggle the checkbox and fetch tags. The two branches are
        // identical.
        if (id == R.id.ll_result_categotry) {
            EventManager.getInstance().sendCustomEvent(this, "social_shop_goodsListSearch_category_click");
            mCbCategory.setChecked(!mCbCategory.isChecked());
            getTagsList();
        } else if (id == R.id.cb_result_categotry) {
            EventManager.getInstance().sendCustomEvent(this, "social_shop_goodsListSearch_category_click");
            mCbCategory.setChecked(!mCbCategory.isChecked());
            getTagsList();
        } else if (id == R.id.tv_search) {
            // Tapping the search words closes this screen.
            finish();
        } else if (id == R.id.ll_result_price) {
            EventManager.getInstance().sendCustomEvent(this, "social_shop_goodsListSearch_priceOrder_click");
            // A tap on the row does not reach the checkbox, so its checked state is flipped here
            // by hand. The checkbox branch below skips this because a CheckBox toggles itself.
            mCbPriceFisrt.setChecked(!mCbPriceFisrt.isChecked());
            // The offset and list are reset before the order changes, so the request runs as a
            // first page with the new order.
            mOffset = 0;
            mStoreGoodsAdapter.setData(null);
            setPriceFilter();
            getGoodsList(mTagId);
        } else if (id == R.id.cb_result_price_first) {
            EventManager.getInstance().sendCustomEvent(this, "social_shop_goodsListSearch_priceOrder_click");
            mOffset = 0;
            mStoreGoodsAdapter.setData(null);
            setPriceFilter();
            getGoodsList(mTagId);
        } else if (id == R.id.cb_result_sale_amount) {
            EventManager.getInstance().sendCustomEvent(this, "social_shop_goodsListSearch_volumeOrder_click");
            setSaleFirst();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_search_result_activity);
        EventManager.getInstance().sendCustomEvent(this, "social_shop_goodsListSearch_view");
        getIntentData();
        initView();
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Finishes first, then returns the base class result for the up navigation.
        return super.onSupportNavigateUp();
    }

    /**
     * Chooses the label from mTagId, which getGoodsList updates when a request is posted. A tag id
     * of 0 shows the "all" text with the unselected colour and icon and ignores tagName.
     */
    public void setTagText(String tagName) {
        if (mTagId == 0) {
            int navigationTitleColor = CommonSkinUtils.getColor(this, R.color.navigation_title_second_color);
            mCbCategory.setTextColor(navigationTitleColor);
            mIvCategory.setImageResource(R.drawable.social_mall_icon_classify_notchose);
            mCbCategory.setText(R.string.store_all);
        } else {
            int navigationTitleColor = CommonSkinUtils.getColor(this, R.color.navigation_title_second_pressed_color);
            mCbCategory.setTextColor(navigationTitleColor);
            mIvCategory.setImageResource(R.drawable.social_mall_icon_classify_chose);
            mCbCategory.setText(tagName);
        }

    }
}
