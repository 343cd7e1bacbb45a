/*
 * Compound view that inflates store_price_view and shows up to two price-and-unit pairs with a
 * separator view between them. setPrice picks the SKU whose first price entry is lowest and shows
 * that entry. It shows the SKU's second entry only when there is one, and otherwise hides the
 * second pair and the separator. setType formats each amount by currency: cash gets a prefix with
 * money formatting and no unit, and every other currency gets virtual-price formatting and a
 * visible unit label, both taken from WalletConfigManager. The styling helpers change the first
 * price text only.
 */
package com.nd.android.store.view.commonView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.util.StringUtils;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PriceView extends LinearLayout {
    private TextView mTvAdd;
    private TextView mTvPriceFirst;
    private TextView mTvPriceSecond;
    private TextView mTvSumFirst;
    private TextView mTvSumSecond;

    public PriceView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PriceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.store_price_view, this, true);
        this.mTvPriceFirst = (TextView) findViewById(R.id.tv_new_store_commodity_price1);
        this.mTvPriceSecond = (TextView) findViewById(R.id.tv_new_store_commodity_price2);
        this.mTvSumFirst = (TextView) findViewById(R.id.tv_new_store_commodity_grade1);
        this.mTvSumSecond = (TextView) findViewById(R.id.tv_new_store_commodity_grade2);
        this.mTvAdd = (TextView) findViewById(R.id.tv_store_add);
    }

    /**
     * Shows amount in priceView, with unitView as the currency's unit label.
     * Cash gets a prefix and a hidden unit; other currencies show a unit after the number.
     */
    private void setType(double amount, String currency, TextView unitView, TextView priceView) {
        String formatVirtualPrice;
        // A switch on a String throws NullPointerException for a null currency; the gold and
        // emoney cases do the same work as the default case.
        switch (currency) {
            case "CHANNEL_GOLD":
            case "CHANNEL_EMONEY":
                formatVirtualPrice = StringUtils.formatVirtualPrice(amount);
                unitView.setText(WalletConfigManager.getInstance().getUnit(currency));
                unitView.setVisibility(View.VISIBLE);
                break;
            case "CHANNEL_CASH":
                formatVirtualPrice = WalletConfigManager.getInstance().getPrefix(currency) + StringUtils.formatMoney(amount);
                unitView.setVisibility(View.GONE);
                break;
            default:
                formatVirtualPrice = StringUtils.formatVirtualPrice(amount);
                unitView.setText(WalletConfigManager.getInstance().getUnit(currency));
                unitView.setVisibility(View.VISIBLE);
                break;
        }
        priceView.setText(formatVirtualPrice);
    }

    public void disablePriceSpace() {
        LayoutParams layoutParams = (LayoutParams) this.mTvPriceFirst.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        // setMarginStart exists only from API 17; older versions rely on the cleared margins
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(0);
        }
        this.mTvPriceFirst.setLayoutParams(layoutParams);
    }

    public void reset() {
        // Clears only the first price text and leaves the units and second pair as they were.
        this.mTvPriceFirst.setText("");
    }

    public void setPrice(List<SkuInfo> list) {
        // A null or empty list leaves the view unchanged; every SKU must have at least one price
        // entry.
        if (list != null && !list.isEmpty()) {
            double lowestPrice = list.get(0).getPrice().get(0).getNewPrice();
            int cheapestIndex = 0;
            // Strict comparison keeps the first of equal prices; for example, first prices 5.0,
            // 3.0, 3.0 select index 1.
            for (int i = 1; i < list.size(); i++) {
                double newPrice = list.get(i).getPrice().get(0).getNewPrice();
                if (lowestPrice > newPrice) {
                    cheapestIndex = i;
                    lowestPrice = newPrice;
                }
            }
            setType(lowestPrice, list.get(cheapestIndex).getPrice().get(0).getCurrency(), this.mTvSumFirst, this.mTvPriceFirst);
            // Only the chosen SKU's first two entries are displayed; any further entries are
            // ignored.
            if (list.get(cheapestIndex).getPrice().size() == 1) {
                this.mTvAdd.setVisibility(View.GONE);
                this.mTvPriceSecond.setVisibility(View.GONE);
                this.mTvSumSecond.setVisibility(View.GONE);
                return;
            }
            this.mTvAdd.setVisibility(View.VISIBLE);
            this.mTvPriceSecond.setVisibility(View.VISIBLE);
            this.mTvSumSecond.setVisibility(View.VISIBLE);
            double secondPrice = list.get(cheapestIndex).getPrice().get(1).getNewPrice();
            this.mTvPriceSecond.setText(StringUtils.formatMoney(secondPrice));
            setType(secondPrice, list.get(cheapestIndex).getPrice().get(1).getCurrency(), this.mTvSumSecond, this.mTvPriceSecond);
        }
    }

    public void setTextColor(int colorResId) {
        // Takes a color resource id, not a color value.
        this.mTvPriceFirst.setTextColor(getContext().getResources().getColor(colorResId));
    }

    public void setTextSize(int dimenResId) {
        // In pixels, matching the resolved dimension.
        this.mTvPriceFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(dimenResId));
    }
}
