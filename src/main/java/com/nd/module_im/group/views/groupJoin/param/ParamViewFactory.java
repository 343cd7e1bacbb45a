/*
 * A single registry that turns a join-verification parameter into its input view. The enum's only
 * constant builds a map from parameter classes to paramfactory objects and registers six pairs
 * when it is created. createView looks up the parameter's runtime class and delegates to the
 * matching paramfactory, passing the caller's extra data through unchanged. The row views above
 * call it with the condition or policy type as that data.
 */
package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;

import com.nd.module_im.group.views.groupJoin.param.factory.ParamDepartmentViewFactory;
import com.nd.module_im.group.views.groupJoin.param.factory.ParamPasswdViewFactory;
import com.nd.module_im.group.views.groupJoin.param.factory.ParamQAViewFactory;
import com.nd.module_im.group.views.groupJoin.param.factory.ParamQViewFactory;
import com.nd.module_im.group.views.groupJoin.param.factory.ParamInputNumberViewFactory;
import com.nd.module_im.group.views.groupJoin.param.factory.ParamTipViewFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamDepartment;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamPasswd;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

public enum ParamViewFactory {
    INSTANCE;

    /**
     * Keyed by exact class, so each parameter class maps to at most one paramfactory.
     */
    private Map<Class<? extends IParam>, paramfactory> viewFactories;

    private ParamViewFactory() {
        viewFactories = new HashMap<>();
        registerFactory(ParamQ.class, new ParamQViewFactory());
        registerFactory(ParamQA.class, new ParamQAViewFactory());
        registerFactory(ParamPasswd.class, new ParamPasswdViewFactory());
        registerFactory(ParamInputNumber.class, new ParamInputNumberViewFactory());
        registerFactory(ParamDepartment.class, new ParamDepartmentViewFactory());
        registerFactory(ParamTip.class, new ParamTipViewFactory());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ParamBaseView createView(Context context, IParam param, Object data) {
        // Uses the exact runtime class, so a subclass of a registered class finds no entry; param
        // must be non-null because getClass is called on it.
        paramfactory factory = viewFactories.get(param.getClass());
        if (factory != null) {
            return factory.createView(context, param, data);
        }
        // No registered paramfactory for the class means no view is built and null is returned.
        return null;
    }

    public void registerFactory(Class<? extends IParam> paramClazz , paramfactory factory) {
        // A second registration for the same class replaces the earlier paramfactory, since the
        // map keeps one value per key.
        viewFactories.put(paramClazz, factory);
    }
}
