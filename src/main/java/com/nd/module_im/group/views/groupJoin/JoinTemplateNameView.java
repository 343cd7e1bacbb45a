/*
 * A radio-button list row naming one join policy template. bindData stores the template and shows
 * its name and check state in one call. The label constructor together with setData shows a
 * caller-chosen text while still keeping a template for getData. setChecked and getChecked touch
 * only the radio button and never change the template object.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * 入群策略模板名称列表Item
 */

public class JoinTemplateNameView extends LinearLayout {

    private Context context;
    private RadioButton radioButton;
    private TextView labelView;
    private RelativeLayout itemLayout;
    /**
     * Null until bindData or setData runs, so getData returns null before then.
     */
    private GroupJoinPolicy joinPolicy;

    public JoinTemplateNameView(Context context) {
        super(context);
        this.context = context;
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A row that shows the given label instead of the template's own name.
     */
    public JoinTemplateNameView(Context context, String label) {
        this(context);
        // labelView is already inflated by initViews in the chained constructor, so it can be set
        // here.
        labelView.setText(label);
    }

    private void initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.im_chat_white));
        setOrientation(VERTICAL);

        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_list_item_group_join_template_name, this, true);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
        radioButton = (RadioButton) findViewById(R.id.rb_choose);
        labelView = (TextView) findViewById(R.id.tv_label);

    }

    /**
     * Replaces any label set by the constructor with the template's own name.
     */
    public void bindData(@NonNull GroupJoinPolicy joinPolicy, @NonNull boolean checked) {
        this.joinPolicy = joinPolicy;

        labelView.setText(joinPolicy.getName());
        radioButton.setChecked(checked);
    }

    /**
     * Keeps the template behind this row; the label stays as it is.
     */
    public void setData(@NonNull GroupJoinPolicy joinPolicy) {
        this.joinPolicy = joinPolicy;
    }

    public boolean getChecked() {
        return radioButton.isChecked();
    }

    public GroupJoinPolicy getData() {
        return joinPolicy;
    }

    /**
     * Only the radio button changes; the template is not marked selected, unlike the condition and
     * policy rows.
     */
    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }
}
