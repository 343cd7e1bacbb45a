/*
 * Sample screen with two buttons that drive the skin library: one calls Skin.changeSkin with the
 * fixed package path, and the other calls Skin.restore. Both pass the same kind of loader
 * listener, which writes onStart to the debug log and shows onSuccess or onFailed as a message.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;

public class SampleSkinFragment extends BaseFragment {

    /**
     * Fixed package location handed to Skin.changeSkin; the fragment does nothing else with it.
     */
    private static final String SKIN_APK_PATH = "sdcard/skin/app-measure-debug.apk";

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_sample_fragment_skin;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Both view ids must exist in the layout named by getLayoutId. The click handlers are
        // wired once, in afterCreate.
        final TextView tvChangeSkin = (TextView) findView(R.id.tv_change_skin);
        tvChangeSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is read at click time, not when the listener is built. The listener
                // only reports the outcome and does nothing else on success or failure.
                Skin.changeSkin(getContext(), SKIN_APK_PATH, new ILoaderListener() {
                    @Override
                    public void onFailed() {
                        showMessage("onFailed");
                    }

                    @Override
                    public void onStart() {
                        Ln.d("onStart");
                    }

                    @Override
                    public void onSuccess() {
                        showMessage("onSuccess");
                    }
                });
            }
        });

        final TextView tvRestoreSkin = (TextView) findView(R.id.tv_restore_skin);
        tvRestoreSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports exactly like the change button, so the message alone does not tell which
                // action produced it.
                Skin.restore(getContext(), new ILoaderListener() {
                    @Override
                    public void onFailed() {
                        showMessage("onFailed");
                    }

                    @Override
                    public void onStart() {
                        Ln.d("onStart");
                    }

                    @Override
                    public void onSuccess() {
                        showMessage("onSuccess");
                    }
                });
            }
        });
    }
}
