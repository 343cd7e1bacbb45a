/*
 * Builds the styled price text for one TextView that is inflated from store_layout_price_view.
 * setDatas takes a list of SKUs and setPrice takes one SKU's price list. Prices go into TreeSets
 * ordered by new price; each set renders as one price or a min-to-max range, and two sets are
 * joined with a plus sign as a combined price. Quantity, shipping fee, VIP flag, mode and the
 * unit-size resource live in fields and are read while the text is built, so they must be set
 * before the price call they should affect. The result is kept in mPriceScope, coloured with
 * store_price_color and shown.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.util.NumberUtil;
import com.nd.android.store.util.StringUtils;
import com.nd.android.storesdk.bean.common.PriceInfo;
import com.nd.android.storesdk.bean.common.SkuInfo;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/** 商店价格的显示View */
public class StorePriceView extends LinearLayout {
    public StorePriceView(Context context) {
        this(context, null);
    }

    public StorePriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static final int MODE_DETAIL = 0; // 详情
    public static final int MODE_LIST = 1; // 列表
    public static final int MODE_ARG = 2;
    private TextView mPriceTv;
    private double mShipFee;
    private boolean mIsVipPrice;
    /**
     * Quantity passed to NumberUtil.doubleCalculate with each single price; it stays 1 unless the
     * four-argument setPrice changes it.
     */
    private int mTargetNum = 1;
    /**
     * Last text built or set; getPriceScope returns it, and it keeps its old value when setDatas
     * gets a null or empty list.
     */
    private SpannableStringBuilder mPriceScope;
    /**
     * Defaults to MODE_DETAIL (0); the only mode checked is MODE_LIST, which shortens a combined
     * price to one value.
     */
    private int mMode;
    /**
     * Dimension resource for the unit and plus-sign spans; it is read at build time, so
     * setUnitSize only affects text built afterwards.
     */
    private int mUnitDimenRes = R.dimen.store_price_unit_size_in_detail;
    /**
     * Dimension resource that setPriceNumSize applies as the whole text size; it is not read
     * anywhere else here.
     */
    private int mNumDimenRes = R.dimen.store_price_num_size_in_detail;


    /**
     * Both shorter constructors chain here, so initViews inflates the layout once per instance and
     * mPriceTv is ready before any setter runs.
     */
    public StorePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * <br>Description: 获取单个价格或价格区间
     * @param prices 已排序的价格集合
     */
    private SpannableStringBuilder getAntiCombPrice(TreeSet<PriceInfo> prices) {
        // A set of one gives that price alone; otherwise first and last are the lowest and highest
        // new prices, so {10, 25} becomes 10, separator, 25 and the unit. The set must not be
        // empty, because first() throws on an empty TreeSet.
        return prices.size() == 1 ? getSinglePriceWithType(prices.first())
                : getScopePriceWithType(prices.first(), prices.last());
    }

    private void getCombPrice(TreeSet<PriceInfo> firstSet, TreeSet<PriceInfo> secondSet) {
        // List mode shows only the lowest first price and drops the second part and the plus sign.
        if (mMode == MODE_LIST) {
            mPriceScope = getSinglePriceWithType(firstSet.first());
            return;
        }
        mPriceScope = getAntiCombPrice(firstSet);
        mPriceScope.append(getContext().getString(R.string.store_plus));
        // The plus sign gets the unit size; the span covers only the final character of the
        // builder after the append.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(mUnitDimenRes), false);
        mPriceScope.setSpan(sizeSpan, mPriceScope.length() - 1, mPriceScope.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second part is appended after the span is set, so the plus span stays on its one
        // character and the second part keeps its own spans.
        mPriceScope.append(getAntiCombPrice(secondSet));
    }

    private void getFormatedPrice(List<SkuInfo> skus) {
        TreeSet<PriceInfo> firstSet = null;
        TreeSet<PriceInfo> secondSet = null;
        boolean hasSecondPrice = false;
        for (SkuInfo sku : skus) {
            if (firstSet == null) {
                // Orders by new price scaled by 100 and truncated to int, so prices within 0.01 of
                // each other compare equal and the TreeSet keeps only the first. For example,
                // 10.004 against 10.001 gives (int) 0.3 = 0, so the second add is ignored.
                firstSet = new TreeSet<>(new Comparator() {
                    @Override
                    public int compare(Object firstSkuInfo, Object secondSkuInfo) {
                        return (int) (100.0 * (((PriceInfo) firstSkuInfo).getNewPrice() - (((PriceInfo) secondSkuInfo).getNewPrice())));
                    }
                });
            }
            // Each SKU must carry at least one price, since get(0) throws on an empty list. The
            // first price of every SKU goes to firstSet and the second, if any, to secondSet;
            // prices past index 1 are not read.
            firstSet.add(sku.getPrice().get(0));
            if (sku.getPrice().size() > 1) {
                hasSecondPrice = true;
                if (secondSet == null) {
                    secondSet = new TreeSet<>(new Comparator() {
                        @Override
                        public int compare(Object firstSkuInfo, Object secondSkuInfo) {
                            return (int) (100.0 * (((PriceInfo) firstSkuInfo).getNewPrice() - (((PriceInfo) secondSkuInfo).getNewPrice())));
                        }
                    });
                }
                secondSet.add(sku.getPrice().get(1));
            }
        }
        // If any SKU had a second price the text is combined, even when other SKUs had only one.
        if (hasSecondPrice)
            getCombPrice(firstSet, secondSet);
        else
            mPriceScope = getAntiCombPrice(firstSet);
        // The colour is applied last over the whole builder, so it covers every part, including
        // the plus sign.
        mPriceScope.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_price_color)), 0,
                mPriceScope.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Formats a range using the currency of the lowest price only.
     */
    private SpannableStringBuilder getScopePriceWithType(PriceInfo min, PriceInfo max) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(mUnitDimenRes), false);
        String minPrice = StringUtils.formatVirtualPrice(min.getNewPrice());
        String maxPrice = StringUtils.formatVirtualPrice(max.getNewPrice());
        String type = min.getCurrency();
        // Switching on a String throws NullPointerException when the currency is null.
        switch (type) {
            // Cash currency shows the prefix and both amounts through formatMoney, with no unit
            // and no size span.
            case "CHANNEL_CASH":
                ssb.append(WalletConfigManager.getInstance().getPrefix(type)).append(StringUtils
                        .formatMoney(min.getNewPrice()))
                        .append(getContext().getString(R.string.store_price_view_separator))
                        .append(StringUtils.formatMoney(max.getNewPrice()));
                break;
            default:
                String unit = WalletConfigManager.getInstance().getUnit(min.getCurrency());
                ssb.append(minPrice).append(getContext().getString(R.string.store_price_view_separator))
                        .append(maxPrice).append(unit);
                // Only the trailing unit gets the smaller size: with a 2-character unit and 10
                // characters in total, the span covers indices 8 to 10.
                ssb.setSpan(span, ssb.length() - unit.length(), ssb.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Takes the VIP or the new price, combines it with mTargetNum through
     * NumberUtil.doubleCalculate, then renders the result according to its currency.
     */
    private SpannableStringBuilder getSinglePriceWithType(PriceInfo price) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String vPrice;
        if (mIsVipPrice) {
            vPrice = StringUtils.formatVirtualPrice(NumberUtil.doubleCalculate(price.getVipPrice(), mTargetNum));
        } else {
            vPrice = StringUtils.formatVirtualPrice(NumberUtil.doubleCalculate(price.getNewPrice(), mTargetNum));
        }
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(mUnitDimenRes),
                false);
        String type = price.getCurrency();
        // The currency prefix is appended before either branch runs.
        spannableStringBuilder.append(WalletConfigManager.getInstance().getPrefix(type));
        switch (type) {
            case "CHANNEL_CASH":
                // Cash prices repeat the VIP choice and then combine the amount with mShipFee, so
                // the shipping fee enters only for cash currency.
                double amount = NumberUtil.doubleCalculate(price.getNewPrice(), mTargetNum);
                if (mIsVipPrice) {
                    amount = NumberUtil.doubleCalculate(price.getVipPrice(), mTargetNum);
                }
                double payPrice = NumberUtil.doubleCalculate(amount, mShipFee);
                spannableStringBuilder.append(StringUtils.formatMoney(payPrice));
                break;
            default:
                spannableStringBuilder.append(vPrice).append(WalletConfigManager.getInstance().getUnit(price.getCurrency
                        ()));
                // The span runs from index vPrice.length() to the end of the builder; with an
                // empty prefix this is exactly the unit.
                spannableStringBuilder.setSpan(absoluteSizeSpan, vPrice.length(), spannableStringBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    private void initViews() {
        // Attaches the layout as children of this LinearLayout; every setter relies on the
        // mPriceTv found here.
        LayoutInflater.from(getContext()).inflate(R.layout.store_layout_price_view, this);
        mPriceTv = (TextView) findViewById(R.id.tv_pv_price);
    }

    public SpannableStringBuilder getPriceScope() {
        return mPriceScope;
    }

    public void setDatas(List<SkuInfo> skuInfoList) {
        // A null or empty list leaves both the shown text and mPriceScope unchanged.
        if (skuInfoList == null || skuInfoList.isEmpty()) {
            return;
        }
        getFormatedPrice(skuInfoList);
        mPriceTv.setText(mPriceScope);
    }

    /**
     * <br>Description:
     * @param mode 0：详情  1：列表
     */
    public void setMode(int mode) {
        // The mode is read only when text is built, so it must be set before setDatas or setPrice;
        // text already shown is not rebuilt.
        mMode = mode;
        // Only list mode changes the size; switching back to detail keeps whatever size was set
        // before.
        if (mode == MODE_LIST) {
            // A pixel value is passed with the pixel unit, so it is applied without further scaling.
            mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.store_pv_list_price));
        }
    }

    /**
     * Treats the list as one SKU's prices: index 0 is the main price and index 1, if present, is
     * the second part of a combined price. The list must not be empty.
     */
    public void setPrice(List<PriceInfo> prices) {
        TreeSet<PriceInfo> firstPriceSet = new TreeSet<>(new Comparator() {
            @Override
            public int compare(Object firstPriceInfo, Object secondPriceInfo) {
                return (int) (100.0 * (((PriceInfo) firstPriceInfo).getNewPrice() - (((PriceInfo) secondPriceInfo)
                        .getNewPrice())));
            }
        });
        firstPriceSet.add(prices.get(0));
        if (prices.size() > 1) {// 多于一个价格说明有组合价
            // Each set here holds one price, so each part renders as a single price and never as a
            // range.
            TreeSet<PriceInfo> secondPriceSet = new TreeSet<>(new Comparator() {
                @Override
                public int compare(Object firstPriceInfo, Object secondPriceInfo) {
                    return (int) (100.0 * (((PriceInfo) firstPriceInfo).getNewPrice() - (((PriceInfo) secondPriceInfo)
                            .getNewPrice())));
                }
            });
            secondPriceSet.add(prices.get(1));
            getCombPrice(firstPriceSet, secondPriceSet);
        } else
            mPriceScope = getAntiCombPrice(firstPriceSet);
        mPriceScope.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_price_color)), 0,
                mPriceScope.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPriceTv.setText(mPriceScope);
    }

    /**
     * Stores quantity, shipping fee and VIP flag before rendering; the values persist and also
     * apply to later setPrice and setDatas calls.
     */
    public void setPrice(List<PriceInfo> prices, int targetNum, double shipFee, boolean isVip) {
        mTargetNum = targetNum;
        mShipFee = shipFee;
        mIsVipPrice = isVip;
        setPrice(prices);
    }

    /**
     * 设置价格文字大小
     * @param size 尺寸资源id
     */
    public void setPriceNumSize(int size) {
        // A non-positive id keeps the previous resource, but the size is still reapplied in
        // pixels.
        if(size > 0) {
            mNumDimenRes = size;
        }
        mPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
                .getDimension(mNumDimenRes));
    }
    /**
     * <br>Description:
     * @param text 设置已完成排序后得到的text
     */
    public void setText(SpannableStringBuilder text) {
        // The text is shown as given, without the price colour that setDatas and setPrice apply.
        mPriceScope = text;
        mPriceTv.setText(mPriceScope);
    }
    /**
     * <br>Description: 设置价格单位的文字大小
     * @param textSize 尺寸资源id
     */
    public void setUnitSize(int textSize) {
        // Only stores the resource; the current text keeps its spans until it is rebuilt.
        if(textSize > 0) {
            mUnitDimenRes = textSize;
        }
    }
}
