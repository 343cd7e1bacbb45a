/*
 * Abstract base for join policies that mirrors the condition class: a policy type, a selected flag
 * and a list of parameters, all kept in a flat string map. initParam sets the flag from
 * is_selected and then lets each parameter read its own keys from the same map. toParam rebuilds
 * such a map, and clone duplicates the parameter list. initPolicy does nothing and toPolicy
 * returns a new empty map.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public abstract class BaseJoinPolicy extends ClonableObject implements IJoinPolicy {

    protected boolean mIsSelected;    //是否被选中
    protected JoinPolicyType mType;

    /**
     * Filled by other code; later parameters win on key clashes when toParam merges their maps.
     */
    protected List<IParam> mParams = new ArrayList<IParam>();

    public BaseJoinPolicy(JoinPolicyType type) {
        mType = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        BaseJoinPolicy cloneResult = (BaseJoinPolicy) super.clone();

        // Replaces the list copied by super.clone with a new one, so the clone and the original
        // hold separate lists; each parameter goes through ObjectCloner.
        cloneResult.mParams = new ArrayList<>();
        for (IParam param: mParams) {
            cloneResult.mParams.add(ObjectCloner.cloneObject(param));
        }

        return cloneResult;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseJoinPolicy that = (BaseJoinPolicy) o;

        if (mIsSelected != that.mIsSelected) return false;
        if (mType != that.mType) return false;
        return mParams != null ? mParams.equals(that.mParams) : that.mParams == null;

    }

    @Override
    public List<IParam> getParam() {
        return mParams;
    }

    @Override
    public JoinPolicyType getType() {
        return mType;
    }

    @Override
    public int hashCode() {
        int result = (mIsSelected ? 1 : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mParams != null ? mParams.hashCode() : 0);
        return result;
    }

    @Override
    public void initParam(Map<String, String> params) {
        // Absent or any value other than 1 leaves the policy unselected; for example "0" or "3"
        // both give false.
        int isSelected = params.containsKey("is_selected") ? StringUtils.getInt(params.get("is_selected")) : 0;
        setSelected(isSelected == 1);

        for (IParam param: mParams) {
            param.initParam(params);
        }
    }

    @Override
    public void initPolicy(Map params) {
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    @Override
    public Map<String, String> toParam() {

        Map<String, String> params = new HashMap<>();

        // Put in before the parameter entries, which can overwrite it if one of them uses the same
        // key.
        params.put("is_selected", mIsSelected ? String.valueOf(1) : String.valueOf(0));

        for (IParam param: mParams) {
            params.putAll(param.toParam());
        }

        return params;
    }

    @Override
    public Map<String, String> toPolicy() {
        //exp 没有policy

        return new HashMap<>();
    }
}
