/*
 * Starts SelVOrgActivity to pick a virtual organization and keeps the listeners that receive the
 * choice. Each startSelVOrg overload stores its listener and forwards the mode, plus a request
 * code or title where given, to SelVOrgActivity.startVOrgActivity. The Activity and Fragment forms
 * set the OnVOrgSelListener, and the Context form sets the OnVOrgSelListener2. OnVOrgSelcallBack
 * notifies whichever listeners are set but, unlike OrgTreeManager, does not drop them. Only
 * clear() removes them, and a later start call replaces only its own kind.
 */
package com.nd.android.mycontact;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.android.mycontact.activity.SelVOrgActivity;
import com.nd.android.mycontact.inter.OnVOrgSelListener;
import com.nd.android.mycontact.inter.OnVOrgSelListener2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

public class VOrgTreeManager {
    public final static String SEL_VORG_TITLE_KEY = "title";
    public final static String SEL_VORG_MODE_KEY = "SEL_VORG_MODE_KEY";
    public final static int SEL_VORG_MODE_SEL_SINGLE = 0;
    public final static int SEL_VORG_MODE_SEL_VIEW = 1;
    public final static int SEL_VORG_MODE_SEL_FROM_VROOT = 2;
    public final static int SEL_VORG_MODE_SEL_MULTI_SEL = 3;
    public final static int SEL_VORG_REQUEST_CODE = 10111;
    public final static String SEL_VORG_RESULT_KEY_ORG_ID = "SEL_VORG_RESULT_KEY_ORG_ID";
    public final static String SEL_VORG_RESULT_KEY_ORG_NAME = "SEL_VORG_RESULT_KEY_ORG_NAME";
    public final static String SEL_VORG_RESULT_ORG = "organization";

    public final static String SEL_VORG_RESULT_KEY_ORG = "SEL_VORG_RESULT_KEY_ORG";

    private static VOrgTreeManager instance = null;

    private OnVOrgSelListener mOnVOrgSelListener = null;

    private OnVOrgSelListener2 mOnVOrgSelListener2 = null;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized VOrgTreeManager getInstance() {
        if (instance == null) {
            instance = new VOrgTreeManager();
        }
        return instance;
    }

    private VOrgTreeManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both listeners can fire for one selection: the first gets the id and name, and the second
     * also gets the Organization. Neither is cleared here.
     */
    public void OnVOrgSelcallBack(long orgId, String orgName, Organization organization) {
        if (mOnVOrgSelListener != null) {
            mOnVOrgSelListener.onSelect(orgId, orgName);
        }
        if (mOnVOrgSelListener2 != null) {
            mOnVOrgSelListener2.onSelect(orgId, orgName, organization);
        }
    }

    /**
     * Removes both listeners without notifying either, so a later OnVOrgSelcallBack reaches no
     * one.
     */
    public void clear() {
        mOnVOrgSelListener2 = null;
        mOnVOrgSelListener = null;
    }

    public OnVOrgSelListener2 getVOrgSelCallBack() {
        return mOnVOrgSelListener2;
    }

    /**
     * Sets the second listener without launching anything and leaves the first listener unchanged.
     */
    public void setOnVOrgSelListener(OnVOrgSelListener2 listener) {
        mOnVOrgSelListener2 = listener;
    }

    /**
     * Replaces only the first listener; a second listener set earlier stays, so OnVOrgSelcallBack
     * would reach both.
     */
    public void startSelVOrg(Activity activity, int mode, int req_code, OnVOrgSelListener l) {
        mOnVOrgSelListener = l;
        SelVOrgActivity.startVOrgActivity(activity, mode, req_code);
    }

    public void startSelVOrg(Fragment fragment, int mode, int req_code, OnVOrgSelListener l) {
        mOnVOrgSelListener = l;
        SelVOrgActivity.startVOrgActivity(fragment, mode, req_code);
    }

    public void startSelVOrg(Activity activity, int mode, int req_code, String title, OnVOrgSelListener l) {
        mOnVOrgSelListener = l;
        SelVOrgActivity.startVOrgActivity(activity, mode,req_code, title);
    }

    /**
     * No request code is passed on this path, and only the second listener is replaced; the first
     * stays as it was set.
     */
    public void startSelVOrg(Context context, int mode, OnVOrgSelListener2 l) {
        mOnVOrgSelListener2 = l;
        SelVOrgActivity.startVOrgActivity(context, mode);
    }
}
