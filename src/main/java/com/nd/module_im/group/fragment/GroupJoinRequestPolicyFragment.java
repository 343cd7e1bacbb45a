/*
 * Shows three choices for how group join requests are handled and reads the chosen one back as a
 * GroupJoinRequestPolicy. onCreateView inflates the layout. onActivityCreated then loads the
 * starting policy, first from saved state and otherwise from the arguments, binds the three
 * buttons and checks the one that matches. getRequestPolicy maps the checked button id back to an
 * enum constant. Clicking a choice only hides the soft keyboard and clears focus.
 */
package com.nd.module_im.group.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.android.skin.base.BaseFragment;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

public class GroupJoinRequestPolicyFragment extends BaseFragment implements View.OnClickListener {


    private GroupJoinRequestPolicy policy;
    private RadioGroup radioGroup;
    private RadioButton allowAnyoneButton;
    private RadioButton needValidationButton;
    private RadioButton notAllowAnyoneButton;
    private View rootView;

    public GroupJoinRequestPolicyFragment() {
        // The branch is never taken, since Boolean.FALSE unboxes to false; the statement only
        // names the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The policy goes under the same key that onActivityCreated and onSaveInstanceState use. A
     * null policy is accepted and ends with the allow-anyone button checked.
     */
    public static GroupJoinRequestPolicyFragment newInstance(GroupJoinRequestPolicy policy) {
        Bundle args = new Bundle();
        args.putSerializable("group_join_request_policy", policy);
        GroupJoinRequestPolicyFragment fragment = new GroupJoinRequestPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.im_chat_fragment_old_group_join, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved state takes precedence over the arguments, and either path can leave policy
        // null.
        if (savedInstanceState == null) { // 新建
            Bundle bundle = getArguments();
            if (bundle != null) {
                policy = (GroupJoinRequestPolicy) bundle.getSerializable("group_join_request_policy");
            }
        } else {
            policy = (GroupJoinRequestPolicy) savedInstanceState.getSerializable("group_join_request_policy");
        }
        // initViews has to run first because updateCheckedState uses the button fields. Both rely
        // on rootView having been set in onCreateView.
        initViews();
        updateCheckedState();
    }

    private void initViews() {
        radioGroup = (RadioGroup)rootView.findViewById(R.id.rg_policy);
        allowAnyoneButton = (RadioButton)rootView.findViewById(R.id.rb_allow_anyone);
        needValidationButton = (RadioButton)rootView.findViewById(R.id.rb_need_validation);
        notAllowAnyoneButton = (RadioButton)rootView.findViewById(R.id.rb_not_allow_anyone);
    }

    private void updateCheckedState() {
        allowAnyoneButton.setOnClickListener(this);
        needValidationButton.setOnClickListener(this);
        notAllowAnyoneButton.setOnClickListener(this);
        // A null policy, or any constant outside the three cases, checks allow-anyone. For
        // example, MANUAL_GRANT checks needValidationButton.
        if (policy == null) {
            allowAnyoneButton.setChecked(true);
            return;
        }
        switch (policy) {
            case AUTOMATIC_GRANT:
                allowAnyoneButton.setChecked(true);
                break;
            case MANUAL_GRANT:
                needValidationButton.setChecked(true);
                break;
            case AUTOMATIC_REJECT:
                notAllowAnyoneButton.setChecked(true);
                break;
            default:
                allowAnyoneButton.setChecked(true);
                break;
        }
    }

    /**
     * Compares the checked id with each button id in turn. It returns null when nothing matches,
     * such as when no button is checked. It only works after onActivityCreated, because radioGroup
     * is null before that.
     */
    public GroupJoinRequestPolicy getRequestPolicy() {
        GroupJoinRequestPolicy newPolicy = null;
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        int allowId = allowAnyoneButton.getId();
        if (checkedRadioButtonId == allowId) {
            newPolicy = GroupJoinRequestPolicy.AUTOMATIC_GRANT;
        } else {
            int validationId = needValidationButton.getId();
            if (checkedRadioButtonId == validationId) {
                newPolicy = GroupJoinRequestPolicy.MANUAL_GRANT;
            } else {
                int notAllowId = notAllowAnyoneButton.getId();
                if (checkedRadioButtonId == notAllowId) {
                    newPolicy = GroupJoinRequestPolicy.AUTOMATIC_REJECT;
                }
            }
        }
        return newPolicy;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the policy field as it was read in onActivityCreated; no click handler in this
        // class changes that field.
        outState.putSerializable("group_join_request_policy", policy);
    }

    @Override
    public void onClick(View v) {
        // A click leaves policy as it is; it only hides the soft keyboard and takes focus from the
        // view that holds it.
        ActivityUtil.hideSoftInput(getActivity());
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
    }
}
