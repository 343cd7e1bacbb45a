package com.nd.hy.android.e.train.certification.library.view.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 培训详情中各子页的基类，子页提供标签标题
 */
public abstract class BaseEleEtcTrainFragment extends BaseFragment {

    public BaseEleEtcTrainFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return string resource of the page's tab title
     */
    public abstract int getSubPageTitle();
}
