/*
 * One row of the goods grid, with two StoreGoodsItem cards side by side inflated from its layout.
 * setData fills the left card and either fills or hides the right one.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.store.R;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;

public class StoreGoodsItemView
  extends LinearLayout
{
  private Context mContext;
  
  public StoreGoodsItemView(Context context)
  {
    super(context);
    this.mContext = context;
    
    LayoutInflater.from(this.mContext).inflate(R.layout.store_new_list_commodity_item_view, this, true);
  }
  
  public void setData(GoodsSummaryInfo left, GoodsSummaryInfo right)
  {
    ((StoreGoodsItem)findViewById(R.id.commodity_left_item)).setData(left);
    // A null right item makes that card INVISIBLE, so it keeps its space in the row instead of
    // collapsing.
    if (right == null) {
      findViewById(R.id.commodity_right_item).setVisibility(View.INVISIBLE);
    } else {
      findViewById(R.id.commodity_right_item).setVisibility(View.VISIBLE);
      ((StoreGoodsItem)findViewById(R.id.commodity_right_item)).setData(right);
    }
  }
}
