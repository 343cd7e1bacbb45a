/*
 * Hosts three competition lists (joined, appointed, challenge) in one container and switches
 * between them as the user picks a radio button. afterCreate first binds the views and the header,
 * whose visibility follows the restored show-header flag, and then adds the joined list as the
 * first child. Each switch goes through showCompetitionItemFragment, which hides the child tagged
 * by mCurrentFragmentTag and then shows or adds the child for the new tag. Because of this, a list
 * that was already added is reused rather than replaced. mCurrentFragmentTag is the only state
 * shared between switches.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.AppointListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.ChallengeListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.JoinListFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * Description :我的竞赛头部容器
 */
public class CompetitionContainerFragment extends BaseFragment {
    /**
     * Read from the argument that newInstance(boolean) writes; initView uses it to decide whether
     * the header is visible.
     */
    @Restore("COMPETITION_SHOW_HEADER")
    private boolean mIsShowHeader;
    /**
     * Tag of the child fragment now shown; it is null before the first switch, and then nothing is
     * hidden.
     */
    private String mCurrentFragmentTag;
    private ExamSimpleHeader mShHeader;
    private RadioGroup mRgSortHead;
    private RadioButton mRbJoin;

    /**
     *
     * @param isShowHeader 是否显示头部
     * @return 全部竞赛的Fragment
     */
    public static CompetitionContainerFragment newInstance(boolean isShowHeader) {
        return FragmentBuilder.create(new CompetitionContainerFragment()).putBoolean("COMPETITION_SHOW_HEADER",
                isShowHeader).build();
    }

    public static CompetitionContainerFragment newInstance() {
        return FragmentBuilder.create(new CompetitionContainerFragment()).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_competition_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        intiItemFragment();
    }

    /**
     *  根据RadioGroup的checkedId选择对应的fragment显示
     *
     * @param checkId      RadioGroup的checkId
     */
    private void handleSelectItemClick(int checkId) {

        // A new fragment instance is built on every selection, but it is added only when no child
        // with that tag exists yet; otherwise it is dropped and the existing child is shown.
        if (checkId == R.id.rb_join) {//已经参与的
            showCompetitionItemFragment(new JoinListFragment(), "JoinListFragment");
        } else if (checkId == R.id.rb_apponit) {//预约成功的
            showCompetitionItemFragment(new AppointListFragment(), "AppointListFragment");
        } else if (checkId == R.id.rb_challenge) {//发起挑战
            showCompetitionItemFragment(new ChallengeListFragment(), "ChallengeListFragment");
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mShHeader = findView(R.id.sh_header);
        mRgSortHead = findView(R.id.rg_item_select);
        mRbJoin = findView(R.id.rb_join);
        mRbJoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hyeec_ic_sort_comprehensive_selector, 0, 0, 0);
        mShHeader.setVisibility(mIsShowHeader ? View.VISIBLE : View.GONE);
        mShHeader.bindBackAction(getActivity());
        mShHeader.setCenterText(R.string.hyeec_competition);
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {//设置筛选的监听
                handleSelectItemClick(checkedId);

            }
        });
    }

    /**
     * Shows the joined list at start-up by a direct call, not through a check-change event from
     * the radio group.
     */
    private void intiItemFragment() {
        showCompetitionItemFragment(new JoinListFragment(), "JoinListFragment");
    }

    /**
     * 动态切换fragment
     *
     * @param newFragment      新的Fragment
     * @param newFragmentTag      新的Fragment所对应的Tag标识
     */
    private void showCompetitionItemFragment(Fragment newFragment, String newFragmentTag) {
        // The child manager ties the list fragments to this fragment rather than to the activity.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The current child is hidden in the same transaction that shows the new one; picking the
        // same tag again hides and then shows it, so it stays visible.
        Fragment fragment = fragmentManager.findFragmentByTag(mCurrentFragmentTag);
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
        fragment = fragmentManager.findFragmentByTag(newFragmentTag);
        if (fragment != null) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fl_item_container, newFragment, newFragmentTag);
        }
        // The tag is recorded before commit so that the next call hides this child.
        mCurrentFragmentTag = newFragmentTag;
        fragmentTransaction.commit();
    }
}
