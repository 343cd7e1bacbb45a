/*
 * Builds a read-only view for a department parameter that only shows the department's name.
 */
package com.nd.module_im.group.views.groupJoin.param.factory;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.paramfactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamDepartment;

/**
 * The department a joining user must belong to, shown by name.
 */
public class ParamDepartmentViewFactory implements paramfactory {

    public ParamDepartmentViewFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ParamBaseView createView(Context context, IParam param, Object data) {
        ParamDepartment department = (ParamDepartment) param;
        // An anonymous subclass of the abstract base with nothing overridden, so validity still
        // comes from the parameter's isValid and nothing in this view can change the department.
        ParamBaseView view = new ParamBaseView(context, param, data) {
        };
        TextView nameView = new TextView(context);
        // An empty or null node name shows the placeholder string instead.
        nameView.setText(TextUtils.isEmpty(department.getNodeName())
                ? context.getString(R.string.im_chat_group_join_no_department) : department.getNodeName());
        view.addView(nameView);
        return view;
    }
}
