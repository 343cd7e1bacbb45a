/*
 * Edits a GroupJoinPolicy through two containers: one selectable JoinPolicyView per join policy
 * and one toggleable JoinConditionView per join condition. The policy comes from the arguments or
 * from saved state. Pay policies are dropped when IMComConfig reports that pay-join or payment is
 * unavailable. The views are built in runnables posted to the containers, and each runnable ends
 * with updateConditionsEnabled. That call disables the conditions while the selected policy type
 * is ALLOW_ALL or REFUSE_ALL. Callers read the result with getGroupJoinPolicy, which checks
 * parameter validity first, and with isDataChanged, which compares the selected policy and
 * conditions against their values at load time.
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
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.group.views.groupJoin.JoinConditionView;
import com.nd.module_im.group.views.groupJoin.JoinPolicyView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.PayJoinPolicy;

public class GroupJoinSettingFragment extends BaseFragment{
    private GroupJoinPolicy groupJoinPolicy;
    /**
     * The first policy in the list as loaded; isDataChanged compares the selected view's data with
     * it.
     */
    IJoinPolicy joinPolicy;
    /**
     * Clones of the conditions taken at load time, so they keep their loaded state while the views
     * work on the originals.
     */
    List<IJoinCondition> joinConditions = new ArrayList<>();
    LinearLayout radioContainer;
    LinearLayout checkContainer;
    JoinPolicyView joinPolicyView;
    List<JoinConditionView> radioConditionViews = new ArrayList<>(); // 单选条件列表
    List<JoinConditionView> checkConditionViews = new ArrayList<>(); // 多选条件列表
    private View rootView;
    LayoutInflater inflater;
    /**
     * Holds the int from the last successful department result; it survives recreation through the
     * saved state.
     */
    int clickDepartmentPosition = 0;

    public GroupJoinSettingFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupJoinSettingFragment newInstance(GroupJoinPolicy groupJoinPolicy) {
        Bundle args = new Bundle();
        args.putSerializable("group_join_policy", groupJoinPolicy);
        GroupJoinSettingFragment fragment = new GroupJoinSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.im_chat_fragment_group_join, container, false);
        return rootView;
    }

    /**
     * The selected policy view must be valid before any condition is checked. This needs
     * joinPolicyView to be set, which getGroupJoinPolicy ensures before calling.
     */
    private boolean isJoinConditionsValid() {
        if (!joinPolicyView.allParamsValid())
            return false;

        for (JoinConditionView radioConditionView : checkConditionViews) {
            // Only enabled condition views must have valid parameters; disabled ones are
            // skipped.
            if (radioConditionView.isEnabled() && !radioConditionView.allParamsValid())
                return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) { // 新建
            Bundle bundle = getArguments();
            if (bundle != null) {
                groupJoinPolicy = (GroupJoinPolicy) bundle.getSerializable("group_join_policy");
            }
        } else {
            groupJoinPolicy = (GroupJoinPolicy) savedInstanceState.getSerializable("group_join_policy");
            // onSaveInstanceState stores this value as a boxed Integer, and getInt reads it back
            // as an int.
            clickDepartmentPosition = savedInstanceState.getInt("click_department_position");
        }

        // The containers must be bound before loadData, because both add methods use them. With a
        // null policy, nothing is added and the containers stay as inflated.
        initContainers();
        loadData();
    }

    private void initContainers() {
        radioContainer = (LinearLayout) rootView.findViewById(R.id.ll_container_radio);
        checkContainer = (LinearLayout) rootView.findViewById(R.id.ll_container_check);
    }

    private void loadData() {
        if (groupJoinPolicy != null) {
            addPolicyViews();
            addConditionViews();
        }
    }

    private void addPolicyViews() {
        // The list returned by getJoinPolicys is changed in place here and then shared with the
        // posted runnable.
        final List<IJoinPolicy> joinPolicies = groupJoinPolicy.getJoinPolicys();

        if (joinPolicies == null || joinPolicies.size() == 0) {
            radioContainer.setVisibility(View.GONE);
            return;
        } else {
            for (int i = 0; i < joinPolicies.size(); i ++) {
                IJoinPolicy joinPolicy = joinPolicies.get(i);
                // Only the first PayJoinPolicy is removed, because the loop stops right after
                // removing it. When both config checks pass, the loop runs to the end and removes
                // nothing.
                if (joinPolicy instanceof PayJoinPolicy) {
                    if (!IMComConfig.isSupportGroupPayJoinEnable() || !IMComConfig.isPaymentAvailable()) {
                        joinPolicies.remove(i);
                        break;
                    }
                }
            }
        }

        // Removing the only entry, for example a list that held just one PayJoinPolicy, hides the
        // container just as an empty list does.
        if (joinPolicies.isEmpty()) {
            radioContainer.setVisibility(View.GONE);
            return;
        }

        radioContainer.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                for (int i = 0; i < joinPolicies.size(); i++) {
                    IJoinPolicy joinPolicy = joinPolicies.get(i);
                    // The row index i is passed to each view, and the rows are added in list
                    // order, so child 0 is the view for joinPolicies.get(0).
                    JoinPolicyView jpv = new JoinPolicyView(getActivity(), joinPolicy, i);

                    jpv.setOnClickListener(policyClickListener);
                    radioContainer.addView(jpv, layoutParams);
                }

                // The first policy becomes both the load-time reference and the current selection.
                // Listeners are attached in this same run, so no click can reach
                // policyClickListener before joinPolicyView is set.
                joinPolicy = joinPolicies.get(0);
                joinPolicyView = (JoinPolicyView) radioContainer.getChildAt(0);
                updateConditionsEnabled();
            }
        });
    }

    View.OnClickListener policyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JoinPolicyView jpv = (JoinPolicyView) v;
            // Unchecks the previous selection before checking the clicked view, so only one policy
            // view stays checked.
            joinPolicyView.setChecked(false);
            jpv.setChecked(true);
            joinPolicyView = jpv;

            updateConditionsEnabled();
        }
    };

    private void addConditionViews() {
        // This local list holds the original conditions and shadows the field. The posted runnable
        // builds views from these originals, not from the clones.
        final List<IJoinCondition> joinConditions = groupJoinPolicy.getJoinConditions();

        if (joinConditions == null || joinConditions.size() == 0) {
            checkContainer.setVisibility(View.GONE);
            return;
        }

        // A copy of each condition as loaded, so isDataChanged can compare the edited views with it.
        this.joinConditions.clear();
        for (IJoinCondition joinCondition : joinConditions) {
            // If cloning a condition fails, it is left out of the copy. isDataChanged will then
            // report a change, since the view sets hold one element more.
            try {
                this.joinConditions.add(ObjectCloner.cloneObject(joinCondition));
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        checkContainer.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Clearing first keeps the list in step with the views added in this run.
                checkConditionViews.clear();
                for (IJoinCondition joinCondition : joinConditions) {
                    JoinConditionView jcv = new JoinConditionView(getActivity(), joinCondition);
                    jcv.setOnClickListener(conditionClickListener);
                    checkContainer.addView(jcv, layoutParams);
                    checkConditionViews.add(jcv);
                }
                // Both posted runnables call this, so the enabled state comes out right whichever
                // runs second. Whichever runs first finds either no joinPolicyView or an empty
                // view list and changes nothing.
                updateConditionsEnabled();
            }
        });
    }

    final void updateConditionsEnabled() {
        if (joinPolicyView != null) {
            JoinPolicyType joinPolicyType = joinPolicyView.getData().getType();
            for (JoinConditionView checkConditionView : checkConditionViews) {
                // For example, a selected ALLOW_ALL policy disables every condition view, and any
                // other type enables them all. Disabled views are also skipped by
                // isJoinConditionsValid.
                if (joinPolicyType.equals(JoinPolicyType.ALLOW_ALL) || joinPolicyType.equals(JoinPolicyType.REFUSE_ALL)) {
                    checkConditionView.setEnabled(false);
                } else {
                    checkConditionView.setEnabled(true);
                }

            }
        }
    }

    View.OnClickListener conditionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JoinConditionView jcv = (JoinConditionView) v;
            // Disabled condition views ignore clicks, so their selected state stays fixed while
            // ALLOW_ALL or REFUSE_ALL is chosen.
            if (jcv.isEnabled()) {
                jcv.setSelected(!jcv.isSelected());
            }
        }
    };

    /**
     * Returns the same policy object this fragment was given, or null if the policy views are not
     * built yet or a parameter is invalid.
     */
    public GroupJoinPolicy getGroupJoinPolicy() {
        if (joinPolicyView != null && isJoinConditionsValid()) {
            return groupJoinPolicy;
        } else {
            return null;
        }
    }

    public boolean isDataChanged() {
        // A missing policy or missing view counts as changed, as does a selected policy that is
        // not equal to the first one loaded.
        if (joinPolicy == null || joinPolicyView == null || !joinPolicy.equals(joinPolicyView.getData())) {
            return true;
        }

        // Compares the conditions as sets, relying on equals and hashCode of IJoinCondition, so
        // order and duplicates do not count. For example, loaded {A, B} against views giving {B,
        // A} returns false.
        Set<IJoinCondition> conditionSet = new HashSet<>(joinConditions);
        List<IJoinCondition> tempConditionList = new ArrayList<>();

        for (JoinConditionView viewItem : checkConditionViews) {
            tempConditionList.add(viewItem.getData());
        }
        Set<IJoinCondition> tempConditionSet = new HashSet<>(tempConditionList);

        return !conditionSet.equals(tempConditionSet);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("group_join_policy", groupJoinPolicy);
        outState.putSerializable("click_department_position", clickDepartmentPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: // 部门
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the department_data extra from the result, defaulting to 0 when it is
                    // missing.
                    checkContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            clickDepartmentPosition = data.getIntExtra("department_data", 0);
                        }
                    });

                }
                break;
            default:
                break;
        }
    }
}
