/*
 * Supplies the values that fill ${...} placeholders in URLConstant templates, using StarParam as a
 * key-value holder. getGlobalParam sets the four shared keys: user host, guard host, org name and
 * user id. getOrgName walks a chain of fallback sources and ends in "undefined", while getUserId
 * and isGuest turn any failure into 0 or false. replace is a general substitution between
 * delimiters. goPage uses it to fill #uid#, #access_token# and #mac_key# in a URI, then opens the
 * page through AppFactory from the command's success callback.
 */
package com.nd.pbl.pblcomponent.command;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.sdk.PblEnv;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarParam;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.frame.exception.DaoException;

public class URLParam extends StarParam {
    public static final String SERVICE_URL = "_url";
    public static final String GUARD_SERVICE_URL = "_guardUrl";
    public static final String ORG_NAME = "_orgName";
    public static final String USER_ID = "_userId";

    public URLParam() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new instance on every call, so each request sees the host, org and user current at
     * that moment. Values are never cached.
     */
    public static URLParam getGlobalParam() {
        URLParam params = new URLParam();
        params.put(SERVICE_URL, PblEnv.getInstance().getUserHost());
        params.put(GUARD_SERVICE_URL, PblEnv.getInstance().getGuardHost());
        params.put(ORG_NAME, getOrgName());
        params.put(USER_ID, getUserId());
        return params;
    }

    /**
     * Returns the first non-blank value from these sources, in order: the component's org_name
     * property; the virtual-org id, used only when a VORG name exists and the id is above 0; the
     * current user's org_id in OrgExInfo; then the uc_component properties v_org and org. If none
     * gives a value, it returns "undefined".
     */
    public static String getOrgName() {
        String org_name = null;
        try {
            org_name = LifeComponent.instance().getPropertyString(null,"org_name");
            if (org_name != null && org_name.trim().length() > 0)
                return org_name;
            // A DaoException from the virtual-org lookup is only printed, so the chain moves on to
            // the user lookup.
            try{
                String vorg_name = VORGManager.getInstance().getVORGName();
                if(!TextUtils.isEmpty(vorg_name)){
                    long id = VORGManager.getInstance().getVOrganizationId();
                    if(id > 0){
                        org_name = String.valueOf(id);
                        if (org_name != null && org_name.trim().length() > 0)
                            return org_name;
                    }
                }
            } catch (DaoException e){
                e.printStackTrace();
            }
            CurrentUser euser = UCManager.getInstance().getCurrentUser();
            User user = null;
            if(euser != null){
                try {
                    user = euser.getUserInfo();
                } catch (AccountException e) {
                    e.printStackTrace();
                }
            }
            // If org_id is missing, org_name still holds whatever blank value the first lookup
            // left. The check below rejects it and moves on.
            if(user != null && user.getOrgExInfo() != null && user.getOrgExInfo().get("org_id") != null)
                org_name = user.getOrgExInfo().get("org_id").toString();
            if (org_name != null && org_name.trim().length() > 0)
                return org_name;
            ComponentBase comp = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
            if (comp != null) {
                org_name = comp.getProperty("v_org");
                if (org_name != null && org_name.trim().length() > 0)
                    return org_name;
                org_name = comp.getProperty("org");
                if (org_name != null && org_name.trim().length() > 0)
                    return org_name;
            }
        } catch (Exception ex) {
        }
        return "undefined";
    }
    /**
     * Unlike the no-arg version, this reads the org_name key of the given user and has no
     * fallbacks. A null user, a missing key or a blank value all give "undefined".
     */
    public static String getOrgName(User user) {
        String org_name = null;
        if(user != null && user.getOrgExInfo() != null && user.getOrgExInfo().get("org_name") != null)
            org_name = user.getOrgExInfo().get("org_name").toString();
        if (org_name == null || org_name.trim().isEmpty())
            org_name = "undefined";
        return org_name;
    }
    /**
     * Returns 0 when no one is logged in or when the account lookup throws. Callers therefore
     * cannot tell these cases from a real id of 0.
     */
    public static long getUserId() {
        try {
            CurrentUser euser = UCManager.getInstance().getCurrentUser();
            if (euser != null) {
                User user = euser.getUser();
                if (user != null)
                    return user.getUid();
            }

        } catch (Exception ex) {
        }
        return 0;
    }
    public interface ReplaceHolder {
        String getValue(String key, String source, int start, int end);
    }

    /**
     * Replaces each segment that opens with start and closes with stop by format's value. getValue
     * receives the inner key, the whole source and the segment bounds, with end just past stop. If
     * no complete pair exists, the source is returned as is. Example with "#": "a#uid#b" finds
     * start 1 and stop 5, calls getValue("uid", source, 1, 6), sets index to 6, finds no further
     * "#", and appends "b".
     */
    public static String replace(String source, String start, String stop, ReplaceHolder format) {
        int start_index = source.indexOf(start, 0);
        if (start_index == -1)
            return source;
        int stop_index = source.indexOf(stop, start_index + start.length());
        if (stop_index == -1)
            return source;

        StringBuilder builder = new StringBuilder();
        int index = 0;
        while (true) {
            builder.append(source, index, start_index);
            builder.append(format.getValue(source.substring(start_index + start.length(), stop_index), source, start_index, stop_index + stop.length()));

            // Resuming at stop_index + 1 skips exactly one character of the closing delimiter,
            // which matches the one-character "#" that goPage uses.
            index = stop_index + 1;
            start_index = source.indexOf(start, index);
            if (start_index == -1)
                break;

            stop_index = source.indexOf(stop, start_index + start.length());
            // When an opening delimiter has no closing partner, the loop stops and the tail is
            // copied verbatim. For "#a#b#c", "a" is replaced and "b#c" stays as it is.
            if (stop_index == -1)
                break;
        }
        if (index < source.length())
            builder.append(source, index, source.length());

        return builder.toString();
    }
    /**
     * Any exception from the account manager is treated as not a guest.
     */
    public static boolean isGuest(){
        try{
            return UCManager.getInstance().isGuest();
        }catch (Exception ex){
        }
        return false;
    }
    /**
     * A null or blank URI is ignored. Otherwise substitution runs inside a BaseCmd command, and
     * navigation happens only in onSuccess, with the substituted URI.
     */
    public static void goPage(final Context context, final String uri){
        if(uri == null || uri.trim().isEmpty())
            return;
        BaseCmd.doCommand(new BaseRequest<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                return replace(uri,"#", "#", new ReplaceHolder() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public String getValue(String key, String source, int start, int end) {
                        // Keys are lower-cased first, so #UID# and #uid# both match. Case labels
                        // must stay lower-case to ever match.
                        switch (key.toLowerCase()) {
                            case "uid":
                            case "user_id":
                            case "userid":
                                return String.valueOf(URLParam.getUserId());
                            case "access_token":
                            case "accesstoken": {
                                CurrentUser euser = UCManager.getInstance().getCurrentUser();
                                if (euser != null && euser.getMacToken() != null)
                                    return euser.getMacToken().getAccessToken();
                                // With no current user or no MAC token, control falls through to
                                // return the original "#access_token#" text unchanged.
                                break;
                            }
                            case "mac_key":
                            case "mackey": {
                                CurrentUser euser = UCManager.getInstance().getCurrentUser();
                                if (euser != null && euser.getMacToken() != null)
                                    return euser.getMacToken().getMacKey();
                                break;
                            }
                            default:
                                break;
                        }
                        // source.substring(start, end) is the whole "#key#" segment, so unknown
                        // keys, and tokens that are unavailable, stay in the URI literally.
                        return source.substring(start, end);
                    }
                });
            }
        }, new StarCallBack<String>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFail(Exception exception) {
                // A failed substitution is only printed; no page is opened and the caller is not
                // told.
                exception.printStackTrace();
            }

            @Override
            public void onSuccess(String s) {
                AppFactory.instance().goPage(context, s);
            }
        });
    }
}
