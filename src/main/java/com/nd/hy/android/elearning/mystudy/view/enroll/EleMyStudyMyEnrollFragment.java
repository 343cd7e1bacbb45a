/*
 * Builds the my-enrollment screen: a header with a back button and title, and tabs bound to a
 * ViewPager. afterCreate finds the views first, then fills the header, then attaches
 * EleMyStudyMyEnrollTabFragmentAdapter to the pager. The TabLayout builds its tabs from that
 * pager. The title comes from the argument set in newInstance under the key the @Restore field
 * reads.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.enroll.adapter.EleMyStudyMyEnrollTabFragmentAdapter;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;

/**
 * Description : 我的报名 Fragment
 *
 */
public class EleMyStudyMyEnrollFragment extends BaseFragment {

    /**
     * 头部标题
     */
    @Restore("my_enroll_act_header_title_from_external")
    private String headerTitle;

    private SimpleHeader mSimpleHeader;
    private TabLayout mTabLayout;
    private ViewPager mVpEnroll;
    private EleMyStudyMyEnrollTabFragmentAdapter mFragmentPageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_my_enroll_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initHeaderView();
        initTabView();
    }

    private void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.sh_ele_my_study_my_enroll_header);
        mTabLayout = (TabLayout) findViewCall(R.id.tab_layout_my_enroll);
        mVpEnroll = (ViewPager) findViewCall(R.id.vp_ele_my_enroll);
    }

    private void initHeaderView() {
        // 创建Header的LeftView控件
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the hosting activity, which closes the whole screen rather than
                // one tab.
                getActivity().finish();
            }
        });
        // A null or empty title falls back to the string resource.
        if (TextUtils.isEmpty(headerTitle)) {
            mSimpleHeader.setCenterText(getString(R.string.ele_mystudy_my_enroll_hearder_title));
        } else {
            mSimpleHeader.setCenterText(headerTitle);
        }
    }

    /**
     * 创建Tab
     */
    private void initTabView() {
        // The child fragment manager makes the tab pages owned by this fragment.
        // setupWithViewPager runs after setAdapter, so the tabs are built from this adapter's
        // pages.
        mFragmentPageAdapter = new EleMyStudyMyEnrollTabFragmentAdapter(getActivity(), getChildFragmentManager());
        mVpEnroll.setAdapter(mFragmentPageAdapter);
        mTabLayout.setupWithViewPager(mVpEnroll);
    }

    /**
     * 返回EleMyStudyMyEnrollFragment实例
     *
     * @return EleMyStudyMyEnrollFragment的新对象
     */
    public static EleMyStudyMyEnrollFragment newInstance(String headerTitle) {
        EleMyStudyMyEnrollFragment fragment = new EleMyStudyMyEnrollFragment();
        Bundle args = new Bundle();
        // Uses the same key as the activity's intent extra and this fragment's @Restore field.
        args.putSerializable("my_enroll_act_header_title_from_external", headerTitle);
        fragment.setArguments(args);
        return fragment;
    }
}
