/*
 * Supplies the rows for RecyclerViewHeaderFooterAdapter. It owns the certificate list and inflates
 * one row layout. It binds each UserCoinCertificate's name and end-of-use date, and forwards row
 * taps to the OnItemListener given at construction.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.available;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.data.model.CoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.util.DateUtil;
import com.nd.ele.android.coin.certificate.main.viewpresenter.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

public class AvailableCoinCertificateIntermediary
        implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AvailableCoinCertificateIntermediary.SimpleViewHolder> {
    
    public interface OnItemListener {
        void onItemClick(UserCoinCertificate userCoinCertificate);
    }
    
    /**
     * Starts as an empty ArrayList; after setData swaps in the caller's list, addData and
     * clearData change that list.
     */
    private List<UserCoinCertificate> mData;
    private OnItemListener mItemClickListener;

    public AvailableCoinCertificateIntermediary(OnItemListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        mData = new ArrayList<>();
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_coin_list_item_available, parent, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder viewHolder, int position) {
        viewHolder.populateView(getItem(position));
    }

    @Override
    public UserCoinCertificate getItem(int position) {
        // Null data yields a null item, and populateView draws nothing for a null item.
        return getData() == null ? null : getData().get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type for every row, so getViewHolder ignores viewType.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows, which the dialog reads as its empty state.
        return getData() == null ? 0 : getData().size();
    }

    public List<UserCoinCertificate> getData() {
        return mData;
    }

    public void addData(List<UserCoinCertificate> data) {
        mData.addAll(data);
    }

    public void clearData() {
        mData.clear();
    }
    
    /**
     * Stores the reference without copying, so later changes to the caller's list show up on the
     * next refresh.
     */
    public void setData(List<UserCoinCertificate> data) {
        mData = data;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        
        private TextView mTvTitle;
        private TextView mTvValidityTerm;
        
        public SimpleViewHolder(View itemView) {
            super(itemView);
            
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvValidityTerm = (TextView) itemView.findViewById(R.id.tv_validity_term);
        }
        
        public void populateView(final UserCoinCertificate userCoinCertificate) {
            if (userCoinCertificate != null) {
                CoinCertificate coinCertificate = userCoinCertificate.getCoinCertificate();
                
                // getCoinCertificate is used without a null check, so every user certificate
                // passed in must carry its certificate.
                mTvTitle.setText(coinCertificate.getName());
                // Shows only the date part of the end time; a missing or unparseable end time
                // makes formatDate return null, and that null is passed into the string resource.
                String allowUseEndTime = DateUtil.formatDate(coinCertificate.getAllowUseEndTime(), "yyyy-MM-dd");
                mTvValidityTerm.setText(AppContextUtil.getString(R.string.ele_coin_validity_term, allowUseEndTime));

                // The listener is reattached on each bind, so a recycled row reports the
                // certificate it now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(userCoinCertificate);
                        }
                    }
                });
            }
        }
    }
}
