/*
 * Lists GroupJoinPolicy templates by name as checkable rows, one of which is selected. The list,
 * the selected index and the last clicked index come from the arguments or from saved state. The
 * rows are built in a runnable posted to the container. A row click records clickedPosition. When
 * a result for request 4097 returns RESULT_OK, the returned policy replaces that entry and becomes
 * the selected one. getSelectedPolicy reads the policy from the selected row view.
 */
package com.nd.module_im.group.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.skin.base.BaseFragment;
import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.JoinTemplateNameView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

public class GroupJoinTemplateFragment extends BaseFragment{
    /**
     * Replaced with an unchecked cast from the Bundle in onActivityCreated, so its contents depend
     * on what newInstance or the saved state held.
     */
    List<GroupJoinPolicy> policies = new ArrayList<>();
    /**
     * The index into both policies and templateViews of the checked row; getSelectedPolicy and
     * onActivityResult use it.
     */
    int selectedPosition = 0;
    /**
     * The index of the last clicked row, read from its tag. onActivityResult uses it to pick the
     * row and the list entry to replace.
     */
    int clickedPosition = 0;
    LinearLayout templateContainer;
    List<JoinTemplateNameView> templateViews = new ArrayList<>(); // 名称列表
    private View rootView;
    LayoutInflater inflater;

    public GroupJoinTemplateFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupJoinTemplateFragment newInstance(List<GroupJoinPolicy> policies, int selectedPosition) {
        Bundle args = new Bundle();
        // The list is stored through a cast to Serializable, so the List passed in must itself be
        // serializable.
        args.putSerializable("group_join_policy_list", (Serializable) policies);
        args.putInt("select_template_position", selectedPosition);
        GroupJoinTemplateFragment fragment = new GroupJoinTemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.im_chat_fragment_group_join_template_name, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) { // 新建
            Bundle bundle = getArguments();
            if (bundle != null) {
                policies = (List<GroupJoinPolicy>) bundle.getSerializable("group_join_policy_list");
                selectedPosition = bundle.getInt("select_template_position");
            }
        } else {
            policies = (List<GroupJoinPolicy>) savedInstanceState.getSerializable("group_join_policy_list");
            selectedPosition = savedInstanceState.getInt("select_template_position");
            clickedPosition = savedInstanceState.getInt("click_template_position");
        }
        initViews();
        loadData();
    }

    private void initViews() {
        templateContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
    }

    private void loadData() {
        // With a null or empty list, no rows are built and getSelectedPolicy returns null.
        if (policies == null || policies.size() == 0) {
            return;
        }
        addTemplateViews();
    }

    private void addTemplateViews() {
        templateContainer.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < policies.size(); i++) {
                    GroupJoinPolicy policy = policies.get(i);
                    // A null name shows as an empty label instead of failing.
                    String policyDescription = "";
                    if (policy.getName() != null) {
                        policyDescription = policy.getName();
                    }
                    JoinTemplateNameView tnv = new JoinTemplateNameView(getActivity(), policyDescription);
                    tnv.setData(policy);
                    // Only the row at selectedPosition is checked. If the index is outside the
                    // list, no row starts checked.
                    if (selectedPosition == i) { // 选中
                        tnv.setChecked(true);
                    } else {
                        tnv.setChecked(false);
                    }
                    tnv.setOnClickListener(templateClickListener);
                    // Adding at index i keeps each row's child index equal to its list index,
                    // which getChildAt(clickedPosition) in onActivityResult relies on.
                    templateContainer.addView(tnv, i, layoutParams);
                    templateViews.add(tnv);
                }
            }
        });
    }

    View.OnClickListener templateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JoinTemplateNameView tnv = (JoinTemplateNameView) v;
            // Every click records clickedPosition, including the already selected template; the
            // view tag is assumed to hold an Integer.
            clickedPosition = (int) tnv.getTag();
        }
    };

    /**
     * Returns null until the posted runnable has built the rows, because with no views the upper
     * bound is -1. For example, with three rows and selectedPosition 3 it also returns null.
     */
    public GroupJoinPolicy getSelectedPolicy() {
        if (selectedPosition >= 0 && selectedPosition <= templateViews.size() - 1) {
            return templateViews.get(selectedPosition).getData();
        } else {
            return null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Because policies.set runs in onActivityResult, the saved list already contains any
        // policy replaced there.
        outState.putSerializable("group_join_policy_list", (Serializable) policies);
        outState.putInt("select_template_position", selectedPosition);
        outState.putInt("click_template_position", clickedPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4097:
                if (resultCode == Activity.RESULT_OK) {
                    templateContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            GroupJoinPolicy data1 = (GroupJoinPolicy) data.getSerializableExtra("group_join_policy");
                            // Updates the row view and the list entry at clickedPosition together,
                            // so the two stay the same.
                            JoinTemplateNameView tnv = (JoinTemplateNameView) templateContainer.getChildAt(clickedPosition);
                            tnv.setData(data1);
                            policies.set(clickedPosition, data1);
                            // Unchecks the old row before checking the new one. For example, with
                            // selected 0 and clicked 2, row 0 is unchecked, row 2 is checked and
                            // selectedPosition becomes 2.
                            if (selectedPosition >= 0) {
                                templateViews.get(selectedPosition).setChecked(false);
                            }
                            tnv.setChecked(true);
                            selectedPosition = clickedPosition;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
