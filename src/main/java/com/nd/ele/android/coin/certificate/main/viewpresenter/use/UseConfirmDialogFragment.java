/*
 * Shows a confirmation dialog for using one coin certificate, with the config and certificate id
 * restored from the arguments that newInstance writes. afterCreate sizes the window, wires the two
 * buttons and then creates the presenter, which hands itself back through setPresenter. The sure
 * button sends the use request through the presenter. The presenter closes the dialog through
 * dismissDialog once the request succeeds or fails. Any dismiss that follows no use request logs a
 * cancel analytics event, and destroying the dialog also finishes its host activity.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.use;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.util.DataAnalysisUtil;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseDialogFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:UseConfirmDialogFragment </p>
 */

public class UseConfirmDialogFragment extends BaseDialogFragment implements UseConfirmContract.View {

    public static final String TAG = UseConfirmDialogFragment.class.getName();

    @Restore("COIN_CERTIFICATE_CONFIG")
    private CoinCertificateConfig mCoinCertificateConfig;
    private UseConfirmContract.Presenter mPresenter;

    @Restore("COIN_CERTIFICATE_ID")
    private String mCoinCertificateId;

    /**
     * Set when the user confirms, so the next dismiss skips the cancel event; dismiss resets it,
     * so it affects only one dismiss.
     */
    private boolean isUse = false;

    public UseConfirmDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initPresent() {
        // The presenter's constructor calls setPresenter on this view, so mPresenter is filled in
        // as a side effect and the new instance needs no field here.
        new UseConfirmPresenter(this, mCoinCertificateConfig);
    }

    private void intiView() {
        TextView tvContent = findView(R.id.tv_content);
        String objectName = mCoinCertificateConfig.getObjectName();
        tvContent.setText(getString(R.string.ele_coin_use_confirm_content, objectName == null ? "" : objectName));

        TextView tvSure = findView(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // With no id there is nothing to send, so the dialog just closes; isUse is still
                // false, so this path logs the cancel event.
                if (TextUtils.isEmpty(mCoinCertificateId)) {
                    Ln.e("mCoinCertificateId is empty.");
                    dismissDialog();
                    return;
                }

                DataAnalysisUtil.onAnalyticsEvent(getContext(), "ele_voucher_use");

                // Set before the request so the dismiss that the presenter triggers on success or
                // error is not counted as a cancel.
                isUse = true;
                mPresenter.useCoinCertificate(mCoinCertificateId);
            }
        });
        TextView tvCancel = findView(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static UseConfirmDialogFragment newInstance(CoinCertificateConfig config, String certificateId) {
        return FragmentBuilder.create(new UseConfirmDialogFragment())
                .putSerializable("COIN_CERTIFICATE_CONFIG", config)
                .putString("COIN_CERTIFICATE_ID", certificateId).build();
    }

    private void setDialogSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is 80% of the screen width, e.g. 1080 px gives 864 px; height is a fixed dimension
        // resource.
        getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.8),
                getResources().getDimensionPixelOffset(R.dimen.ele_coin_dialog_height));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setDialogSize();
        intiView();
        // Runs last so the presenter exists before any button can be tapped; the view lookups in
        // intiView do not need it.
        initPresent();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (isUse) {
            isUse = false;
        } else {
            // 使用稍后
            DataAnalysisUtil.onAnalyticsEvent(getContext(), "ele_voucher_cancle");
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_dialog_fragment_use_confirm;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the dialog ends the whole screen; the checks skip a detached fragment or an
        // activity already finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears pending request subscriptions, so a request still in flight when the dialog stops
        // never reports its result here.
        mPresenter.unSubscribe();
    }

    @Override
    public void setPresenter(UseConfirmContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showErrorIndicator(String errorMsg) {
        showMessage(errorMsg);
    }

}
