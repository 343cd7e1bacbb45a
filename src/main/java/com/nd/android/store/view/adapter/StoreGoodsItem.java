/*
 * Renders one goods card with a thumbnail, a status badge, name, price, VIP discount and rebate,
 * and opens the goods detail screen when tapped. setData fills every part from a GoodsSummaryInfo
 * and keeps the item so the click handler knows which goods id to open.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.StringUtils;
import com.nd.android.store.view.activity.NewStoreGoodsDetailActivity;
import com.nd.android.store.view.commonView.PriceView;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.smartcan.content.CsManager;

import java.util.Iterator;
import java.util.List;

public class StoreGoodsItem
  extends RelativeLayout
{
  private Context mContext;
  private ImageView mIvGoodsImage;
  private TextView mTvGoodsStatus;
  private TextView mTvName;
  private PriceView mPriceView;
  private TextView mTvFavourable;
  private TextView mTvRebateAmount;
  private GoodsSummaryInfo mInfo;
  
  public StoreGoodsItem(Context context)
  {
    this(context, null);
  }
  
  public StoreGoodsItem(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.mContext = context;
    
    // Inflates into this layout itself (attach true), so the findViewById calls below find the
    // card's children.
    LayoutInflater.from(this.mContext).inflate(R.layout.store_new_list_commodity_item, this, true);
    this.mIvGoodsImage = ((ImageView)findViewById(R.id.iv_new_store_commodity_image));
    this.mTvGoodsStatus = ((TextView)findViewById(R.id.tv_new_store_commodity_state));
    this.mTvName = ((TextView)findViewById(R.id.tv_new_store_commodity_name));
    this.mPriceView = ((PriceView)findViewById(R.id.store_goods_list_price));
    this.mTvFavourable = ((TextView)findViewById(R.id.tv_goods_detail_favourable));
    this.mTvRebateAmount = ((TextView)findViewById(R.id.tv_store_exp));

    setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        StoreGoodsItem.this.gotoCommodityDetailActivity();
      }
    });
  }
  
  private void gotoCommodityDetailActivity()
  {
    // Taps do nothing until setData has been given a non-null item.
    if (this.mInfo != null) {
      NewStoreGoodsDetailActivity.start(this.mContext, this.mInfo.getId());
    }
  }
  
  /**
   * Pattern 0 means no limit; 1 and any other value count as limited.
   */
  private boolean isLimit(int commodityLimit)
  {
    switch (commodityLimit)
    {
    case 0: 
      return false;
    case 1: 
      return true;
    }
    return true;
  }
  
  /**
   * The goods are sold out when there are no SKUs at all or every SKU has inventory 0 or less; a
   * single SKU with stock, say inventory 3, makes them available.
   */
  private boolean isSaleOut(List<SkuInfo> productList)
  {
    if ((productList == null) || (productList.size() == 0)) {
      return true;
    }
    Iterator<SkuInfo> it = productList.iterator();
    while (it.hasNext())
    {
      SkuInfo productInfo = it.next();
      if (productInfo.getInventory() > 0) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Only a value of exactly 1 marks VIP-only; 0 and unknown values do not, which is the reverse
   * default of isLimit.
   */
  private boolean isVip(int vipOnly)
  {
    switch (vipOnly)
    {
    case 0: 
      return false;
    case 1: 
      return true;
    }
    return false;
  }
  
  public void setData(GoodsSummaryInfo info)
  {
    // A null item leaves the card showing whatever it showed before.
    if (info != null)
    {
      this.mInfo = info;
      AppUtils.displayImage(this.mContext, info.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_320, this.mIvGoodsImage);
      // Badges are exclusive and checked in priority order: sold out, then VIP-only, then purchase
      // limit. The sale strategy is read only when the first two do not apply.
      if (isSaleOut(info.getSku()))
      {
        this.mTvGoodsStatus.setText(R.string.store_detail_sold_out);
        this.mTvGoodsStatus.setBackgroundResource(R.drawable.social_mall_icon_background02);
        this.mTvGoodsStatus.setVisibility(View.VISIBLE);
      }
      else if (isVip(info.getIsVipOnly()))
      {
        this.mTvGoodsStatus.setText(R.string.store_status_vip_only_in_list);
        this.mTvGoodsStatus.setBackgroundResource(R.drawable.social_mall_icon_background01);
        this.mTvGoodsStatus.setVisibility(View.VISIBLE);
      }
      else if (isLimit(info.getSaleStrategy().getPattern()))
      {
        this.mTvGoodsStatus.setText(R.string.store_buy_limit);
        this.mTvGoodsStatus.setBackgroundResource(R.drawable.social_mall_icon_background01);
        this.mTvGoodsStatus.setVisibility(View.VISIBLE);
      }
      else
      {
        this.mTvGoodsStatus.setVisibility(View.GONE);
      }
      this.mPriceView.setPrice(info.getSku());
      // A null or empty name leaves the name text unchanged.
      if ((info.getName() != null) && (info.getName().length() > 0)) {
        this.mTvName.setText(info.getName());
      }
      // A discount above zero is shown through the discount format string; zero or a negative
      // value hides the line.
      if (info.getVipDiscount() > 0.0D)
      {
        this.mTvFavourable.setVisibility(View.VISIBLE);
        this.mTvFavourable.setText(String.format(
          getContext().getString(R.string.store_vip_discount_formater), new Object[] {StringUtils.formatVirtualPrice(info.getVipDiscount()) }));
      }
      else
      {
        this.mTvFavourable.setVisibility(View.GONE);
      }
      // The rebate line needs both a type and a non-zero amount. Type "exp" formats the amount
      // with AppUtils.getEXP and any other type uses AppUtils.getGoldPrice, each placed after the
      // plus string.
      if ((TextUtils.isEmpty(info.getRebateType())) || (info.getRebateAmount() == 0.0D))
      {
        this.mTvRebateAmount.setVisibility(View.GONE);
      }
      else
      {
        this.mTvRebateAmount.setVisibility(View.VISIBLE);
        if ("exp".equals(info.getRebateType())) {
          this.mTvRebateAmount.setText(getContext().getString(R.string.store_plus) + AppUtils.getEXP(getContext(), info.getRebateAmount()));
        } else {
          this.mTvRebateAmount.setText(getContext().getString(R.string.store_plus) + AppUtils.getGoldPrice(getContext(), info.getRebateAmount()));
        }
      }
    }
  }
}
