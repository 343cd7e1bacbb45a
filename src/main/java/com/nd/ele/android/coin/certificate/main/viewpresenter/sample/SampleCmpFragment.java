/*
 * Sample screen with four buttons that open the coin-certificate pages in two ways: through cmp
 * links that AppFactory resolves, or through direct calls to CoinCertificateProvider. The
 * available-certificate link and the dialog config carry the same fixed object id, type and name,
 * so both routes query the same object. After wiring the buttons, afterCreate registers the
 * component's success and error events, mapped to SUCCESS_METHOD and ERROR_METHOD.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.provider.CoinCertificateProvider;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 组件跳转
 */
public class SampleCmpFragment extends BaseFragment {

    /**
     * Fixed id of the sample object, used both in the cmp link and in the dialog config.
     */
    public static final String OBJECT_ID      = "7999a4b6-e243-4540-ab50-0f7390e3ebcb";

    /**
     * Used as the object name value itself, not as a key.
     */
    public static final String OBJECT_NAME    = "object_name";

    public static final String OBJECT_TYPE    = "train";

    public static final String   COMPONENT_NAME = "com.nd.sdp.component.elearning-coin-certificate";

    public static final String ERROR_METHOD = "errorMethod";

    public static final String SUCCESS_METHOD = "successMethod";

    /**
     * 可用学币证明组件链接
     */
    public static final String CMP_AVAILABLE = "cmp://" + COMPONENT_NAME + "/available?object_id=%1$s&object_type=%2$s&object_name=%3$s";

    /**
     * 我的学币证明组件链接
     */
    public static final String CMP_MY = "cmp://" + COMPONENT_NAME + "/my";


    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_sample_fragment_cmp;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        TextView cmpAvailable = (TextView) findView(R.id.tv_goto_available_by_cmp);

        cmpAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the constants above, the result is the available link whose object_id,
                // object_type and object_name are OBJECT_ID, "train" and "object_name".
                String url = String.format(CMP_AVAILABLE, OBJECT_ID, OBJECT_TYPE, OBJECT_NAME);
                AppFactory.instance().goPage(getActivity(), url);
            }
        });

        TextView cmpMy = (TextView) findView(R.id.tv_goto_my_by_cmp);
        cmpMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(getActivity(), CMP_MY);
            }
        });

        TextView useCoinCertificate = (TextView) findView(R.id.tv_goto_available);
        useCoinCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUsableCoinCertificateDialogFragment();
            }
        });

        TextView myCoinCertificate = (TextView) findView(R.id.tv_goto_my);
        myCoinCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinCertificateProvider.startMyCoinCertificateActivity(getContext());
            }
        });
        // Both registrations run on every afterCreate, after all click listeners are set.
        registerSuccessEvent();
        registerErrorEvent();
    }

    private void registerSuccessEvent(){
        /**注册学币证明成功回调事件**/
        AppFactory.instance().registerEvent(getActivity(), "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS", COMPONENT_NAME, SUCCESS_METHOD, true);

    }

    private void registerErrorEvent(){
        /**注册学币证明失败回调事件**/
        AppFactory.instance().registerEvent(getActivity(), "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR", COMPONENT_NAME, ERROR_METHOD, true);


    }
    private void showUsableCoinCertificateDialogFragment() {
        // The callback is passed as a class, not an instance; the sample's own callback only logs
        // and shows toasts.
        CoinCertificateConfig config = new CoinCertificateConfig.Builder()
                .setObjectId(OBJECT_ID)
                .setObjectType(OBJECT_TYPE)
                .setObjectName(OBJECT_NAME)
                .setUseCoinCertificateCallback(SampleUseCoinCertificateCallback.class)
                .build();
        CoinCertificateProvider.showUsableCoinCertificateDialogFragment(getContext(), config);
    }


}
