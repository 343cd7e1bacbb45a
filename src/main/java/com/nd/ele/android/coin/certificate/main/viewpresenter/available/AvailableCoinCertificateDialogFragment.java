/*
 * Dialog listing the certificates the user can apply to the object named in the config.
 * afterCreate sizes the window, wires the views and the adapter, then creates and starts the
 * presenter. The presenter reports back through the View callbacks for the loading, empty, error
 * and list states. Picking an item opens UseConfirmDialogFragment and dismisses this dialog
 * without finishing the host activity; any other close finishes it.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.available;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.data.model.UserCoinCertificate;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.provider.CoinCertificateProvider;
import com.nd.ele.android.coin.certificate.main.util.DataAnalysisUtil;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseDialogFragment;
import com.nd.ele.android.coin.certificate.main.viewpresenter.use.UseConfirmDialogFragment;
import com.nd.ele.android.coin.certificate.main.viewpresenter.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;

public class AvailableCoinCertificateDialogFragment extends BaseDialogFragment implements AvailableCoinCertificateContract.View {
    public static final String TAG = AvailableCoinCertificateDialogFragment.class.getName();
    
    /**
     * Bound by key to the argument that newInstance writes. initPresent reads its object id and
     * type, so a null config fails there.
     */
    @Restore("COIN_CERTIFICATE_CONFIG")
    private CoinCertificateConfig                    mCoinCertificateConfig;
    private AvailableCoinCertificateContract.Presenter             mPresenter;
    
    private RecyclerView                             mRecyclerView;
    private AvailableCoinCertificateIntermediary   mIntermediary;
    private RecyclerViewHeaderFooterAdapter          mRecyclerViewAdapter;
    private RelativeLayout                           mRlLoading;
    private RelativeLayout                           mRlTip;
    
    /**
     * Cleared only when an item is picked, so onDestroy leaves the host activity running for the
     * confirm dialog.
     */
    private boolean                                  mIsFinishActivity = true;
    
    public static AvailableCoinCertificateDialogFragment newInstance(CoinCertificateConfig coinCertificateConfig) {
        return FragmentBuilder.create(new AvailableCoinCertificateDialogFragment())
                .putSerializable("COIN_CERTIFICATE_CONFIG", coinCertificateConfig).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_dialog_fragment_available;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must exist before the presenter can toggle indicators. mPresenter is assigned only
        // in setPresenter, so the presenter built in initPresent must call it before start runs.
        setDialogSize();
        intiView();
        initPresent();
        mPresenter.start();
    }

    private void intiView() {
        mRlLoading = (RelativeLayout) findView(R.id.rl_loading);
        mRlTip = (RelativeLayout) findView(R.id.rl_tip);
        
        mRecyclerView = (RecyclerView) findView(R.id.rv_coin_certificate);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        
        mIntermediary = new AvailableCoinCertificateIntermediary(new AvailableCoinCertificateIntermediary.OnItemListener() {
            @Override
            public void onItemClick(UserCoinCertificate userCoinCertificate) {
                // On a pick, the click is logged, the confirm dialog is opened and the activity is
                // marked to stay. The flag is set before dismiss starts the teardown, so onDestroy
                // sees it.
                if (userCoinCertificate != null) {
                    DataAnalysisUtil.onAnalyticsEvent(getContext(), DataAnalysisUtil.EVENT_ID_VOUCHER_CLICK);
                    AvailableCoinCertificateDialogFragment.this.showUseConfirmDialogFragment(userCoinCertificate.getCoinCertificateId());
                    mIsFinishActivity = false;
                    AvailableCoinCertificateDialogFragment.this.dismiss();
                }
            }
        });
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        
        ((TextView) findView(R.id.tv_my)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CoinCertificateProvider.startMyCoinCertificateActivity(getContext());
            }
        });
        
        ((TextView) findView(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AvailableCoinCertificateDialogFragment.this.dismiss();
            }
        });
    }
    
    private void showUseConfirmDialogFragment(final String coinCertificateId) {
        // Uses the activity's fragment manager rather than this fragment's, because this dialog is
        // dismissed right after and the confirm dialog must outlive it.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return UseConfirmDialogFragment.newInstance(mCoinCertificateConfig, coinCertificateId);
            }
        }, UseConfirmDialogFragment.TAG);
    }
    
    private void setDialogSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window takes 80% of the screen width and 55% of its height; a 1080 by 1920 display
        // gives 864 by 1056 pixels, and the int casts drop any fraction.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.55));
    }
    
    private void initPresent() {
        new AvailableCoinCertificatePresenter(this, mCoinCertificateConfig.getObjectId(), mCoinCertificateConfig.getObjectType());
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finishes the host activity when the dialog closes by any path other than an item pick,
        // unless the activity is already gone or finishing.
        if (mIsFinishActivity && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so presenter subscriptions are released and the close event is
        // logged even when the dialog is only sent to the background.
        mPresenter.unSubscribe();
        DataAnalysisUtil.onAnalyticsEvent(getContext(), DataAnalysisUtil.EVENT_ID_VOUCHER_CLOSE);
    }
    
    @Override
    public void setPresenter(AvailableCoinCertificateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        mRlLoading.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyIndicator() {
        mRlTip.setVisibility(View.VISIBLE);
        
        TextView tvTip = (TextView) findView(R.id.tv_tip);
        // Puts the empty icon above the text; the error path reuses this TextView and sets only
        // its text.
        tvTip.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ele_coin_empty, 0, 0);
        tvTip.setText(R.string.ele_coin_available_coin_certificate_empty);
    }

    @Override
    public void showErrorIndicator(String message) {
        // With no items shown, the error replaces the list as the tip text; otherwise the list
        // stays visible and the message goes through showMessage.
        if (isCoinCertificateEmpty()) {
            mRlTip.setVisibility(View.VISIBLE);
            TextView tvTip = (TextView) findView(R.id.tv_tip);
            tvTip.setText(message);
        } else {
            showMessage(message);
        }
    }

    @Override
    public void showCoinCertificate(List<UserCoinCertificate> userCoinCertificateList) {
        // Replaces the list reference held by the intermediary and then refreshes; a null or empty
        // list switches the dialog to the empty tip.
        mIntermediary.setData(userCoinCertificateList);
        mRecyclerViewAdapter.notifyDataSetChanged();
        if (isCoinCertificateEmpty()) {
            showEmptyIndicator();
        }
    }
    
    private boolean isCoinCertificateEmpty() {
        // A null intermediary counts as empty.
        return mIntermediary == null || mIntermediary.getItemCount() <= 0;
    }
}
