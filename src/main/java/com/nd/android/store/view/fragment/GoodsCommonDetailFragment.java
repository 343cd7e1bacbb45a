/*
 * Fills the shared part of a goods detail page from a GoodsDetailInfo passed in as a serialized
 * argument. That part covers the image pager, name, status badge, price, shipping fee, rebate, VIP
 * discount, sales and remaining stock, plus a one-comment preview with like and dislike counts.
 * onCreateView binds the views, posts an asynchronous request for the first comment and fills the
 * static fields at once. The counter request is posted only after a non-empty comment list comes
 * back. refreshDatas swaps in new goods data and redraws the static fields,
 * refreshWalletConfigData redraws only the price, and tapping the more-comments view opens the
 * full comments list.
 */
package com.nd.android.store.view.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.android.store.R;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.StringUtils;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.activity.CommentsListActivity;
import com.nd.android.store.view.adapter.MallImageAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.android.store.view.commonView.StorePriceView;
import com.nd.android.store.view.itemview.AutoScrollViewPager;
import com.nd.android.store.view.itemview.CommentsListItemView;
import com.nd.android.store.view.itemview.PagerIndicatorCircleDotView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsCommonDetailFragment extends StoreBaseFragment implements View.OnClickListener {
    /**
     * Set in onCreate from the "goods_detail_info" argument and replaced by refreshDatas; the fill
     * methods and both requests read it.
     */
    GoodsDetailInfo mGoodsDetailInfo;
    private AutoScrollViewPager mScrollViewPager;
    private PagerIndicatorCircleDotView mIndicatorCircleDotView;
    private TextView mVipDiscountTv;
    private TextView mTvGoodsName;
    private TextView mTvGoodsStatus;
    private StorePriceView mPriceSpv;
    private TextView mShipFeeTv;
    private TextView mRebateTv;
    private View mRebateLineView;
    private TextView mTvRemain;
    private TextView mTvSaleCount;
    private TextView mTotalNumTv;
    private TextView mLikeTv;
    private TextView mDislikeTv;
    private CommentsListItemView mCommentItem;
    private View mNoCommentHintView;
    private View mMoreCommentView;
    /**
     * Total inventory across every SKU, recomputed by formatPrice just before showStaticData
     * writes it into the remain text.
     */
    private long mRemainNum;
    private MallImageAdapter mImageAdapter;

    public GoodsCommonDetailFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the detail bean as a Serializable under "goods_detail_info", which onCreate casts
     * back.
     */
    public static Fragment getInstance(GoodsDetailInfo goodsDetailInfo) {
        Bundle bundle = new Bundle();
        GoodsCommonDetailFragment commonDetailFragment = new GoodsCommonDetailFragment();
        bundle.putSerializable("goods_detail_info", goodsDetailInfo);
        commonDetailFragment.setArguments(bundle);
        return commonDetailFragment;
    }

    /**
     * Hands the SKU list to the price view, then totals the inventories. For example, SKUs holding
     * 3, 0 and 5 give 8. The reset to 0 keeps repeated refreshDatas calls from adding onto the
     * previous total.
     */
    private void formatPrice() {
        mPriceSpv.setDatas(mGoodsDetailInfo.getSku());
        ArrayList<SkuInfo> skuInfos = mGoodsDetailInfo.getSku();
        mRemainNum = 0;
        for (SkuInfo sku : skuInfos) {
            mRemainNum += sku.getInventory();
        }
    }

    /**
     * Binds every view, hides the comment preview until a comment arrives, sizes the image pager
     * and registers the click listener.
     */
    private void initViews(View view) {
        mScrollViewPager = (AutoScrollViewPager) view.findViewById(R.id.vp_goods_detail_image_pager);
        mIndicatorCircleDotView = (PagerIndicatorCircleDotView) view.findViewById(R.id.iv_goods_detail_pager_indicator);

        mVipDiscountTv = (TextView) view.findViewById(R.id.tv_goods_detail_vip_discount);

        mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_detail_name);
        mTvGoodsStatus = (TextView) view.findViewById(R.id.tv_goods_detail_status);
        mPriceSpv = (StorePriceView) view.findViewById(R.id.spv_detail);
        mShipFeeTv = (TextView) view.findViewById(R.id.tv_goods_detail_mail);
        mRebateTv = (TextView) view.findViewById(R.id.tv_goods_detail_rebate);
        mRebateLineView = view.findViewById(R.id.bl_goods_detail_rebate);
        mTvRemain = (TextView) view.findViewById(R.id.tv_goods_detail_remain);
        mTvSaleCount = (TextView) view.findViewById(R.id.tv_goods_detail_sale);
        mTotalNumTv = (TextView) view.findViewById(R.id.tv_goods_detail_total_num);
        mLikeTv = (TextView) view.findViewById(R.id.tv_goods_detail_like);
        mDislikeTv = (TextView) view.findViewById(R.id.tv_goods_detail_dislike);
        mCommentItem = (CommentsListItemView) view.findViewById(R.id.cliv_comment);
        mNoCommentHintView = view.findViewById(R.id.tv_no_comment_hint);
        mMoreCommentView = view.findViewById(R.id.tv_more_comment);
        mCommentItem.setVisibility(View.GONE);
        // image pager keeps a 4:3 ratio over the full screen width
        ViewGroup.LayoutParams layoutParams = mScrollViewPager.getLayoutParams();
        // A 1080-pixel-wide screen gives a height of 1080 * 3 / 4 = 810; integer division drops
        // any fraction.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = screenWidth * 3 / 4;
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        mScrollViewPager.setLayoutParams(layoutParams);
        initListeners();
    }

    /**
     * Asks for all comments of this goods item and previews only the first element. When the list
     * is null or empty, success changes nothing: the preview stays hidden, the other views keep
     * their layout state, and the counter request is never sent.
     */
    private void getCommentList() {
        postCommand(new CmdRequest<List<StoreCommentExt>>(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<StoreCommentExt> executeRequest() throws Exception {
                return StoreServiceManager.INSTANCE.getInteractionService().getAllCommentList(mGoodsDetailInfo.getId(), 0, 1);
            }
        }, new CmdCallback<List<StoreCommentExt>>(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void success(List<StoreCommentExt> storeCommentExts) {
                if (storeCommentExts != null && !storeCommentExts.isEmpty()) {
                    mCommentItem.setVisibility(View.VISIBLE);
                    mNoCommentHintView.setVisibility(View.GONE);
                    mMoreCommentView.setVisibility(View.VISIBLE);
                    refreshCommentView(storeCommentExts.get(0));
                    // The counts are requested only once a comment exists, so the like and dislike
                    // views stay as laid out for goods without comments.
                    getObjectLevelCounter();
                }
            }

            @Override
            public void fail(Exception exception) {
                ToastUtil.show(exception.getMessage());
            }
        });
    }

    private void refreshCommentView(StoreCommentExt commentExt) {
        mCommentItem.setDataSingle(commentExt);
    }

    /**
     * On success it makes the like and dislike views visible and fills them from one shared
     * pattern, taking a label string and a number. The total goes into the bracketed pattern. On
     * failure the message is shown as a toast.
     */
    private void getObjectLevelCounter() {
        postCommand(new CmdRequest<ObjectLevelCounter>(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ObjectLevelCounter executeRequest() throws Exception {
                return StoreServiceManager.INSTANCE.getInteractionService().getObjectLevelCounter(mGoodsDetailInfo.getId());
            }
        }, new CmdCallback<ObjectLevelCounter>(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void success(ObjectLevelCounter objectLevelCounter) {
                mLikeTv.setVisibility(View.VISIBLE);
                mDislikeTv.setVisibility(View.VISIBLE);
                mLikeTv.setText(getString(R.string.store_goods_detail_like_pattern, getString(R.string.store_like), objectLevelCounter.getLikeNum()));
                mDislikeTv.setText(getString(R.string.store_goods_detail_like_pattern, getString(R.string.store_unlike), objectLevelCounter.getDislikeNUm()));
                mTotalNumTv.setText(String.format(getString(R.string.store_pattern_num_with_brackets), objectLevelCounter.getAllNum()));
            }

            @Override
            public void fail(Exception exception) {
                ToastUtil.show(exception.getMessage());
            }
        });
    }

    /**
     * Does nothing while the detail is null. formatPrice must run before the remain text is set,
     * because it is what computes mRemainNum.
     */
    private void showStaticData() {
        if (mGoodsDetailInfo != null) {
            mTvGoodsName.setText(mGoodsDetailInfo.getName());
            formatPrice();
            refreshVipDiscountView();
            dealWithShipFee();
            dealWithRebate();
            mTvSaleCount.setText(String.format(getString(R.string.store_sale_count), mGoodsDetailInfo.getShowVolume()));
            mTvRemain.setText(String.format(getString(R.string.store_remain_num_hint), mRemainNum));
            showImage();
            dealWithSaleStrategy();
        }
    }

    /**
     * The VIP-only text wins: when isVipOnly is 1 the status view is already visible, so the
     * buy-limit text is skipped. Without VIP-only, a non-null sale strategy with a non-zero
     * pattern shows the buy-limit text. Neither branch hides the view.
     */
    private void dealWithSaleStrategy() {
        if (1 == mGoodsDetailInfo.getIsVipOnly()) {
            mTvGoodsStatus.setVisibility(View.VISIBLE);
            mTvGoodsStatus.setText(R.string.store_status_vip_only);
        }
        if (mGoodsDetailInfo.getSaleStrategy() != null
                && mGoodsDetailInfo.getSaleStrategy().getPattern() != 0
                && mTvGoodsStatus.getVisibility() != View.VISIBLE) {
            mTvGoodsStatus.setVisibility(View.VISIBLE);
            mTvGoodsStatus.setText(R.string.store_buy_limit);
        }
    }

    /**
     * A zero fee shows the mail-included text with the postage icon on the leading side: right in
     * a right-to-left language, left otherwise. Any other fee is formatted as money into the
     * ship-fee pattern.
     */
    private void dealWithShipFee() {
        if (mGoodsDetailInfo.getShipFee() == 0) {
            mShipFeeTv.setText(R.string.store_mail_included);
            if (AppUtils.isRtlLanguage()) {
                mShipFeeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.social_mall_icon_postage, 0);
            } else {
                mShipFeeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_mall_icon_postage, 0,
                        0, 0);
            }

        } else {
            mShipFeeTv.setText(String.format(getString(R.string.store_ship_fee),
                    StringUtils.formatMoney(mGoodsDetailInfo.getShipFee())));
        }
    }

    /**
     * The rebate text and its divider appear only when the rebate type is non-empty and the amount
     * is above zero; otherwise both are hidden. The text starts with the plus string, followed by
     * the amount formatted as EXP or gold depending on the mapped type.
     */
    private void dealWithRebate() {
        if (!TextUtils.isEmpty(mGoodsDetailInfo.getRebateType()) && mGoodsDetailInfo.getRebateAmount() > 0) {
            mRebateTv.setVisibility(View.VISIBLE);
            mRebateLineView.setVisibility(View.VISIBLE);
            StringBuffer rebateTvText = new StringBuffer(getString(R.string.store_plus));
            ServiceConstants.REBATE_TYPE rebateType = ServiceConstants.getRebateType(mGoodsDetailInfo.getRebateType());
            if (rebateType == ServiceConstants.REBATE_TYPE.EXP) {
                rebateTvText.append(AppUtils.getEXP(getContext(), mGoodsDetailInfo.getRebateAmount()));
            } else if (rebateType == ServiceConstants.REBATE_TYPE.GOLD) {
                rebateTvText.append(AppUtils.getGoldPrice(getContext(), mGoodsDetailInfo.getRebateAmount()));
            }
            mRebateTv.setText(rebateTvText);
        } else {
            mRebateTv.setVisibility(View.GONE);
            mRebateLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only for a positive discount on goods that are not VIP-only; the view is made visible
     * here and never hidden.
     */
    private void refreshVipDiscountView() {
        if (mGoodsDetailInfo.getVipDiscount() > 0 && mGoodsDetailInfo.getIsVipOnly() == 0) {
            mVipDiscountTv.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
            mVipDiscountTv.setText("VIP" + String.format(getString(R.string.store_vip_discount_formater),
                    StringUtils.formatVirtualPrice(mGoodsDetailInfo.getVipDiscount())));
            mVipDiscountTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In a right-to-left language the image list is reversed in place and the pager starts on its
     * last index. Images A, B, C become C, B, A, and the pager opens at index 2, which is A. The
     * dots are hidden when there are zero or one images, and each page change selects the matching
     * dot. Auto-scroll runs every 5000 ms.
     */
    private void showImage() {
        if (AppUtils.isRtlLanguage()) {
            Collections.reverse(mGoodsDetailInfo.getImageList());
        }
        mImageAdapter = new MallImageAdapter(getActivity(), mGoodsDetailInfo.getImageList(), false, mGoodsDetailInfo.getShowVolume());
        final int length = mImageAdapter.getCount();
        mIndicatorCircleDotView.setLength(length);
        if (length <= 1) {
            mIndicatorCircleDotView.setVisibility(View.GONE);
        } else {
            mIndicatorCircleDotView.setVisibility(View.VISIBLE);
        }
        mScrollViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageSelected(int i) {
                mIndicatorCircleDotView.select(i);
            }
        });
        mScrollViewPager.setAdapter(mImageAdapter);
        mScrollViewPager.setCurrentItem(mIndicatorCircleDotView.getSelect());
        // In a right-to-left language with at least one image, this jumps to the last index;
        // otherwise it starts at 0. Either way it is the last position set in this method.
        if (AppUtils.isRtlLanguage() && mImageAdapter.getCount() > 0) {
            mScrollViewPager.setCurrentItem(mImageAdapter.getCount() - 1);
        } else {
            mScrollViewPager.setCurrentItem(0);
        }
        mScrollViewPager.setInterval(5000L);
        // The viewer URLs are built from the same list the adapter received, reversed or not, so a
        // clicked pager position opens the same image in the photo viewer, fetched at the 960
        // size.
        final ArrayList<String> urls = new ArrayList<>();
        if (mGoodsDetailInfo.getImageList() != null && mGoodsDetailInfo.getImageList().size() > 0) {
            for (int i = 0; i < mGoodsDetailInfo.getImageList().size(); i++) {
                urls.add(CsManager.getDownCsUrlByRangeDen(mGoodsDetailInfo.getImageList().get(i),
                        CsManager.CS_FILE_SIZE.SIZE_960));
            }
        }
        mImageAdapter.setPageListener(new MallImageAdapter.PageListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view, int position) {
                PhotoViewPagerActivity.startPhotoViewer(getActivity(), urls, position);
            }
        });
    }

    private void initListeners() {
        mMoreCommentView.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the serialized argument back; a missing key leaves the field null, which
        // showStaticData tolerates.
        mGoodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goods_detail_info");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, then binds the views before anything else, since both the
        // comment request callback and showStaticData write into them.
        View view = inflater.inflate(R.layout.store_layout_goods_common_detail, null, false);
        initViews(view);
        getCommentList();
        showStaticData();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mMoreCommentView) {
            CommentsListActivity.start(getActivity(), mGoodsDetailInfo.getId());
        }
    }

    /**
     * Must be called after onCreateView, because showStaticData writes into the bound views.
     */
    public void refreshDatas(GoodsDetailInfo goodsDetailInfo) {
        mGoodsDetailInfo = goodsDetailInfo;
        showStaticData();
    }

    /**
     * Pushes the current SKU list into the price view again so that it re-renders, leaving every
     * other field as it is.
     */
    public void refreshWalletConfigData() {
        mPriceSpv.setDatas(mGoodsDetailInfo.getSku());
    }
}
