/*
 * Exposes praise and cancel-praise of an object to web pages as the "social.interaction" module.
 * Creating the module installs its config in CmtIrtConfigManager, which replaces any earlier
 * config. Each JS method reads string fields from param, calls the interaction service
 * synchronously and answers through answer. A DaoException becomes ctx.fail with its message.
 */
package com.nd.android.cmtirt;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interaction SDK for web pages ("social.interaction"): praise and cancel praise of an object.
 * param: {"object_type": ..., "object_id": ...}
 */
public class CmtIrtForJs implements IJsModule {
    public static final String ENTRY_NAME = "social.interaction";

    public CmtIrtForJs(ICmtIrtConfigInterface configInterface) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // Every new instance overwrites the shared config and rebinds the global URL.
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(configInterface);
    }

    @Override
    public String getEntryName() {
        return ENTRY_NAME;
    }

    @JsMethod
    public void praiseObject(INativeContext ctx, JSONObject param) {
        CmtIrtPostInterAction praise = new CmtIrtPostInterAction();
        // optString gives an empty string for a missing key, so the request still goes out;
        // validation is left to the service.
        praise.setObjectType(param.optString("object_type"));
        praise.setObjectId(param.optString("object_id"));
        try {
            answer(ctx, CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(praise));
        } catch (DaoException e) {
            ctx.fail(e.getMessage());
        }
    }

    @JsMethod
    public void cancelPraiseObject(INativeContext ctx, JSONObject param) {
        try {
            // The order passed is object_id, source_id, object_type, unlike the praise request.
            answer(ctx, CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                    .cancelPraiseObject(param.optString("object_id"), param.optString("source_id"),
                            param.optString("object_type")));
        } catch (DaoException e) {
            ctx.fail(e.getMessage());
        }
    }

    private void answer(INativeContext ctx, CmtIrtInterAction result) {
        JSONObject json = new JSONObject();
        try {
            // With a null result, JSONObject.put removes the key, so the page receives an empty
            // object instead of an object_id of null.
            json.put("object_id", result == null ? null : result.getObjectId());
        } catch (JSONException e) {
            // Either success or fail is sent, never both, because the method returns here.
            ctx.fail(e.getMessage());
            return;
        }
        ctx.success(json);
    }
}
