/*
 * A list row for one group join condition: a check box with a label taken from the condition's
 * type, plus parameter input views placed below the row or to its right. setData stores the
 * condition, rebuilds the parameter views through ParamViewFactory, then restores the check state
 * from the condition and enables the row. setChecked shows both parameter areas only while checked
 * and writes the choice back into the condition. allParamsValid asks every placed parameter view
 * to validate itself. setData, or the two-argument constructor, must run before setChecked,
 * because setChecked writes to the stored condition.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamViewFactory;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群条件列表Item
 */

public class JoinConditionView extends LinearLayout {

    private Context context;
    private CheckBox checkBox;
    private TextView labelView;
    private RelativeLayout itemLayout;
    private LinearLayout downLayout;
    private LinearLayout rightLayout;
    private IJoinCondition condition;
    /**
     * Holds only the parameter views actually placed in the down or right area, in parameter
     * order; validation and enabling walk this list.
     */
    private List<ParamBaseView> paramViews = new ArrayList<>();

    public JoinConditionView(Context context) {
        super(context);
        this.context = context;
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public JoinConditionView(Context context, @NonNull IJoinCondition condition) {
        this(context);
        setData(condition);
    }

    /**
     * Maps four condition types to string resources, for example LEVEL_GT to the level text; any
     * other type falls through the switch and yields an empty label.
     */
    private String getTypeLabel(JoinConditionType type) {

        int labelResId = -1;
        switch (type) {
            case ORGNODE_EQ:
                labelResId = R.string.im_chat_group_join_department;
                break;
            case JOIN_YEAR_GT:
                labelResId = R.string.im_chat_group_join_working_age;
                break;
            case GLEVEL_GT:
                labelResId = R.string.im_chat_group_join_game_star;
                break;
            case LEVEL_GT:
                labelResId = R.string.im_chat_group_join_level;
                break;
        }

        // -1 marks "no case matched", so an unknown type shows an empty string rather than failing
        // a resource lookup.
        return labelResId != -1 ? getResources().getString(labelResId) : "";
    }

    private void initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.im_chat_white));
        setOrientation(VERTICAL);

        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_list_item_group_join_condition, this, true);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        downLayout = (LinearLayout) findViewById(R.id.ll_down);
        checkBox = (CheckBox) findViewById(R.id.cb_choose);
        labelView = (TextView) findViewById(R.id.tv_label);

    }

    /**
     * An empty list gives true, so a condition with no shown parameters always counts as valid.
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
        return checkBox.isChecked();
    }

    public IJoinCondition getData() {
        return condition;
    }

    /**
     * Reports the check box's state, not the layout's own flag; setEnabled below keeps the two in
     * step.
     */
    @Override
    public boolean isEnabled() {
        return checkBox.isEnabled();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
        // GONE rather than INVISIBLE, so an unchecked row collapses to just the check box and
        // label.
        downLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        rightLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        condition.setSelected(checked);
    }

    public void setData(@NonNull IJoinCondition condition) {
        this.condition = condition;

        labelView.setText(getTypeLabel(condition.getType()));

        // Old views are dropped first so that calling setData again replaces the parameters
        // instead of appending to them.
        paramViews.clear();
        downLayout.removeAllViews();
        rightLayout.removeAllViews();

        for (IParam param : condition.getParam()) {
            // The condition type is handed to the factory as its extra data argument.
            ParamBaseView paramView = ParamViewFactory.INSTANCE.createView(context, param, condition.getType());
            // A parameter whose orientation is neither DOWN nor RIGHT is neither shown nor
            // validated.
            if (ParamOrientationType.DOWN.equals(param.getOritention())) {
                downLayout.addView(paramView);
                paramViews.add(paramView);
            } else if (ParamOrientationType.RIGHT.equals(param.getOritention())) {
                rightLayout.addView(paramView);
                paramViews.add(paramView);
            }
        }

        // Rebinding shows the condition's stored selection; this also writes the same flag back
        // into the condition.
        setChecked(this.condition.isSelected());
        // Runs after the list is rebuilt, so the new parameter views are enabled as well.
        setEnabled(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        for (ParamBaseView paramView : paramViews) {
            paramView.setEnabled(enabled);
        }
    }
}
