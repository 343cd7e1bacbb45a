/*
 * Supplies a custom action-bar view for the purchase-records menu item, with a badge image for
 * unpaid orders. Clicking the view hides the badge. When StoreComponent.ENABLE_AFTERSALE is on, it
 * then opens a dropdown built from MainItem, whose two entries start the order list or the
 * after-sale activity and close the dropdown; otherwise it starts the order list directly.
 * setUnPaidHintVisibility drives the same badge and needs onCreateActionView to have run first,
 * since that is where mCountHintIv is assigned.
 */
package com.nd.android.store.view.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nd.android.store.R;
import com.nd.android.store.StoreComponent;
import com.nd.android.store.view.activity.MyAfterSaleActivity;
import com.nd.android.store.view.activity.OrderListActivity;

public class BuyRecordMenuProvider extends ActionProvider {
    private ImageView mCountHintIv;

    public BuyRecordMenuProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View targetView = LayoutInflater.from(getContext()).inflate(R.layout.store_menu_buy_record,
                null);
        mCountHintIv = (ImageView) targetView.findViewById(R.id.iv_buy_record_unpaid_hint);

        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountHintIv.setVisibility(View.GONE);
                // Declared final so the MainItem callbacks can dismiss this popup after starting
                // an activity; a new popup is built on every click.
                final PopupWindow popupWindow;
                if (StoreComponent.ENABLE_AFTERSALE) {
                    MainItem mainItem = new MainItem(getContext());
                    popupWindow = new PopupWindow(mainItem,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);

                    mainItem.setOnItemclick(new MainItem.ItemClick() {

                        @Override
                        public void onMyOrderClick() {
                            getContext().startActivity(
                                    new Intent(getContext(), OrderListActivity.class));
                            popupWindow.dismiss();
                        }

                        @Override
                        public void onMyAfterClick() {
                            getContext().startActivity(
                                    new Intent(getContext(), MyAfterSaleActivity.class));
                            popupWindow.dismiss();
                        }
                    });


                    // Horizontal offset of the dropdown from the clicked view, read in pixels from
                    // a dimension resource.
                    int width = getContext().getResources().getDimensionPixelOffset(R.dimen.store_main_marginedge_popupwindow);
                    popupWindow.setOutsideTouchable(true);
                    // A background is set so that outside touches close the popup.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAsDropDown(v, width, 0);
                } else {
                    getContext().startActivity(
                            new Intent(getContext(), OrderListActivity.class));
                }
            }
        });
        return targetView;
    }

    public void setUnPaidHintVisibility(boolean forceShow) {
        mCountHintIv.setVisibility(forceShow ? View.VISIBLE : View.GONE);
    }
}
