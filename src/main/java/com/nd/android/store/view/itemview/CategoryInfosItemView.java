/*
 * Shows a category's name and icon as a tappable row inflated from store_second_category_item.
 * setData fills in the text and starts loading the icon at the 80 size through AppUtils. A click
 * anywhere on the view calls startGoodsList.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.storesdk.bean.goods.CategoryInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

public class CategoryInfosItemView extends LinearLayout {

    private Context mContext;
    private TextView mTv;
    private ImageView mIv;
    private CategoryInfo mInfo;

    public CategoryInfosItemView(Context context) {
        // Delegates with null attributes, so both constructors inflate and bind the views in one
        // place.
        this(context, null);
    }

    public CategoryInfosItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.store_second_category_item, this, true);
        mTv = (TextView) findViewById(R.id.tv_store_second_category_item);
        mIv = (ImageView) findViewById(R.id.iv_store_second_category_item);
        setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                startGoodsList();
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void startGoodsList() {
    }

    public void setData(CategoryInfo info) {
        // A null category is ignored, and the row keeps whatever it showed before.
        if (info == null){
            return;
        }

        mInfo = info;
        // An empty or null name leaves the previous text in place, while the icon is still
        // requested.
        if (!TextUtils.isEmpty(info.getName())){
            mTv.setText(info.getName());
        }
        AppUtils.displayImage(mContext, info.getIcon(), CsManager.CS_FILE_SIZE.SIZE_80, mIv);
    }
}
