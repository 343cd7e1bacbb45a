/*
 * Sample screen with two buttons that switch the app's skin through the Skin library. One button
 * loads a skin package from a fixed storage path; the other restores the default skin. Both report
 * through an ILoaderListener that logs the start and shows a toast on success or failure.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseFragment;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.util.ui.ToastUtil;

/**
 * 换肤
 */
public class SampleSkinFragment extends BaseFragment {

    /**
     * A relative path that is passed to Skin.changeSkin as it stands.
     */
    private static final String SKIN_APK_PATH = "sdcard/skin/app-coin-certificate-debug.apk";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_sample_fragment_skin;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        TextView tvChangeSkin = (TextView) findView(R.id.tv_change_skin);
        tvChangeSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener methods only report progress; any change to the views is left to
                // the Skin library.
                Skin.changeSkin(getContext(), SKIN_APK_PATH, new ILoaderListener() {
                    @Override
                    public void onFailed() {
                        ToastUtil.toast(getContext(), "onFailed");
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.toast(getContext(), "onSuccess");
                    }

                    @Override
                    public void onStart() {
                        Ln.d("onStart");
                    }
                });
            }
        });

        TextView tvRestoreSkin = (TextView) findView(R.id.tv_restore_skin);
        tvRestoreSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restore uses the same kind of listener, so its toasts read exactly like those of
                // a skin change.
                Skin.restore(getContext(), new ILoaderListener() {

                    @Override
                    public void onFailed() {

                        ToastUtil.toast(getContext(), "onFailed");
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtil.toast(getContext(), "onSuccess");
                    }

                    @Override
                    public void onStart() {
                        Ln.d("onStart");
                    }
                });
            }
        });
    }
}
