/*
 * Base fragment that, once its activity is created, looks up the toolbar divider in its own view
 * and sizes it with the divider height from the hosting activity's skin context. Any exception
 * during this step is swallowed.
 */
package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 仅为项目底层Fragment，Toolbar分割线的高度动态适配了系统的高度
 */
public class CommonBaseFragment extends BaseFragment {
    public CommonBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // If the fragment has no view, getView() returns null, and the resulting exception is
            // caught below.
            View lineSpace = getView().findViewById(R.id.toolbar_divider);
            if (lineSpace != null) {
                ViewGroup.LayoutParams params = lineSpace.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getActivitySkin().getSkinContext().getDimensionPixelSize(
                                    R.dimen.common_toolbar_divider_height));
                } else {
                    // Unlike CommonBaseCompatActivity, which reads the system skin context, this
                    // uses the hosting activity's skin.
                    params.height = getActivitySkin().getSkinContext().getDimensionPixelSize(
                            R.dimen.common_toolbar_divider_height);
                }
            }
        } catch (Exception e) {

        }
    }

}
