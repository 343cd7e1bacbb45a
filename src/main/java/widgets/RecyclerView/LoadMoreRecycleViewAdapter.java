/*
 * Adds one reusable load-more footer to the footer-aware base adapter. Depending on mbFinish, the
 * footer shows either a spinning loader with a load-more hint or a finished message. The footer
 * view is inflated once and cached, and its holder is created through the base adapter's footer
 * path. showFooterView reapplies the state whenever the state or the holder changes. Callers
 * switch state with addDefaultFooterView or setFinishFooterView, remove the footer with
 * removeDefaultFooterView, and call onDestroy to end the loader.
 */
package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.commonResource.R;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description:    列表加载更多的Adapter
 */
public abstract class LoadMoreRecycleViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerViewAdapterExt<VH> {
    private View mDefaultFooterView;
    private DefaultFooterViewHolder mDefaultFooterViewHolder;
    private Context mContext;
    /**
     * True once loading is complete; decides which footer state showFooterView draws.
     */
    protected boolean mbFinish;

    public LoadMoreRecycleViewAdapter(Context context) {
        super();
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void showFooterView() {
        // Until the RecyclerView creates the footer holder there is nothing to update;
        // onCreateFooterViewHolder applies the state at that point.
        if (mDefaultFooterViewHolder == null) {
            return;
        }

        if (mbFinish) {
            mDefaultFooterViewHolder.mNdLoading.setVisibility(View.GONE);
            mDefaultFooterViewHolder.mTVHint.setText(mContext.getString(R.string.social_common_finish));
        } else {
            mDefaultFooterViewHolder.mTVHint.setText(mContext.getString(R.string.common_load_more));
            mDefaultFooterViewHolder.mNdLoading.setVisibility(View.VISIBLE);
            mDefaultFooterViewHolder.mNdLoading.startLoading();
        }
    }

    public void addDefaultFooterView() {
        // addFooterView ignores the call while a footer is present, so this only switches an
        // existing footer back to the loading state.
        mbFinish = false;
        addFooterView(getDefaultFooter());
        showFooterView();
    }

    public View getDefaultFooter() {
        if (mDefaultFooterView == null) {
            // Inflated without a parent, so the params may be null; either way they end up as full
            // width and content height.
            mDefaultFooterView = LayoutInflater.from(mContext).inflate(R.layout.common_load_more, null);
            ViewGroup.LayoutParams params = mDefaultFooterView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mDefaultFooterView.setLayoutParams(params);
        }

        return mDefaultFooterView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // Each new holder wraps the same cached footer view.
        mDefaultFooterViewHolder = new DefaultFooterViewHolder(getDefaultFooter());
        showFooterView();
        return mDefaultFooterViewHolder;
    }


    public void onDestroy() {
        // Nothing happens if the footer holder was never created.
        if (mDefaultFooterViewHolder != null) {
            mDefaultFooterViewHolder.mNdLoading.finishLoading(false, null);
        }
    }

    public void removeDefaultFooterView() {
        removeFooterView();
        if (mDefaultFooterViewHolder != null) {
            mDefaultFooterViewHolder.mNdLoading.finishLoading(false, null);
        }
    }

    public void setFinishFooterView() {
        // Marks loading as finished and adds the footer if absent, otherwise only redraws the
        // existing one.
        mbFinish = true;
        addFooterView(getDefaultFooter());
        showFooterView();
    }

    private static class DefaultFooterViewHolder extends RecyclerView.ViewHolder {
        public View mFooterView;
        public NdLoading mNdLoading;
        public TextView  mTVHint;

        public DefaultFooterViewHolder(View footerView) {
            super(footerView);
            mFooterView = footerView;
            mNdLoading = (NdLoading) mFooterView.findViewById(R.id.ndLoading);
            mTVHint = (TextView)mFooterView.findViewById(R.id.txt_loading);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
