/*
 * A list row for one group join policy: a radio button with a label chosen by policy type, and
 * parameter input views placed below the row or to its right. setData stores the policy, rebuilds
 * the parameter views through ParamViewFactory and restores the radio state from the policy's own
 * selection flag. setChecked shows the parameter areas only while checked and records the choice
 * in the policy, so the policy object carries the selection back to whoever reads getData.
 * allParamsValid lets a caller check the chosen row's inputs before using it. setData, or the
 * three-argument constructor, has to run before setChecked, since setChecked writes to the stored
 * policy.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamViewFactory;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群策略列表Item
 */

public class JoinPolicyView extends LinearLayout {

    private Context context;
    private RadioButton radioButton;
    private TextView labelView;
    private RelativeLayout itemLayout;
    private LinearLayout downLayout;
    private LinearLayout rightLayout;
    private IJoinPolicy policy;
    /**
     * Only views placed in the down or right area are kept here, in parameter order;
     * allParamsValid checks exactly these.
     */
    private List<ParamBaseView> paramViews = new ArrayList<>();

    public JoinPolicyView(Context context) {
        super(context);
        this.context = context;
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A row showing the policy at the given place in its list; the place is kept as the tag.
     */
    public JoinPolicyView(Context context, @NonNull IJoinPolicy policy, int index) {
        this(context);
        // The int is boxed to an Integer, so a caller reading getTag gets an Integer back.
        setTag(index);
        setData(policy);
    }

    /**
     * Covers eight policy types, for example PASSWORD maps to the password text; any type without
     * a case falls through and leaves the label empty.
     */
    private String getTypeLabel(JoinPolicyType type) {

        int labelResId = -1;
        switch (type) {
            case REFUSE_ALL:
                labelResId = R.string.im_chat_group_join_not_allow_anyone;
                break;
            case ALLOW_ALL:
                labelResId = R.string.im_chat_group_join_allow_anyone;
                break;
            case ANSWER:
                labelResId = R.string.im_chat_group_join_need_answer_question_and_validation;
                break;
            case ANSWER_RIGHT:
                labelResId = R.string.im_chat_group_join_need_answer_question_correctly;
                break;
            case ADMIN_CONFIRM:
                labelResId = R.string.im_chat_group_join_need_validation;
                break;
            case PASSWORD:
                labelResId = R.string.im_chat_group_join_password;
                break;
            case ATTACHMENT:
                labelResId = R.string.im_chat_group_join_attachment;
                break;
            case PAY:
                labelResId = R.string.im_chat_group_join_pay;
                break;
        }

        // -1 stands for no matching case, which turns into an empty label instead of a resource
        // lookup.
        return labelResId != -1 ? getResources().getString(labelResId) : "";
    }

    private void initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.im_chat_white));
        setOrientation(VERTICAL);

        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_list_item_group_join_policy, this, true);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        downLayout = (LinearLayout) findViewById(R.id.ll_down);
        radioButton = (RadioButton) findViewById(R.id.rb_choose);
        labelView = (TextView) findViewById(R.id.tv_label);

    }

    /**
     * With no placed parameter views the loop never runs and the result is true, so a policy such
     * as one with no inputs passes at once.
     */
    public boolean allParamsValid() {
        for (ParamBaseView paramView : paramViews) {
            if (!paramView.isValid()) {
                return false;
            }
        }
        return true;
    }

    public boolean getChecked() {
        return radioButton.isChecked();
    }

    public IJoinPolicy getData() {
        return policy;
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
        // GONE removes the parameter areas from layout entirely, so an unchecked row shrinks to
        // the radio button and label.
        downLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        rightLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        policy.setSelected(checked);
    }

    public void setData(@NonNull IJoinPolicy policy) {
        this.policy = policy;

        labelView.setText(getTypeLabel(policy.getType()));

        // Clearing before the loop lets setData be called again on a reused row without keeping
        // the previous policy's views.
        paramViews.clear();
        downLayout.removeAllViews();
        rightLayout.removeAllViews();

        for (IParam param : policy.getParam()) {
            // The policy type is passed as the factory's extra data argument.
            ParamBaseView paramView = ParamViewFactory.INSTANCE.createView(context, param, policy.getType());
            // Parameters with any other orientation are skipped, so they are neither displayed nor
            // validated.
            if (ParamOrientationType.DOWN.equals(param.getOritention())) {
                downLayout.addView(paramView);
                paramViews.add(paramView);
            } else if (ParamOrientationType.RIGHT.equals(param.getOritention())) {
                rightLayout.addView(paramView);
                paramViews.add(paramView);
            }
        }

        // Unlike the condition row, setData leaves the enabled state alone; only the radio state
        // and parameter visibility follow the policy's stored flag.
        setChecked(this.policy.isSelected());
    }
}
